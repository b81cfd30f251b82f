/*
 * View and presenter contract for a replay's kebab menu. The presenter gets the replay and content
 * when the view is created and handles download clicks, and the view shows a download that may be
 * null.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.ParentContract
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

interface MoreSoundKebabContract {

  interface View : ParentContract.View {

    fun initUi(download: Download?, replay: Replay, content: Content)

    fun updateDownloadState(download: Download?)

    fun onNavigateToAccount()
  }

  interface Presenter : ParentContract.Presenter<View> {

    fun onCreateView(replay: Replay, content: Content)

    fun onClickDownload()
  }
}

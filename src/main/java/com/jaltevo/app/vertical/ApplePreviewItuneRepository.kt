/*
 * Runs ApplePreviewFetchSuspend for the played song on the IO dispatcher and returns its
 * ApplePreviewItune, which may be null.
 */
package com.jaltevo.app.vertical

import app.vertical.radio.ApplePreviewFetchSuspend
import com.jaltevo.app.mobile.ApplePreviewItune
import com.jaltevo.app.mobile.SongPlayed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplePreviewItuneRepository {

    suspend fun getAppleItunePreview(songPlayed: SongPlayed):ApplePreviewItune? {
       return withContext(Dispatchers.IO) {
           ApplePreviewFetchSuspend(songPlayed)()
       }
    }
}

package com.jaltevo.app.playlist.list

import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import x6.PlaylistKebabDialogLauncher
import x6.PlaylistListBinder
import x6.PlaylistNavigationLauncher

/**
 * Presenter of the list of a radio's playlists. The x6 launchers read ScheduleManager, whose
 * repositories are main-safe, and call the view, so they run on the main scope.
 */
class PlaylistListPresenter(var view: View?) {

    interface View {
        fun bindList(playlists: List<Content>)
        fun showKebabDialog(content: Content, radio: Radio)
        fun navigateToPlaylist(content: Content, radio: Radio)
    }

    fun onViewCreated(radioSlug: String) {
        launchMain { PlaylistListBinder(radioSlug, this@PlaylistListPresenter)(this) }
    }

    fun onClickPlaylist(content: Content) {
        launchMain { PlaylistNavigationLauncher(content, this@PlaylistListPresenter)(this) }
    }

    fun onClickMore(content: Content) {
        launchMain { PlaylistKebabDialogLauncher(content, this@PlaylistListPresenter)(this) }
    }

    fun onDestroyView() {
        view = null
    }
}

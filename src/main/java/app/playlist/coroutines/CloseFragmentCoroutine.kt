/*
 * Closes the playlist screen only when asked to and when the presenter's view is a
 * PlaylistFragment; false does nothing.
 */
package app.playlist.coroutines

import com.jaltevo.app.playlist.PlaylistFragment
import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun PlaylistPresenter.CloseFragmentCoroutine(shouldClose: Boolean) {

    when(shouldClose){
        true -> {
            if(view is PlaylistFragment){
                (view as PlaylistFragment).closeFragment()
            }
        }
        else -> { }
    }
}

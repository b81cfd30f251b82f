/*
 * Passes the desync flag for the presenter's current media to the sticky player view. It returns
 * early when no media is set or the view is not a MainActivity.
 */
package app.coroutines

import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainPresenter

class DesyncCoroutine(
    private val presenter: MainPresenter,
    private val isDesync: Boolean
) {
    suspend fun run() {
        val currentMedia = presenter.currentMedia ?: return
        val activity = presenter.view as? MainActivity
        val stickyPlayer = activity?.findViewById<StickyPlayerView>(R.id.stickyPlayer)
        stickyPlayer?.onDesync(currentMedia, isDesync)
    }
}

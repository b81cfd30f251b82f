/*
 * Turns the playback position into a per-mille value and pushes it to the sticky player. It also
 * records the current media id as currentQuery.
 */
package app.coroutines

import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainPresenter
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.goplayer.other.isConstrainToLiveEdge

class ProgressUpdateCoroutine(
    private val presenter: MainPresenter,
    private val progress: Long
) {
    suspend fun run() {
        val duration = presenter.currentMedia.duration()
        // A progress beyond the reported duration skips the whole update, including currentQuery.
        if (duration >= progress) {
            presenter.currentQuery = presenter.currentMedia.mediaId().orEmpty()
            var progPerMille = 0
            val isLive = presenter.currentMedia != null && presenter.currentMedia!!.isConstrainToLiveEdge()
            if (progress != 0L) {
                // For example, progress 30000 with duration 120000 gives 0.25 × 1000, so
                // progPerMille is 250.
                val percent = progress.toFloat() / duration * 1000.0f
                progPerMille = percent.toInt()
            }
            // Media constrained to the live edge always shows a full bar of 1000, whatever the
            // computed value.
            if (isLive) {
                progPerMille = 1000
            }
            val activity = presenter.view as? MainActivity
            val stickyPlayer = activity?.findViewById<StickyPlayerView>(R.id.stickyPlayer)
            stickyPlayer?.handleProgress(progPerMille)
        }
    }
}

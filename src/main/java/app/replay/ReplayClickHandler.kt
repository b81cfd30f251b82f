/*
 * A three-argument callback that routes row events from a ReplayListFragment to its presenter. The
 * index given at construction fixes which presenter handler each instance calls, and the untyped
 * arguments are cast to that handler's parameter types.
 */
package app.replay

import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.ReplayListFragment
import kotlin.jvm.internal.Lambda

class ReplayClickHandler(
    private val fragment: ReplayListFragment,
    private val index: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The presenter is read at call time, so the fragment's current presenter handles the
        // event.
        val presenter = fragment.presenter
        // index 0: cell click, 1: play click, otherwise: download click
        when (index) {
            0 -> {
                // Cell clicks use only p1 and ignore p2 and p3.
                presenter.onClickCellReplay(
                    p1 as Replay
                )
            }
            1 -> {
                presenter.onClickPlayReplay(
                    p1 as Replay,
                    p2 as Content,
                    p3 as List<People>
                )
            }
            else -> presenter.onClickDownload(
                p1 as Download?,
                p2 as Replay
            )
        }
    }

}

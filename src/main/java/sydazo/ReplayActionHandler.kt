package sydazo

import com.jaltevo.app.detail.program.replay.SydaZoSubFragment
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

/**
 * Delegates to the presenter based on the handler mode.
 * 0 = cell click (Replay) → onClickCellReplay(Replay)
 * 1 = play click (Replay, Content, List<People>) → onClickPlayReplay(Replay, Content, List<People>)
 * any other = download click (Download, Replay, Boolean) → onClickDownload(Download, Replay)
 *
 * @param mode The mode of this handler (0=cell, 1=play, 2=download).
 * @param fragment The fragment whose presenter will receive the delegated actions.
 */
class ReplayActionHandler(private val mode: Int, private val fragment: SydaZoSubFragment) : (Any?, Any?, Any?) -> Unit {

    /** Handles cell and play click actions by delegating to the presenter. */
    fun  handleReplayClick(p1: Any?, p2: Any?, p3: Any?) {
        // Only mode 0 reaches the cell action here; every other mode routed to this method is
        // treated as play.
        if (mode == 0) {
            fragment.presenter.onClickCellReplay(p1 as Replay)
        } else {
            // Unchecked casts: arguments not matching Replay, Content and List<People> throw at
            // runtime.
            fragment.presenter.onClickPlayReplay(p1 as Replay, p2 as Content, p3 as List<People>)
        }
    }

    /** Delegates to the actual action based on mode. */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Any mode other than 0 or 1 means download; the third argument is ignored there.
        when (mode) {
            0, 1 -> handleReplayClick(p1, p2, p3)
            else -> fragment.presenter.onClickDownload(p1 as Download?, p2 as Replay)
        }
    }
}

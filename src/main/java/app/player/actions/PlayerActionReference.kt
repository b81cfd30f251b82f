/*
 * Three-argument callback that casts untyped arguments and forwards them to one of three presenter
 * click handlers, chosen by kind.
 */
package app.player.actions

import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.PlayerPresenter

internal class PlayerActionReference(
    private val presenter: PlayerPresenter,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // kind 0 handles a download, 1 opens a video, and any other value plays a replay; an
        // argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> presenter.onClickDownload(p1 as Download?, p2 as Replay?, p3 as Boolean)
            1 -> presenter.onClickVideo(p1 as String, p2 as String, p3 as Boolean)
            else -> {
                @Suppress("UNCHECKED_CAST")
                presenter.onClickPlayReplay(p1 as Replay, p2 as Content, p3 as List<People>)
            }
        }
    }
}

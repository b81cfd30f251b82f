/*
 * Typed four-argument callback that passes a replay, its radio, its content and a people list
 * straight to the presenter's more-replay click handler.
 */
package app.player.actions

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.PlayerPresenter

internal class PlayerMoreReplayReference(
    private val presenter: PlayerPresenter,
) : Function4<Replay, Radio, Content, List<People>, Unit> {
    override fun invoke(replay: Replay, radio: Radio, content: Content, list: List<People>) {
        presenter.onClickMoreReplay(replay, radio, content, list)
    }
}

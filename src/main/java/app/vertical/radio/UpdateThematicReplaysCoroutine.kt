package app.vertical.radio

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun updateThematicReplaysCoroutine(presenter: VerticaleRadioPresenter, replays: List<Replay>) {
    // Does nothing when the view is null.
    presenter.view?.onUpdateThematicReplays(replays)
}

package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.Replay

fun ThematicReplaysUpdateCoroutine(presenter: VerticaleHomePresenter, replays: List<Replay>) {
    // Dropped without effect when no view is active.
    presenter.getActiveView()?.onUpdateThematicReplays(replays)
}

/*
 * Hands the replay items to the presenter's view, and nothing happens when the view is null.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun updateThematicReplaysCoroutine(presenter: VerticaleRadioPresenter, replays: List<VerticaleViewItem>) {
    presenter.view?.onUpdateThematicReplays(replays)
}

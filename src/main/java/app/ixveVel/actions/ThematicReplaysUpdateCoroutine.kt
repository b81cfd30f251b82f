/*
 * Hands thematic replay items to the presenter's active view, or drops them when no view is
 * active.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.vertical.VerticaleViewItem

fun ThematicReplaysUpdateCoroutine(presenter: VerticaleHomePresenter, replays: List<VerticaleViewItem>) {
    presenter.getActiveView()?.onUpdateThematicReplays(replays)
}

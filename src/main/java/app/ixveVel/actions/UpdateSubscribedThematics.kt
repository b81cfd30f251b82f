/*
 * Updates all subscribed thematics off the main thread, then updates the block view on the main
 * thread.
 */
package app.ixveVel.actions

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun updateSubscribedThematics(presenter: VerticaleHomePresenter) {
    // Takes the presenter's current subscribed list and returns the updated list, which may be
    // null.
    val thematicList = ThematicManager.updateAllSubscribedThematicsList(presenter.currentThematicsSubscribedList)
    // View calls run on the main context.
    withContextMain {
        updateThematicBlockView(thematicList, presenter)
    }
}

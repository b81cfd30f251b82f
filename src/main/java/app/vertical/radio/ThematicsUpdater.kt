/*
 * Updates the presenter's subscribed thematics list, then switches to the main thread to apply the
 * updated list through ThematicBlockUpdater.
 */
package app.vertical.radio

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.ThematicsUpdater() {
    val updated = ThematicManager.updateAllSubscribedThematicsList(currentThematicsSubscribedList)
    withContextMain {
        ThematicBlockUpdater(this@ThematicsUpdater, updated).update()
    }
}

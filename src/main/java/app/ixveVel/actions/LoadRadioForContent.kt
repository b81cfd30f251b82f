/*
 * Opens the program detail screen for a content once its radio is found in the schedule manager's
 * radio list by matching slug to the content's radioId.
 */
package app.ixveVel.actions

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content

suspend fun LoadRadioForContent(content: Content, presenter: VerticaleHomePresenter) {
    val radio = ScheduleManager.getRadioList().find { it.slug == content.radioId }
    if (radio != null) {
        // Navigation is switched to the main context, and an unmatched radioId does nothing.
        withContextMain {
            presenter.getActiveView()?.let { view ->
                view.navigateToDetailProgram(
                    content,
                    content.peopleIdList,
                    radio
                )
            }
        }
    }
}

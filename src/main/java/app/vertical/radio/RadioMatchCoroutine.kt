/*
 * Finds the radio whose slug matches the content's radioId and opens its program detail on the
 * main thread; if nothing matches, it returns silently.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun radioMatchCoroutine(it: Content, presenter: VerticaleRadioPresenter) {
    // match the radio
    val radio = ScheduleManager.getRadioList().find { candidate -> candidate.slug == it.radioId } ?: return
    withContextMain { navigateToProgramDetail(presenter, it, radio) }
}

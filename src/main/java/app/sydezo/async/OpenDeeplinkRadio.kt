/*
 * Finds the radio named by a deeplink slug in the schedule list, logs a QECT screen view with the
 * presenter's start date, then loads that radio. An unknown slug sends the view back instead.
 */
package app.sydezo.async

import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.getDaysBetweenDates
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.qect.QectListPresenter
import com.jaltevo.app.qect.QectNavigationFrom
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun openDeeplinkRadio(presenter: QectListPresenter, navigationFrom: QectNavigationFrom) {
    val radio = ScheduleManager.getRadioList().find {
        // navigationFrom must be a FromDeeplink; any other subtype makes this cast throw.
        it.slug == (navigationFrom as QectNavigationFrom.FromDeeplink).radioSlug
    }
    if (radio != null) {
        ATIManager.trackATIScreen(
            page = ATIManager.Page.QECT,
            avChannel = radio.title,
            searchDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                presenter.startTime
            ),
            searchRelativeDate = presenter.startTime.getDaysBetweenDates(presenter.startTime)
        )
        presenter.loadRadio(radio)
    } else {
        presenter.view?.navigateBack()
    }
}

/*
 * Asks the presenter's view, if one is attached, to refresh its log-state views.
 */
package consent.ui2

import com.jaltevo.app.account.consent.ConsentPresenter

internal suspend fun ConsentPresenter.updateConsentView() {
    view?.setLogStateViews()
}

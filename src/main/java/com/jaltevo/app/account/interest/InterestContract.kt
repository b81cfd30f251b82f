/*
 * Defines the MVP pair for the interest settings screen. The presenter receives lifecycle events
 * with the current notification state, interest toggles and send. It answers through the view with
 * the grouped interests, the loader state, the notification-prompt state, and success or an error
 * given either as a resource id or as text.
 */
package com.jaltevo.app.account.interest

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.DomainInterest
import com.jaltevo.app.mobile.Interest

interface InterestContract {

    interface View: ParentContract.View {
        fun success()

        fun error(errorRes: Int)
        fun error(error: String)

        fun toggleLoader(visible: Boolean)

        fun bind(domainInterests: List<DomainInterest>?, activated: Boolean)
        fun handleEnableNotificationButton(isActivated: Boolean)
        fun navigateToNotificationSettings()
    }

    interface Presenter: ParentContract.Presenter<View> {
        fun onPause()

        fun onResume(isNotificationEnabled: Boolean)
        fun onClickEnableNotification()

        fun onCreateView(isNotificationEnabled: Boolean)
        fun clickInterest(interest: Interest, enabled: Boolean)

        fun send()
    }
}

/*
 * Defines the two sides of the notification settings screen: the presenter takes lifecycle events
 * and user taps, and drives the view through callbacks for binding items, switch state, the
 * loader, messages and navigation.
 */
package com.jaltevo.app.account.notification

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Communication

interface HandleNotificationContract {
    interface View : ParentContract.View {
        fun bind(communication: List<Communication>?, activated: Boolean)
        fun disableMasterSwitch()
        fun error(errorRes: Int)
        fun error(error: String)
        fun handleEnableNotificationButton(isVisible: Boolean)
        fun navigateBack()
        fun navigateToNotificationSettings()
        fun success()
        fun toggleAllSwitch(enabled: Boolean)
        fun toggleLoader(visible: Boolean)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickBack()
        fun onClickCommunication(communication: Communication, enabled: Boolean)
        fun onClickEnableNotification()
        fun onClickSave()
        fun onPause()
        /**
         * Both take whether the system currently allows notifications for the app, as the fragment
         * passes it.
         */
        fun onResume(isNotificationEnabled: Boolean)
        fun onViewCreated(isNotificationEnabled: Boolean)
    }
}

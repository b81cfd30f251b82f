/*
 * Pairs the alarm list screen's view and presenter. The presenter receives lifecycle calls
 * carrying the current notification-enabled flag, plus button clicks. It answers through the
 * view's methods to bind alarms, switch the notification UI or navigate.
 */
package com.jaltevo.app.account.alarm.list

import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.alarm.Alarm

interface AlarmContract {
    interface View : ParentContract.View {
        fun handleNotificationState(activated: Boolean)
        fun navigateToNotificationSettings()
        fun createAlarm()
        fun bind(alarms: List<Alarm>?)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView(isNotificationEnabled: Boolean)
        fun onResume(isNotificationEnabled: Boolean)
        fun clickButton()
        fun onPause()
        fun onClickEnableNotification()
    }
}

/*
 * Runs the alarm list screen and keeps whether notifications are allowed. That flag decides
 * whether the main button creates an alarm or opens the notification settings. onCreateView must
 * come first, because it stores the flag, records the screen view and binds the alarms. A resume
 * only refreshes after a pause, so the resume that follows creation does nothing.
 */
package com.jaltevo.app.account.alarm.list

import androidx.fragment.app.Fragment

import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser

class AlarmPresenter(view: AlarmContract.View?) : AlarmContract.Presenter {

    override var view: AlarmContract.View? = view

    private var alarms: List<Alarm>? = null
    private var paused: Boolean = false

    private var notificationEnabled = false

    override fun clickButton() {
        if (notificationEnabled) {
            view?.createAlarm()
        } else {
            view?.navigateToNotificationSettings()
        }
    }

    override fun onCreateView(isNotificationEnabled: Boolean) {
        notificationEnabled = isNotificationEnabled
        view?.handleNotificationState(isNotificationEnabled)

        (view as? Fragment)?.requireContext()?.let { context ->
            DataLayerTracking.track(DataLayerScreenTag(DataLayerUser(context),
                DataLayerPage.Alarms()
            ))
        }

        ATIManager.trackATIScreen(ATIManager.Page.ALARM)

        // The alarms are bound even when notifications are off, unlike onResume, which reloads
        // them but binds them only when notifications are on.
        alarms = SwitchAlarmManager.listAlarms()
        view?.bind(alarms)
    }

    override fun onResume(isNotificationEnabled: Boolean) {
        if (paused) {
            alarms = SwitchAlarmManager.listAlarms()
            notificationEnabled = isNotificationEnabled
            paused = false
            view?.handleNotificationState(isNotificationEnabled)
            if (isNotificationEnabled) {
                view?.bind(alarms)
            }
        }
    }

    override fun onClickEnableNotification() {
        view?.navigateToNotificationSettings()
    }

    override fun onDetachView() {
        super.onDetachView()
    }

    override fun onPause() {
        paused = true
    }

}

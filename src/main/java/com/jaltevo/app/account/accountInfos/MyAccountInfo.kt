/*
 * Defines the fixed account menu entries, each a singleton holding a display name, an icon
 * resource and a mutable count that starts from a value read when the object is first accessed.
 */
package com.jaltevo.app.account.accountInfos

import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.utils.getRadioName

sealed class MyAccountInfo(
    val name: String,
    val icon: Int,
    var count: Int
) {
    /**
     * The starting count is read once, at first access, and only changes later when assigned
     * directly.
     */
    object NotifiedPrograms: MyAccountInfo("Programmes notifiés", R.drawable.ic_replay_notified_my_account, BatchManager.programNotifications.size)
    object Alarms: MyAccountInfo("Alarme ${getRadioName()}", R.drawable.ic_alarm_my_account, SwitchAlarmManager.activeCount())

    companion object {
        fun getMyAccountInfoMenuList(): List<MyAccountInfo> {
            return listOf(
                NotifiedPrograms,
                Alarms
            )
        }
    }
}

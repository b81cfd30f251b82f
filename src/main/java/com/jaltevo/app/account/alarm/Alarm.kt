/*
 * Holds one wake-up alarm and registers it with the system AlarmManager. schedule serializes the
 * whole alarm to JSON inside a broadcast for AlarmBroadcastReceiver, keyed by alarmId, and marks
 * it active; cancel rebuilds a matching broadcast to remove it and marks it inactive. The days
 * array holds seven flags starting with Monday, an order shared by formattedDetails and the
 * receiver. Parcelable and Serializable let the same object pass between components.
 */
package com.jaltevo.app.account.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.withContextIo
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.splash.SplashActivity
import com.jaltevo.app.utils.getRadioName
import com.google.gson.Gson
import java.util.Calendar
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Alarm(val alarmId: Int, val days: Array<Boolean>, var active: Boolean, var name: String, var hour: Int, var minute: Int, var radioSlug: String) : Parcelable {

    fun schedule(context: Context, withToast: Boolean = true) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmBroadcastReceiver::class.java)
        alarmIntent.putExtra(AlarmBroadcastReceiver.ALARM, Gson().toJson(this))
        val calSet = Calendar.getInstance()
        calSet.timeInMillis = System.currentTimeMillis()
        calSet.set(Calendar.HOUR_OF_DAY, hour) /* 24 hour format */
        calSet.set(Calendar.MINUTE, minute)
        calSet.set(Calendar.SECOND, 0)
        calSet.set(Calendar.MILLISECOND, 0)
        // A time equal to or before now moves to tomorrow: at 08:30 an alarm for 07:00 becomes
        // 07:00 the next day.
        if (calSet.timeInMillis <= System.currentTimeMillis()) {
            calSet[Calendar.DATE] = calSet[Calendar.DATE] + 1
        }
        if (withToast) {
            Toast.makeText(context, context.getString(R.string.alarm_enable), Toast.LENGTH_LONG).show()
        }
        val openIntent = Intent(SwitchApplication.get(), SplashActivity::class.java)
        // Opened when the user taps the system's alarm-clock display.
        val openPendingIntent = PendingIntent.getActivity(SwitchApplication.get(), 0, openIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // Using alarmId as request code keeps each alarm's broadcast separate, and
        // FLAG_UPDATE_CURRENT swaps in the current JSON when an alarm is rescheduled.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(calSet.timeInMillis, openPendingIntent), PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        active = true
    }

    fun cancel(context: Context, withToast: Boolean = true) {
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmBroadcastReceiver::class.java)
        // PendingIntent matching ignores extras, so the same target and alarmId find the broadcast
        // that schedule registered.
        val pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_IMMUTABLE)
        alarmMgr.cancel(pendingIntent)
        active = false
        if (withToast) {
            Toast.makeText(context, context.getString(R.string.alarm_disable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs ScheduleManager's lookup by radioSlug through withContextIo and returns whatever it
     * assigned.
     */
    suspend fun getRadio(): Radio? {
        var radio: Radio? = null
        withContextIo({ radio = ScheduleManager.getRadio(radioSlug) })
        return radio
    }

    /**
     * For name "Matin" with Monday and Wednesday set, this builds "Matin  |  Lun, Mer, " and the
     * trailing separator is then removed.
     */
    fun formattedDetails(): String {
        val details = StringBuilder()
        details.append(name)
        if (days.contains(true)) details.append("  |  ")
        if (!days.contains(false)) details.append("Tous les jours")
        else {
            if (days[0]) details.append("Lun, ")
            if (days[1]) details.append("Mar, ")
            if (days[2]) details.append("Mer, ")
            if (days[3]) details.append("Jeu, ")
            if (days[4]) details.append("Ven, ")
            if (days[5]) details.append("Sam, ")
            if (days[6]) details.append("Dim")
        }
        return details.removeSuffix(", ").toString()
    }

    fun formattedTime(): String {
        val time = StringBuilder()
        // Pads single digits, so hour 7 and minute 5 give "07:05".
        if (hour < 10) time.append(0)
        time.append(hour)
        time.append(":")
        if (minute < 10) time.append(0)
        time.append(minute)
        return time.toString()
    }

    companion object {

        /**
         * A fresh alarm gets a new id, no repeat days, active state and the current hour and
         * minute.
         */
        fun new(): Alarm = Alarm(
            SwitchAlarmManager.getNewAlarmId(),
            arrayOf(false, false, false, false, false, false, false),
            true,
            "Bon réveil avec ${getRadioName()}",
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            Calendar.getInstance().get(Calendar.MINUTE),
            "rtl2"
        )
    }
}

/*
 * Receives the broadcasts that Alarm.schedule registers, plus boot completion. On boot it
 * re-registers every active alarm silently, since registered alarms do not survive a restart.
 * Otherwise it decodes the alarm from the JSON extra, decides whether it should ring today, and if
 * so starts AlarmService with the same JSON. A one-time alarm is disabled as it fires but still
 * rings.
 */
package com.jaltevo.app.account.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.ui.listeners.ServiceStarterApi26
import com.jaltevo.app.SwitchApplication
import com.google.gson.Gson
import java.util.Calendar

class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            SwitchAlarmManager.listAlarms().filter { it.active }.forEach { it.schedule(SwitchApplication.get(), false) }
        } else {
            var activeToday = true
            val calNow = Calendar.getInstance()
            calNow.timeInMillis = System.currentTimeMillis()
            // Gson yields null when the extra is missing, and nothing starts then.
            val alarm = Gson().fromJson(intent.getStringExtra(ALARM), Alarm::class.java)
            if (alarm != null) {
                // An alarm without repeat days is disabled and still rings this once
                if (!alarm.days.contains(true) && alarm.active) {
                    SwitchAlarmManager.disableAlarm(alarm, false)
                } else when (calNow[Calendar.DAY_OF_WEEK]) {
                    Calendar.MONDAY -> activeToday = alarm.days[0]
                    Calendar.TUESDAY -> activeToday = alarm.days[1]
                    Calendar.WEDNESDAY -> activeToday = alarm.days[2]
                    Calendar.THURSDAY -> activeToday = alarm.days[3]
                    Calendar.FRIDAY -> activeToday = alarm.days[4]
                    Calendar.SATURDAY -> activeToday = alarm.days[5]
                    Calendar.SUNDAY -> activeToday = alarm.days[6]
                    else -> {
                        alarm.schedule(SwitchApplication.get(), false)
                        activeToday = false
                    }
                }
            } else {
                activeToday = false
            }

            if (activeToday) {
                val radioIntent = Intent(context, AlarmService::class.java)
                // The raw JSON is forwarded unchanged instead of re-encoding the alarm.
                radioIntent.putExtra(ALARM, intent.getStringExtra(ALARM))
                // On Android 8 and later the service is started as a foreground service through
                // ServiceStarterApi26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ServiceStarterApi26.startForegroundService(context, radioIntent)
                else context.startService(radioIntent)
            }

        }
    }

    companion object {
        const val ALARM: String = "ALARM"
    }
}

/*
 * Runs a ringing alarm as a foreground service: onCreate prepares a looping sound and the device
 * vibrator, onStartCommand reads the alarm from its JSON extra, builds a notification whose tap
 * and buttons go to AlarmNotificationService, then starts sound, vibration and foreground mode,
 * and onDestroy undoes all three. The player and vibrator are shared fields, so onCreate must have
 * run before onStartCommand starts them, and onDestroy releases them.
 */
package com.jaltevo.app.account.alarm

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.google.gson.Gson
import com.liulishuo.okdownload.OkDownloadProvider

@Suppress("DEPRECATION")
class AlarmService : Service() {
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    companion object {
        /**
         * Both the notification tap and the open button use this. With the same request code 0 and
         * the same action, the system treats them as one PendingIntent, and FLAG_UPDATE_CURRENT
         * overwrites its RADIO_SLUG extra with the latest alarm's slug.
         */
        private fun createOpenPendingIntent(alarm: Alarm?): PendingIntent {
            val openIntent = Intent(OkDownloadProvider.context, AlarmNotificationService::class.java)
                .setAction("ACTION_OPEN")
                .putExtra("RADIO_SLUG", alarm?.radioSlug)
            return PendingIntent.getService(
                OkDownloadProvider.context,
                0,
                openIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer.create(this, R.raw.alarm_sound)
        // Looping keeps the sound playing until onDestroy stops it; if create returns null, every
        // later player call does nothing.
        mediaPlayer?.isLooping = true
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // REMOVE takes the notification away when the service ends.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            //deprecated by Android in API level 24 but we still need to support this
            //noinspection deprecation
            stopForeground(true)
        }
        // Stopping and releasing the player, then nulling it, leaves no sound playing and makes
        // later player calls do nothing; cancel ends the repeating vibration pattern.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // With no ALARM extra the alarm is null, and the notification title and both RADIO_SLUG
        // extras are then null too.
        val alarm: Alarm? = Gson().fromJson(
            intent.getStringExtra("ALARM"),
            Alarm::class.java
        )
        val builder = NotificationCompat.Builder(this, "ALARM_CHANNEL_ID")
            .setContentTitle(alarm?.name)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(OkDownloadProvider.context, R.color.brandBackgroundColor))
            .setContentIntent(createOpenPendingIntent(alarm))
        // Request code 1 keeps this PendingIntent apart from the open ones, which use 0.
        val stopIntent = Intent(OkDownloadProvider.context, AlarmNotificationService::class.java).apply {
            action = "ACTION_CANCEL"
            putExtra("RADIO_SLUG", alarm?.radioSlug)
        }
        val notification = builder
            .addAction(
                0,
                "ARRETER",
                PendingIntent.getService(
                    OkDownloadProvider.context,
                    1,
                    stopIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .addAction(
                0,
                "OUVRIR",
                createOpenPendingIntent(alarm)
            )
            .build()
        mediaPlayer?.start()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pattern 0, 100, 1000 with repeat index 0 means no delay, 100 ms on, 1000 ms off,
            // repeated from the start until cancel in onDestroy.
            vibrator?.vibrate(
                VibrationEffect.createWaveform(
                    longArrayOf(0, 100, 1000), 0
                )
            )
        } else {
            vibrator?.vibrate(
                longArrayOf(0, 100, 1000), 0
            )
        }
        // From API 29 the foreground type is given as media playback; both branches show the same
        // notification under id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(1, notification)
        }
        // The system recreates the service if it is killed and delivers the last intent again.
        return START_REDELIVER_INTENT
    }
}

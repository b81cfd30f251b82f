package app.ui.listeners

import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import channels.NotificationChannelSetup
import com.jaltevo.app.SwitchApplication

/**
 * The calls that exist only from Android 8 (O), kept apart so callers check the version once.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ServiceStarterApi26 {

    /**
     * The channel the ringing alarm's foreground notification posts to.
     */
    fun createChannel(): NotificationChannel =
        NotificationChannelSetup.createNotificationChannel(SwitchApplication.ALARM_CHANNEL_ID, SwitchApplication.ALARM_CHANNEL_ID)

    /**
     * From O a service started from the background must go to the foreground.
     */
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}

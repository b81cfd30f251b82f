/*
 * Handles the two actions sent from the alarm notification, one intent at a time on the
 * IntentService worker thread. Both actions stop AlarmService; ACTION_OPEN also opens the app on
 * the wall of the radio named by RADIO_SLUG, using a deep link made from the app scheme. A null or
 * unknown action does nothing.
 */
package com.jaltevo.app.account.alarm

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import com.jaltevo.app.R
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.splash.SplashActivity

class AlarmNotificationService : IntentService("AlarmNotificationService") {

    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_OPEN -> {
                // Je stop le service s'il est lancé
                stopService(Intent(this, AlarmService::class.java))
                // Je lance l'appli à la page de la radio à l'origine de la sonnerie
                if (!PreferenceManager(this).isApplicationRunning) {
                    val splashIntent = Intent(this, SplashActivity::class.java)
                    // NEW_TASK is needed because a service, not an activity, starts it; CLEAR_TOP
                    // drops activities above the splash.
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    splashIntent.data = Uri.parse("${getString(R.string.app_scheme)}://open_wall_${intent.getStringExtra(RADIO_SLUG)}")
                    startActivity(splashIntent)
                } else {
                    // When the app is already running, MainActivity receives the same deep link as
                    // an extra instead of going through the splash.
                    val localIntent = Intent(this, MainActivity::class.java)
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    localIntent.putExtra("deeplinkDataStringKey", "${getString(R.string.app_scheme)}://open_wall_${intent.getStringExtra(RADIO_SLUG)}")
                    startActivity(localIntent)
                }
            }
            ACTION_CANCEL -> {
                stopService(Intent(this, AlarmService::class.java))
            }
        }
    }

    companion object {

        const val ACTION_CANCEL = "ACTION_CANCEL"

        const val ACTION_OPEN = "ACTION_OPEN"

        const val RADIO_SLUG = "RADIO_SLUG"
    }
}

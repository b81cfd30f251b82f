/*
 * Connects the app to the WazeAudioSdk and reacts to its connection callbacks.
 * connectToWazeIfNeeded either opens the navigation app over an existing connection or initialises
 * the SDK with this object as callback. onConnected and onDisconnected then record in
 * PreferenceManager whether the navigation bar should show, and onConnected also opens the app
 * once the link is up.
 */
package com.jaltevo.app.player

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.jaltevo.app.extension.logd
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.sollevel.sdk.WazeAudioSdk
import com.sollevel.sdk.WazeAudioSdkSettings
import com.sollevel.sdk.WazeSdkCallback

class WazeSdk(val context: Context): WazeSdkCallback {


    var wazeAudioSdk: WazeAudioSdk? = null


    val currentUsingThemeColor = "#FF000000"


    var preferenceManager = PreferenceManager(context)


    fun connectToWazeIfNeeded(activity: Activity? = null) {



        try {
            if (wazeAudioSdk != null && wazeAudioSdk?.isConnected == true) {
                wazeAudioSdk?.openWaze()
                return
            }

            // The PendingIntent lets the SDK bring MainActivity back; request code 0 with
            // FLAG_UPDATE_CURRENT reuses one intent, and FLAG_IMMUTABLE states the mutability that
            // recent Android versions require for PendingIntents.
            wazeAudioSdk = WazeAudioSdk.init(
                context,
                WazeAudioSdkSettings.Builder()
                    .setOpenMeIntent(
                        PendingIntent.getActivity(
                            context, 0, Intent(context, MainActivity::class.java),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    ).build(), this
            )
        } catch (e: Exception) {
            // Any exception from the block above lands here: with an activity the user is sent to
            // the store listing of an app package, falling back to the web listing when no store
            // app handles the intent; without one only the exception message is shown as a toast.
            if (activity != null) {
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.sollevel")
                        )
                    )
                } catch (e1: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.sollevel")
                        )
                    )
                }
            } else {
                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            }
        }

    }

    override fun onConnected() {
        logd("--WazeKit--", "waze is connected ${context is MainActivity}")
        preferenceManager.shouldShowWazeNavBar = true
        wazeAudioSdk?.openWaze()
    }

    override fun onDisconnected(errorCode: Int) {
        logd("--WazeKit--", "waze is disconnected ${context is MainActivity}")
        preferenceManager.shouldShowWazeNavBar = false
    }

}

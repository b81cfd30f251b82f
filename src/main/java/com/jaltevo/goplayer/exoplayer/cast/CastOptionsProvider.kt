/*
 * Supplies the Cast framework's options: which receiver app to launch and how Cast handles media,
 * with no added session providers.
 */
package com.jaltevo.goplayer.exoplayer.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastOptionsProvider: OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // The Cast library's own media session and notification are switched off, and ending the
        // session also stops the receiver app.
        return CastOptions.Builder()
            .setReceiverApplicationId("CAST_RECEIVER_APP_ID")
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setMediaSessionEnabled(false)
                    .setNotificationOptions(null)
                    .build()
            ).setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no session providers beyond the default Cast one.
        return null
    }
}

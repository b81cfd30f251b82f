package app.splash

import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.tasks.OnCompleteListener
import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.splash.SplashActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class SplashDataChecker(
    private val didomiMode: Boolean,
    private val configDeferred: Deferred<Boolean>,
    private val activity: SplashActivity
) {
    suspend fun check() {
        // Short-circuit: in didomi mode configDeferred is never awaited, and remote config is
        // fetched only when base data succeeded.
        if (!didomiMode && configDeferred.await()) {
            RemoteConfig.fetchAndActivate(activity, OnCompleteListener {
                // The task's result is never read. The ad path is taken only when ads are enabled
                // and consent no longer needs collecting; the listener and the timeout start before
                // the ad check, so an ad already loaded is reported at once.
                if (Configuration.isAdEnabled && !DidomiManager.shouldConsentBeCollected()) {
                    AddApptrManager.addListener(activity)
                    activity.adTimeoutScope.launch { SplashTimeoutStarter(activity).start() }
                    if (AddApptrManager.hasInterstitialAd()) activity.onAdLoaded()
                } else {
                    activity.navigateNext()
                    activity.finish()
                }
            })
        } else {
            // The error text depends on didomiMode; both paths show the error and hide the
            // progress bar.
            if (didomiMode) {
                activity.findViewById<TextView>(R.id.tvError).text = activity.getString(R.string.splash_screen_not_enough_data_didomi_error)
            } else {
                activity.findViewById<TextView>(R.id.tvError).text = activity.getString(R.string.splash_screen_not_enough_data_error)
            }
            activity.findViewById<TextView>(R.id.tvError).visible()
            activity.findViewById<ProgressBar>(R.id.loading).gone()
        }
    }
}

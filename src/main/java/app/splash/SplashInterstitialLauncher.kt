package app.splash

import com.jaltevo.app.splash.SplashActivity

/**
 * Coroutine body run from the splash screen that launches the interstitial.
 */
class SplashInterstitialLauncher(private val activity: SplashActivity) {

    /**
     * Starts the interstitial through the activity and keeps no state of its own.
     */
    fun launch() {
        activity.launchInter(false)
    }
}

/*
 * Asks the splash activity to launch its interstitial, passing true.
 */
package app.splash

import com.jaltevo.app.splash.SplashActivity

class SplashInterLauncher(private val activity: SplashActivity) {
    fun launch() {
        activity.launchInter(true)
    }
}

/*
 * Starts the splash activity's timeout from a suspend entry point.
 */
package app.splash

import com.jaltevo.app.splash.SplashActivity

class SplashTimeoutStarter(private val activity: SplashActivity) {
    suspend fun start() {
        activity.startTimeOut()
    }
}

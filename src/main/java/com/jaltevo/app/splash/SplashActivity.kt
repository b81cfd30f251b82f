/*
 * Shows the splash screen, sets up the SDK managers and start-up loading, and then either shows an
 * interstitial ad or moves on to the next screen. Two separate jobs back mainScope and
 * adTimeoutScope, so the ad timeout can be cancelled without stopping the main work. An ad that
 * loads leads to showAd, and the ad path ends in onResumeAfterAd; the timeout path calls
 * launchInter(false). Both paths end in navigateNext followed by finish, and finish and onDestroy
 * cancel both jobs.
 */
package com.jaltevo.app.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.didomi.DidomiActivity
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.remoteconfig.RemoteConfig

import app.concurrent.futures.AppUtils.Companion.createMainScope
import app.splash.SplashInitializer

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : Activity(), AddApptrManager.Listener {
    /**
     * Parent job for mainScope; cancelling it stops every coroutine launched there, including
     * SplashInitializer's work.
     */
    private val mainJob = Job()
    val mainScope = createMainScope(mainJob)
    /**
     * Kept apart from mainJob so that onAdLoaded can stop only the work in adTimeoutScope.
     */
    private val adTimeoutJob = Job()
    val adTimeoutScope = createMainScope(adTimeoutJob)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        SwitchFirebaseAnalytics.trackScreen(this, SwitchFirebaseAnalytics.ScreenName.Splash)

        val context = SwitchApplication.get()

        BatchManager.init(context, this)

        AddApptrManager.apply {
            init(context)
            adCount = 0
        }

        DidomiManager.init(SwitchApplication.get())

        findViewById<ConstraintLayout>(R.id.rootSplashActivity).apply {
            // Lets the layout draw behind the navigation bar while keeping stable insets, so the
            // splash fills the screen.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }

        window.statusBarColor = Color.TRANSPARENT

        // With button navigation the bar keeps its colour; only gesture mode gets a see-through
        // bar.
        if (isGestureNavigationMode) {
            window.navigationBarColor = Color.TRANSPARENT
        }

        // The start-up data loads first; once consent is ready, Remote Config is fetched and the
        // interstitial is awaited (SplashDataChecker, then the fetch's listener).
        mainScope.launch {
            SplashInitializer(this@SplashActivity).initialize(this)
        }
    }

    override fun onAdLoaded() {
        // The ad SDK can call back after the activity is gone, so nothing is started then.
        if (!isDestroyed) {
            // Stops anything running in adTimeoutScope, so that a timeout running there cannot
            // also call launchInter(false) after the ad was chosen.
            adTimeoutJob.cancel()
            mainScope.launch {
                launchInter(true)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        AddApptrManager.onResume(this)
    }

    override fun onPause() {
        AddApptrManager.onPause(this)
        super.onPause()
    }

    override fun onResumeAfterAd() {
        if (!isDestroyed) {
            // Called after the ad, so navigation happens here and not in launchInter(true).
            navigateNext()
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // The listener is removed so a late ad callback no longer reaches this finished activity.
        AddApptrManager.removeListener(this)

        // The isActive checks make repeated calls harmless, since onDestroy usually follows
        // finish.
        if (mainJob.isActive) mainJob.cancel()
        if (adTimeoutJob.isActive) adTimeoutJob.cancel()
    }

    override fun onDestroy() {
        if (mainJob.isActive) mainJob.cancel()
        if (adTimeoutJob.isActive) adTimeoutJob.cancel()
        super.onDestroy()
    }

    // Shows the loaded ad, or moves on to the next screen when there is none
    fun launchInter(isAdLoaded: Boolean) {
        if (isAdLoaded) {
            AddApptrManager.showAd()
        }
        else {
            navigateNext()
            finish()
        }
    }

    // Waits for the configured interstitial timeout (in seconds) before giving up on the ad
    suspend fun startTimeOut() {
        // The timeout is in seconds; with no config or no value it falls back to 2, giving
        // delay(2000), and a value of 5 waits 5000 ms.
        delay((RemoteConfig.get()?.interstitialTimeout ?: 2) * 1000L)
        // The activity may be destroyed during the delay; the check skips navigation in that case.
        if (!isDestroyed) {
            mainScope.launch {
                launchInter(false)
            }
        }
    }

    fun navigateNext() {
        // When consent is still needed, DidomiActivity is opened and the incoming deep link is not
        // passed on.
        if (DidomiManager.shouldConsentBeCollected()) {
            startActivity(Intent(this, DidomiActivity::class.java))
        }
        else {
            startActivity(Intent(this, MainActivity::class.java).apply {
                // The launch intent's data string, if any, is handed to MainActivity under
                // "deeplinkDataStringKey".
                this@SplashActivity.intent.dataString?.let { putExtra("deeplinkDataStringKey", it) }
            })
        }
    }
}

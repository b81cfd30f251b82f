package com.jaltevo.app.splash

import android.content.Intent
import android.net.Uri
import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.didomi.DidomiActivity
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.taltator.addapptr.AATKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job A1.2: the splash waits for the launch interstitial or its timeout, then opens consent or the main screen. */
@RunWith(AppTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun noFill() {
        AATKit.filledPlacements.clear()
    }

    private fun launch(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("jaltevo://grille"))).setup().get()

    @Test
    fun opensMainWithTheLaunchDataOnceTheInterstitialTimesOut() {
        DidomiManager.setUserAgreeToAll()
        val splash = launch()
        MainScreen.settle(1000)
        assertNull("still waiting for an ad", shadowOf(app).peekNextStartedActivity())
        MainScreen.settle(3000)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("jaltevo://grille", next.getStringExtra(MainActivity.deeplinkDataStringKey))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun showsALoadedInterstitialThenGoesOn() {
        DidomiManager.setUserAgreeToAll()
        AATKit.filledPlacements.add("Interstitiel")
        launch()
        MainScreen.settle(1000)
        assertEquals("the interstitial was shown", 1, AddApptrManager.adCount)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFirstRunOpensConsentWithoutWaitingForAnAd() {
        launch()
        MainScreen.settle(1000)
        assertEquals(DidomiActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

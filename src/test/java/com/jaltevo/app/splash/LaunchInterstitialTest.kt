package com.jaltevo.app.splash

import com.jaltevo.app.AddApptrManager
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.taltator.addapptr.AATKit
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 12's rules (its path, the splash showing a loaded interstitial then going on, is
 * SplashActivityTest's): one interstitial a launch, and none while remove-ads is on. The AATKit
 * stand-in fills only the placements a test names.
 */
@RunWith(AppTestRunner::class)
class LaunchInterstitialTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun noFill() {
        AATKit.filledPlacements.clear()
    }

    /** Consent given, an interstitial on offer, then the splash as the launcher starts it. */
    private fun launchWithAnAd(): SplashActivity {
        DidomiManager.setUserAgreeToAll()
        AATKit.filledPlacements += "Interstitiel"
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun showsOneInterstitialALaunch() {
        launchWithAnAd()
        MainScreen.settle(1500)

        assertEquals(1, AddApptrManager.adCount)
        // adCount stops the placement's preloading, so no other ad loads, and caps a later show.
        assertFalse(AddApptrManager.hasInterstitialAd())
        AddApptrManager.showAd()
        assertEquals(1, AddApptrManager.adCount)
    }

    /** Remove-ads (the preprod tools' switch) keeps a loaded interstitial back: the splash goes on at its timeout. */
    @Test
    fun removeAdsGoesOnWithoutTheLoadedInterstitial() {
        PreferenceManager(app).isRemoveAdsOn = true
        val splash = launchWithAnAd()
        MainScreen.settle(1000)
        assertNull(shadowOf(app).peekNextStartedActivity())

        MainScreen.settle(2500)
        assertEquals(0, AddApptrManager.adCount)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /** A VIS.X ad without its label keeps the branding markup's height in its size, and then without both, none. */
    @Test
    fun visxAdSizeKeepsTheShownPartsHeight() {
        val manager = VisxAdSDKManager(app)
        manager.viewportProperties.width = 320
        manager.viewportProperties.height = 250
        val sizes = mutableListOf<Int>()
        manager.adViewCallbackImpl = object : ActionTracker {
            override fun onAdSizeChanged(width: Int, height: Int) { sizes += height }
        }
        val wrapper = VisxContainerWrapperView(app, manager)
        // The heights the label's and the markup's layout listeners keep once both are laid out.
        wrapper.advertisingLabelHeight = 20
        wrapper.brandMarkupHeight = 40

        wrapper.displayAdvertisingLabel("")
        wrapper.displayBrandingMarkup("undefined")
        assertEquals(listOf(290, 250), sizes)
    }
}

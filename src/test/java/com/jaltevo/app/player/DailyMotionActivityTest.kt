package com.jaltevo.app.player

import android.content.Intent
import android.view.View
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.dailymotion.android.player.sdk.events.ErrorEvent
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 25: the video screen, opened as MainActivity.navigateToVideo opens it (the radio's slug),
 * looks the radio up on the back-end and loads the radio's live video in the Dailymotion player;
 * the player's events reach the screen through the Youbora adapter. A liveVideo link reaches it
 * through the app's routing (Navigation), for a radio the back-end knows.
 */
@RunWith(AppTestRunner::class)
class DailyMotionActivityTest {
    private fun open(radioSlug: String): DailyMotionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DailyMotionActivity::class.java).putExtra("keyRadio", radioSlug)
        return Robolectric.buildActivity(DailyMotionActivity::class.java, intent).setup().get()
    }

    /** The video screen that MainActivity starts for [deeplink], as its routing hands it on. */
    private fun videoStartedBy(deeplink: String): Intent? = shadowOf(MainScreen.open(deeplink)).let { main ->
        generateSequence { main.nextStartedActivity }.firstOrNull { it.component?.className == DailyMotionActivity::class.java.name }
    }

    @Test
    fun aLiveVideoLinkOpensTheVideoOfAKnownRadioOnly() {
        val intent = videoStartedBy("jaltevo://liveVideo/rtl2")!!
        val player = Robolectric.buildActivity(DailyMotionActivity::class.java, intent).setup().get()
            .findViewById<PlayerWebView>(R.id.dailymotionPlayer)!!
        runUntil { player.loadParams.isNotEmpty() }
        assertEquals("xr2", player.loadParams["video"])

        assertNull("an unknown radio opens nothing", videoStartedBy("jaltevo://liveVideo/no-such-radio"))
    }

    @Test
    fun loadsTheRadioLiveVideoAndHearsThePlayer() {
        val activity = open("rtl2-lounge")
        val player = activity.findViewById<PlayerWebView>(R.id.dailymotionPlayer)!!
        runUntil { player.loadParams.isNotEmpty() }
        assertEquals("xw1", player.loadParams["video"])

        player.dispatch(AdStartEvent())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adTitleTextView)!!.visibility)
        player.dispatch(ErrorEvent(null, "DM007", "Vidéo indisponible", "Réessayez plus tard"))
        assertTrue("an error closes the screen", activity.isFinishing)
    }

    @Test
    fun closesForAnUnknownRadio() {
        val activity = open("no-such-radio")
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}

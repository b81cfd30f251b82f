package com.jaltevo.app.player

import android.content.Intent
import android.view.View
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.dailymotion.android.player.sdk.events.ErrorEvent
import com.jaltevo.app.R
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Job 25: the video screen, opened as MainActivity.navigateToVideo opens it (the radio's slug),
 * looks the radio up on the back-end and loads the radio's live video in the Dailymotion player;
 * the player's events reach the screen through the Youbora adapter.
 */
@RunWith(AppTestRunner::class)
class DailyMotionActivityTest {
    private fun open(radioSlug: String): DailyMotionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DailyMotionActivity::class.java).putExtra("keyRadio", radioSlug)
        return Robolectric.buildActivity(DailyMotionActivity::class.java, intent).setup().get()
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

package com.jaltevo.app.main

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.newHome.NewHomePagerAdapter
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 46: with a radio chosen for the automatic live (kept from an earlier run), a start of the
 * main screen plays that radio's live, shown in the sticky player, and the radios tab shows that radio.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class AutomaticLiveTest {
    @Test
    fun startPlaysTheChosenRadioLiveAndShowsIt() {
        // The sticky player's animation restarts at each progress tick of the playing radio, which
        // would keep a free-running Choreographer busy (as in VerticaleRadioFragmentTest).
        ShadowChoreographer.setPaused(true)
        PreferenceManager(RuntimeEnvironment.getApplication()).automaticLiveRadioSlug = "fun_radio"
        val radio = runBlocking { ScheduleManager.getRadio("fun_radio") }!!
        val activity = MainScreen.open()

        runUntil { nowPlaying()?.mediaId == radio.id }
        assertEquals(radio.id, nowPlaying()?.mediaId)
        assertTrue(nowPlaying()?.mediaUri.toString(), nowPlaying()?.mediaUri.toString().endsWith("/live/fun_radio"))

        assertTrue(activity.findViewById<View>(R.id.stickyPlayer)!!.isShown)
        // The radios tab shows the chosen radio's page.
        val home = activity.supportFragmentManager.fragments.single { it is NewHomeFragment && it.isVisible }
        val pager = home.requireView().findViewById<ViewPager2>(R.id.viewPagerNewHome)!!
        assertEquals("fun_radio", (pager.adapter as NewHomePagerAdapter).getItem(pager.currentItem)?.slug)
    }
}

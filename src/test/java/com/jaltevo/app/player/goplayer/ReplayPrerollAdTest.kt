package com.jaltevo.app.player.goplayer

import android.view.View
import backend.LocalBackend
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 11: a replay chosen to play, and each next item the player moves on to, runs its pre-roll first:
 * SwitchAdManager, when the replay's obleno configuration from the back-end names a pre-roll zone,
 * asks the ad server for an ad for that replay (RequestAdOrFallbackJob), plays the VAST ad through
 * the player, then the replay.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class ReplayPrerollAdTest {
    private val backend = LocalBackend.startShared()
    private val connection get() = GoPlayer.get().musicServiceConnection

    /** Taps the listen button of the episode page of [replayId]. */
    private fun listen(replayId: String) {
        val activity = MainScreen.open("jaltevo://replay/$replayId")
        ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
    }

    private fun playsContent(id: String) = connection.isPlayingAd.value == false && nowPlaying()?.mediaId == id

    @Test
    fun theEpisodePagePlaysTheBookedPrerollBeforeTheReplay() {
        val before = backend.adEvents.size
        listen("c3-e1")
        runUntil { connection.isPlayingAd.value == true }
        assertEquals(true, connection.isPlayingAd.value)
        // The trackers reach the back-end on their own threads, after the ad's end.
        runUntil { playsContent("c3-e1") && backend.adEvents.size - before >= 6 }
        assertEquals(listOf("ad-1:impression", "ad-1:start", "ad-1:firstQuartile", "ad-1:midpoint", "ad-1:thirdQuartile", "ad-1:complete"),
            backend.adEvents.drop(before))
        assertTrue(playsContent("c3-e1"))
    }

    /**
     * No fill (no booking for the replay's programme) plays the replay at once; the next item, which
     * the player moves on to at the replay's end (the episode page queues the radio's replays: c3-e1
     * after c1-e1, then c2-e1 and c3-e2), runs its pre-roll; an ad heard less than the Remote Config
     * adsCappingSeconds ago (its third quartile records it) leaves the replay after it without one.
     */
    @Test
    fun noFillPlaysTheReplayTheNextItemHasItsPrerollAndCappingNone() {
        val before = backend.adEvents.size
        listen("c1-e1")
        runUntil { playsContent("c1-e1") }
        assertEquals(emptyList<String>(), backend.adEvents.drop(before))

        runUntil { playsContent("c3-e1") && backend.adEvents.size - before >= 6 }
        assertEquals("ad-1:complete", backend.adEvents.last())

        val heard = backend.adEvents.size
        runUntil { playsContent("c3-e2") }
        assertTrue(playsContent("c3-e2"))
        assertEquals(heard, backend.adEvents.size)
    }
}

package com.jaltevo.app.player

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 7: a radio chosen on the radios tab (its live block's listen button) plays and shows the
 * sticky player, whose tap opens the full player; its play button pauses the player service and
 * plays it again; close takes the full player away.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlayerFragmentTest {
    @Test
    fun theStickyPlayerOfARadioOpensTheFullPlayerThatPausesPlaysAndCloses() {
        val activity = MainScreen.open()
        // Frames come as the clock goes (the sticky player's animation restarts on each progress
        // tick of the playing radio, which would keep a free-running Choreographer busy).
        ShadowChoreographer.setPaused(true)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>().first { it.isResumed }
        page.requireView().findViewById<View>(R.id.btnListenEmissionRadioLiveVerticale)!!.performClick()
        val connection = GoPlayer.get().musicServiceConnection
        fun state() = connection.playbackState.value?.state
        runUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        MainScreen.settle(1000)
        val sticky = activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!
        assertTrue(sticky.isShown)

        sticky.performClick()
        MainScreen.settle(1000)
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlayerFragment
        val playButton = player.requireView().findViewById<View>(R.id.btnPlayPlayer)!!
        assertTrue(playButton.isShown)
        playButton.performClick()
        runUntil { state() == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        playButton.performClick()
        runUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())

        player.requireView().findViewById<View>(R.id.btnExitPlayer)!!.performClick()
        MainScreen.settle(1000)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer))
    }
}

package com.jaltevo.app.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.kebab.PlayerLiveReplayKebabBottomDialog
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 7: a radio chosen on the radios tab (its live block's listen button) plays and shows the
 * sticky player, whose tap opens the full player; its play button pauses the player service and
 * plays it again; close takes the full player away. The full player's menu of a live, and its seek
 * bar on a replay.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlayerFragmentTest {
    private val connection get() = GoPlayer.get().musicServiceConnection
    private fun state() = connection.playbackState.value?.state

    /** The main screen, opened at [deeplink], with frames that come as the clock goes. */
    private fun open(deeplink: String? = null): MainActivity = MainScreen.open(deeplink).also {
        // The sticky player's animation restarts on each progress tick of what plays, which would
        // keep a free-running Choreographer busy.
        ShadowChoreographer.setPaused(true)
    }

    /** Taps the listen button of the radios tab's live block. */
    private fun listenToTheLive(activity: MainActivity) {
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>().first { it.isResumed }
        page.requireView().findViewById<View>(R.id.btnListenEmissionRadioLiveVerticale)!!.performClick()
    }

    /** Once something plays, the sticky player shows; its tap opens the full player. */
    private fun openFullPlayer(activity: MainActivity): PlayerFragment {
        runUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        MainScreen.settle(1000)
        val sticky = activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!
        assertTrue(sticky.isShown)
        sticky.performClick()
        MainScreen.settle(1000)
        return activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlayerFragment
    }

    @Test
    fun theStickyPlayerOfARadioOpensTheFullPlayerThatPausesPlaysAndCloses() {
        val activity = open()
        // Before anything plays, there is no sticky player (an empty one) over the screen.
        assertFalse(activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!.isShown)
        listenToTheLive(activity)
        val player = openFullPlayer(activity)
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

    /**
     * The menu of a live (the programme on air and its radio): its local radio row opens the radio's
     * frequency choice, its programme row closes the player and opens the programme's page.
     */
    @Test
    fun theLiveMenuOpensTheLocalRadioChoiceAndTheProgrammePage() {
        val activity = open()
        listenToTheLive(activity)
        val player = openFullPlayer(activity)
        fun menu(): PlayerLiveReplayKebabBottomDialog {
            player.requireView().findViewById<View>(R.id.btnMorePlayer)!!.performClick()
            runUntil { (player.childFragmentManager.findFragmentByTag("--KebabLiveReplay--") as? PlayerLiveReplayKebabBottomDialog)?.view != null }
            return player.childFragmentManager.findFragmentByTag("--KebabLiveReplay--") as PlayerLiveReplayKebabBottomDialog
        }

        val local = menu().requireView().findViewById<View>(R.id.listenLocalRadioPlayer)!!
        assertTrue(local.isShown)
        local.performClick()
        val frequencies = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsSubActivity::class.java.name, frequencies.component?.className)
        assertEquals("FREQUENCY", frequencies.getStringExtra("KIND"))
        assertEquals("rtl2", frequencies.getStringExtra("DATA_STRING"))

        val dialog = menu()
        val programme = dialog.requireArguments().getParcelable<Content>("keyContent")!!
        dialog.requireView().findViewById<View>(R.id.navigateToKebabReplayPlayer)!!.performClick()
        MainScreen.settle(2000)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer))
        val page = activity.content() as DetailProgramFragment
        assertTrue(MainScreen.texts(page.requireView()).toString(), programme.title in MainScreen.texts(page.requireView()))
    }

    /**
     * A replay's full player: releasing its seek bar puts the replay at that share of its duration
     * (the seek bar runs to 1000). The back-end's files hold each replay's first seconds, which the
     * host's audio output takes at once: the radio's replays (and a pre-roll) have all played when
     * the seek comes, and the seek takes the last one back to the point asked for.
     */
    @Test
    fun theSeekBarOfAReplayMovesItsPosition() {
        val activity = open("jaltevo://replay/c1-e1")
        activity.content()!!.requireView().findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        val player = openFullPlayer(activity)
        runUntil { state() == PlaybackStateCompat.STATE_STOPPED && connection.isPlayingAd.value == false }
        val positions = mutableListOf<Long>()
        connection.playbackState.observeForever { positions += it.position }

        val seekBar = player.requireView().findViewById<SeekBar>(R.id.seekBarProgressPlayer)!!
        assertTrue(seekBar.isShown)
        seekBar.progress = 1
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        val target = connection.curPlayingSong.value!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000
        runUntil { target in positions }
        assertTrue("$target in $positions", target in positions)
    }
}

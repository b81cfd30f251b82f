package com.jaltevo.app.playlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.realTimeAudio
import com.jaltevo.app.host.runUntil
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 10: a replay played from its page gets its radio's other replays queued up next (the app's
 * item provider asks the back-end's discover list); the full player's playlist button opens the
 * queue, which shows what plays and what waits, and a tap on a waiting replay plays it.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class UpNextQueueTest {
    @Before
    fun playInRealTime() = ShadowAudioTrack.addAudioDataListener(realTimeAudio)

    @After
    fun stopPlayingInRealTime() = ShadowAudioTrack.removeAudioDataListener(realTimeAudio)

    @Test
    fun theFullPlayersPlaylistButtonOpensTheQueueWhoseWaitingReplayPlaysOnATap() {
        val connection = GoPlayer.get().musicServiceConnection
        val activity = MainScreen.open("jaltevo://replay/c2-e1")
        // The sticky player's animation restarts on each progress tick of what plays.
        ShadowChoreographer.setPaused(true)
        activity.content()!!.requireView().findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        runUntil { nowPlaying() != null && connection.curQueuePlaying.value.orEmpty().size > 1 }

        val queue = connection.curQueuePlaying.value.orEmpty()
        assertEquals("c2-e1", queue.first().mediaId)
        // The discover list: the other replays of the radio (Radio Une: c1, c2, c3).
        assertEquals(11, queue.size - 1)
        assertTrue(queue.drop(1).all { it.mediaId!!.matches(Regex("c[123]-e[1-4]")) && it.mediaId != "c2-e1" })

        activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!.performClick()
        MainScreen.settle(300)
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)!!
        player.requireView().findViewById<View>(R.id.btnPlaylist)!!.performClick()
        MainScreen.settle(300)
        val playlist = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlaylistFragment
        val list = playlist.requireView().findViewById<RecyclerView>(R.id.playlistRecyclerView)!!
        // What plays, then what waits behind it, each under its title.
        val texts = MainScreen.texts(list)
        assertEquals(listOf("En cours", queue[0].title.toString()), texts.take(2))
        assertEquals(listOf("À venir", queue[1].title.toString()), texts.drop(3).take(2))

        // The user scrolls down to a replay further on in the queue (its rows follow the three
        // above) and taps it.
        val waiting = queue.indexOfFirst { it.mediaId == "c2-e2" }
        list.scrollToPosition(list.adapter!!.itemCount - queue.size + waiting)
        MainScreen.settle(100)
        MainScreen.rowWithText(list, queue[waiting].title.toString())!!.performClick()
        // The player's thread takes the skip once it has handed the audio it already holds to the
        // output, at a device's pace: some seconds of the replays before.
        runUntil(steps = 3000) { nowPlaying()?.mediaId == "c2-e2" }
        assertEquals("c2-e2", nowPlaying()?.mediaId)

        // Its close button takes the queue away, back to the full player.
        playlist.requireView().findViewById<View>(R.id.playlistCloseButton)!!.performClick()
        MainScreen.settle(1000)
        assertEquals(player, activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer))
    }
}

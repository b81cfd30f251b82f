package com.jaltevo.app.player.goplayer

import androidx.fragment.app.Fragment
import app.click.PlayRadioFromMediaId
import com.jaltevo.app.detail.sound.DetailSoundRepository
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Job 8 as the app joins it: SwitchApplication builds GoPlayer with the app's music source; a
 * radio's play request goes through the session to MusicService, which resolves the radio's live
 * stream from the back-end (GeoBo) and plays it; then a replay, played as the app's screens play
 * one (APlayerPresenter.playReplay), plays its file from the back-end.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlaybackServiceTest {
    @Test
    fun playsARadioLiveThenAReplayFromTheBackend() {
        val connection = GoPlayer.get().musicServiceConnection
        runUntil { connection.isReady }
        assertTrue("connected to the service", connection.isReady)
        // A radio is chosen once the service has its radios, as the app lists them first.
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        fun playing(mediaId: String) = nowPlaying()?.mediaId == mediaId
        fun playingUri() = nowPlaying()?.mediaUri.toString()

        val radio = runBlocking { ScheduleManager.getRadioList() }.first { it.slug == "rtl" }
        runBlocking { PlayRadioFromMediaId(radio)(this) }
        runUntil { playing(radio.id) }
        assertTrue("the live plays", playing(radio.id))
        assertTrue(playingUri(), playingUri().endsWith("/live/rtl"))

        val replay = runBlocking { DetailSoundRepository().getReplayById("c2-e1") }!!
        val content = runBlocking { ScheduleManager.getContent() }.values.first { it.replayLocalId == replay.programId }
        object : APlayerPresenter(null as Fragment?) {}.playReplay(replay, content, emptyList())
        runUntil { playing(replay.id) }
        assertTrue("the replay plays", playing(replay.id))
        assertTrue(playingUri(), playingUri().endsWith("/replays/c2-e1.wav"))
    }
}

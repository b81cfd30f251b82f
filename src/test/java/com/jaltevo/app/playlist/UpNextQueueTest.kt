package com.jaltevo.app.playlist

import androidx.fragment.app.Fragment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Job 10: a replay played alone gets its radio's other replays queued up next (the app's item
 * provider asks the back-end's discover list); the up-next list's presenter plays the item
 * clicked in it.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class UpNextQueueTest {
    @Test
    fun aReplayQueuesItsRadiosReplaysUpNextAndTheClickedOnePlays() {
        val connection = GoPlayer.get().musicServiceConnection
        runUntil { connection.isReady && GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }

        val replay = runBlocking { DetailSoundRepository().getReplayById("c2-e1") }!!
        val content = runBlocking { ScheduleManager.getContent() }.values.first { it.replayLocalId == replay.programId }
        runBlocking { object : APlayerPresenter(null as Fragment?) {}.addReplayToMusicService(replay, content) }
        runUntil { connection.curQueuePlaying.value.orEmpty().size > 1 }

        val queue = connection.curQueuePlaying.value.orEmpty().map { it.mediaId!! }
        assertEquals("c2-e1", queue.first())
        // The discover list: the other replays of the radio (Radio Une: c1, c2, c3).
        assertEquals(11, queue.size - 1)
        assertTrue(queue.drop(1).all { it.matches(Regex("c[123]-e[1-4]")) && it != "c2-e1" })

        PlaylistPresenter(null).onClickQueueItem("c2-e2")
        runUntil { nowPlaying()?.mediaId == "c2-e2" }
        assertEquals("c2-e2", nowPlaying()?.mediaId)
    }
}

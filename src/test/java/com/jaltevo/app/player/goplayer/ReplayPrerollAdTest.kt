package com.jaltevo.app.player.goplayer

import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import androidx.media.MediaBrowserServiceCompat
import backend.LocalBackend
import com.jaltevo.app.detail.sound.DetailSoundRepository
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * Job 11: a replay chosen to play, and each next item the player moves on to, runs its pre-roll first:
 * SwitchAdManager, when the replay's obleno configuration from the back-end names a pre-roll zone,
 * asks the ad server for an ad for that replay (RequestAdOrFallbackJob), plays the VAST ad through
 * the player, then the replay.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class])
class ReplayPrerollAdTest {
    private val backend = LocalBackend.startShared()
    private val app = RuntimeEnvironment.getApplication()
    private var service: ServiceController<MusicService>? = null

    /** A source holding the given replays, as the app's music source holds a programme's. */
    private class ReplaySource(private val replays: List<MediaMetadataCompat>) : GoMusicSource(object : GoBrowserTree() {
        override suspend fun onInitialDataFetched(context: android.content.Context, data: Map<String, List<Any>>) = Unit
    }) {
        override val playableContent get() = replays
        override suspend fun fetchMediaData() {
            replays.forEach { addMedia(it, false) }
            state = State.STATE_INITIALIZED
        }
    }

    /** The replay's metadata as the app builds it from the back-end's replay and programme. */
    private fun replay(id: String): MediaMetadataCompat = runBlocking {
        val replay = DetailSoundRepository().getReplayById(id)!!
        val content = DetailSoundRepository().getContentById(replay.programId)!!
        replay.toMediaMetadataCompat(content.id, content)
    }

    /**
     * The service with GoPlayer and the app's ad manager, bound as MusicServiceTest binds it: the
     * app's own player connection (made in SwitchApplication.onCreate) is dropped first.
     */
    private fun startPlayer(vararg replays: MediaMetadataCompat): MusicService {
        GoPlayer.clear()
        val source = ReplaySource(replays.toList())
        GoPlayer.Builder(app).withMusicSource(source).withAdManager(SwitchAdManager()).build()
        GoPlayer.get().musicServiceConnection.clear(GoPlayer.get().adManager)
        val controller = Robolectric.buildService(MusicService::class.java).also { service = it }
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            controller.create().get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        GoPlayer.clear()
        GoPlayer.Builder(app).withMusicSource(source).withAdManager(SwitchAdManager()).build()
        runUntil { GoPlayer.get().musicServiceConnection.isReady }
        return controller.get()
    }

    @After
    fun tearDown() {
        service?.destroy()
        GoPlayer.clear()
    }

    private fun playing(service: MusicService) = service.currentPlayer.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun playsContent(service: MusicService, id: String) =
        !GoPlayer.get().adManager.isPlayingAd() && service.currentPlayer.currentMediaItem?.mediaId == id && service.exoplayer.isPlaying

    /** Plays [id] as the session's play request hands it to the service's preparer. */
    private fun play(service: MusicService, id: String) = service.musicPlaybackPreparer.onPrepareFromMediaId(id, true, null)

    @Test
    fun playsTheBookedPrerollBeforeTheReplay() {
        val service = startPlayer(replay("c3-e1"))
        val before = backend.adEvents.size
        play(service, "c3-e1")

        runUntil { playing(service)?.endsWith("ad-1.wav") == true }
        assertEquals("${backend.baseUrl}/${LocalBackend.MEDIA}/ads/ad-1.wav", playing(service))
        // The trackers reach the back-end on their own threads, after the ad's end.
        runUntil { playsContent(service, "c3-e1") && backend.adEvents.size - before >= 6 }
        assertEquals(listOf("ad-1:impression", "ad-1:start", "ad-1:firstQuartile", "ad-1:midpoint", "ad-1:thirdQuartile", "ad-1:complete"),
            backend.adEvents.drop(before))
        assertTrue(playsContent(service, "c3-e1"))
    }

    /**
     * No fill (no booking for the replay's programme) plays the replay at once; moving on to the next
     * item, as the player's next button does, runs that item's pre-roll; an ad heard less than the
     * Remote Config adsCappingSeconds ago (its third quartile records it) leaves the replay after it
     * without one.
     */
    @Test
    fun noFillPlaysTheReplayTheNextItemHasItsPrerollAndCappingNone() {
        val service = startPlayer(replay("c1-e1"), replay("c3-e1"), replay("c3-e2"))
        val before = backend.adEvents.size

        play(service, "c1-e1")
        runUntil { playsContent(service, "c1-e1") }
        assertEquals(emptyList<String>(), backend.adEvents.drop(before))

        service.currentPlayer.seekToNextMediaItem()
        runUntil { playing(service)?.endsWith("ad-1.wav") == true }
        runUntil { playsContent(service, "c3-e1") && backend.adEvents.size - before >= 6 }
        assertEquals("ad-1:complete", backend.adEvents.last())

        val heard = backend.adEvents.size
        service.currentPlayer.seekToNextMediaItem()
        runUntil { playsContent(service, "c3-e2") }
        assertEquals(heard, backend.adEvents.size)
    }
}

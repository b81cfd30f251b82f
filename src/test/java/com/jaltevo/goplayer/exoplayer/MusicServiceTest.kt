package com.jaltevo.goplayer.exoplayer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.session.MediaController
import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.Player
import com.jaltevo.app.host.runUntil
import com.jaltevo.goplayer.settings.GoPlayer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * Job 8: GoPlayer's MusicServiceConnection connects to MusicService; a play request for a radio,
 * given to the service's preparer as the session connector gives it, queues the radio, and
 * ExoPlayer loads the stream served on loopback and plays it. Robolectric has no audio decoder, so
 * ExoPlayer enables no renderer for the MP3 track and plays on its own clock: the playing state
 * still needs the stream to be fetched and parsed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [LinkedMediaSession::class, LinkedMediaController::class])
class MusicServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val requests = AtomicInteger()
    private lateinit var server: HttpServer
    private lateinit var service: ServiceController<MusicService>

    /** One second of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), as a radio streams them. */
    private fun mp3(): ByteArray {
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        return ByteArray(417 * 39).also { out -> repeat(39) { frame.copyInto(out, it * 417) } }
    }

    /** A source holding one live radio at the given address. */
    private class OneRadioSource(private val radio: MediaMetadataCompat) : GoMusicSource(object : GoBrowserTree() {
        override suspend fun onInitialDataFetched(context: android.content.Context, data: Map<String, List<Any>>) = Unit
    }) {
        override val playableContent get() = listOf(radio)
        override suspend fun fetchMediaData() {
            addMedia(radio, true)
            state = State.STATE_INITIALIZED
        }
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/live.mp3") { exchange ->
                requests.incrementAndGet()
                val body = mp3()
                exchange.responseHeaders.add("Content-Type", "audio/mpeg")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val radio = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "radio-1")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Radio 1")
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "http://127.0.0.1:${server.address.port}/live.mp3")
            .putString(GoMusicSource.MEDIA_MIME_TYPE, "audio/mpeg")
            .putString(GoBrowserTree.parentIdKey, "com.jaltevo.goplayer.root")
            .build()
        val source = OneRadioSource(radio)
        // MusicService reads GoPlayer when it is created, and the connection that GoPlayer builds
        // binds at once: a first player lets Robolectric create the service that answers the bind
        // of the second.
        GoPlayer.Builder(app).withMusicSource(source).build()
        GoPlayer.get().musicServiceConnection.clear(GoPlayer.get().adManager)
        service = Robolectric.buildService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            service.create().get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        GoPlayer.clear()
        GoPlayer.Builder(app).withMusicSource(source).build()
    }

    @After
    fun tearDown() {
        service.destroy()
        GoPlayer.clear()
        server.stop(0)
    }

    @Test
    fun playsTheServedStreamFromAPlayRequest() {
        val connection = GoPlayer.get().musicServiceConnection
        runUntil { connection.isReady }
        assertTrue("connected to the service", connection.isReady)

        // Robolectric's MediaController doesn't reach the session's callback: the request goes in
        // where the session connector hands a play-from-media-id to the service's preparer.
        service.get().musicPlaybackPreparer.onPrepareFromMediaId("radio-1", true, null)
        val player = service.get().exoplayer
        runUntil { player.isPlaying }

        assertTrue("the stream was fetched", requests.get() > 0)
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.isPlaying)
        assertEquals("radio-1", service.get().currentPlayer.currentMediaItem?.mediaId)
    }

    @Test
    fun aDownloadCommandNeedsTheMediaIdAndTakesItAlone() {
        val preparer = service.get().musicPlaybackPreparer
        val player = service.get().currentPlayer
        // A removed download names the media alone (DownloadActionLambda mode 0); a finished one
        // adds the local file (DownloadService).
        assertTrue(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf("UPDATE_LOCALE_FILE_MEDIAID_KEY" to "radio-1"), null))
        assertTrue(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf(
            "UPDATE_LOCALE_FILE_MEDIAID_KEY" to "radio-1", "UPDATE_LOCALE_FILE_REMOVE_KEY" to false,
            "UPDATE_LOCALE_FILE_NEW_URL_KEY" to "file:///data/download/radio-1.mp3"
        ), null))
        assertFalse(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf("UPDATE_LOCALE_FILE_REMOVE_KEY" to true), null))
    }
}

package com.jaltevo.app.player.goplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import androidx.core.os.bundleOf
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.exoplayer.MusicNotificationManager
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Job 8 as the app joins it: SwitchApplication builds GoPlayer with the app's music source; an
 * episode page's listen button has MusicService play the replay's file from the back-end; back on
 * the radios tab, its live block's listen button has the service play the radio's live stream,
 * resolved from the back-end (GeoBo).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlaybackServiceTest {
    @Test
    fun anEpisodePagePlaysItsReplayThenTheRadiosTabTheLive() {
        val activity = MainScreen.open("jaltevo://replay/c2-e1")
        ShadowChoreographer.setPaused(true)
        fun playingUri() = nowPlaying()?.mediaUri.toString()
        activity.findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        runUntil { nowPlaying()?.mediaId == "c2-e1" }
        assertTrue(playingUri(), playingUri().endsWith("/replays/c2-e1.wav"))

        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.settle(2000)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>().first { it.isResumed }
        page.requireView().findViewById<View>(R.id.btnListenEmissionRadioLiveVerticale)!!.performClick()
        runUntil { playingUri().endsWith("/live/rtl2") }
        assertTrue(playingUri(), playingUri().endsWith("/live/rtl2"))
    }

    /**
     * The download command, as the session hands it to the service's preparer: a removed download
     * names the media alone (DownloadActionLambda mode 0), a finished one adds the local file
     * (DownloadService); one without the media is not taken. The session tells its sender nothing
     * back and Robolectric keeps the service it binds to itself: a MusicService created here, with
     * the app's GoPlayer, takes the command.
     */
    @Test
    fun aDownloadCommandNeedsTheMediaIdAndTakesItAlone() {
        val service = Robolectric.buildService(MusicService::class.java).create()
        val preparer = service.get().musicPlaybackPreparer
        val player = service.get().currentPlayer
        assertTrue(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf("UPDATE_LOCALE_FILE_MEDIAID_KEY" to "c1-e1"), null))
        assertTrue(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf(
            "UPDATE_LOCALE_FILE_MEDIAID_KEY" to "c1-e1", "UPDATE_LOCALE_FILE_REMOVE_KEY" to false,
            "UPDATE_LOCALE_FILE_NEW_URL_KEY" to "file:///data/download/c1-e1.mp3"
        ), null))
        assertFalse(preparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf("UPDATE_LOCALE_FILE_REMOVE_KEY" to true), null))
        service.destroy()
    }

    /**
     * A voice search ("play Radio Fun"), as the session hands it to the service's preparer: the
     * radio whose title holds the words is prepared, though the radios listed before it have no
     * genre to look in.
     */
    @Test
    fun aSearchPreparesTheRadioItNames() {
        val service = Robolectric.buildService(MusicService::class.java).create()
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        service.get().musicPlaybackPreparer.onPrepareFromSearch("Radio Fun", true, null)
        runUntil { service.get().currentPlayer.currentMediaItem?.mediaId == "r3" }
        assertEquals("r3", service.get().currentPlayer.currentMediaItem?.mediaId)
        service.destroy()
    }

    /**
     * "Next" on the last radio of the service's list, a live stream, takes that radio's live again
     * at its live edge, not the first radio of the list.
     */
    @Test
    fun nextOnTheLastRadioStaysOnItsLive() {
        val service = Robolectric.buildService(MusicService::class.java).create()
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        val last = GoPlayer.get().musicSource.playableContent.last().description.mediaId!!
        service.get().musicPlaybackPreparer.onPrepareFromMediaId(last, true, null)
        val player = service.get().currentPlayer
        runUntil { player.currentMediaItem?.mediaId == last && player.isCurrentMediaItemLive }
        assertTrue(player.isCurrentMediaItemLive)
        player.seekToNext()
        assertEquals(last, player.currentMediaItem?.mediaId)
        service.destroy()
    }

    /**
     * A file given to the current item while the player is stopped (its download finished
     * meanwhile) is what the next play loads.
     */
    @Test
    fun aFileGivenToTheStoppedItemIsPlayedOnPlay() {
        val service = Robolectric.buildService(MusicService::class.java).create()
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        val id = GoPlayer.get().musicSource.playableContent.first().description.mediaId!!
        service.get().musicPlaybackPreparer.onPrepareFromMediaId(id, true, null)
        val player = service.get().currentPlayer
        runUntil { player.currentMediaItem?.mediaId == id && player.isPlaying }
        player.stop()

        service.get().musicPlaybackPreparer.onCommand(player, "UPDATE_LOCALE_FILE_REQUEST", bundleOf(
            "UPDATE_LOCALE_FILE_MEDIAID_KEY" to id, "UPDATE_LOCALE_FILE_REMOVE_KEY" to false,
            "UPDATE_LOCALE_FILE_NEW_URL_KEY" to "file:///data/download/$id.mp3"
        ), null)
        player.play()

        assertEquals("file:///data/download/$id.mp3", player.currentMediaItem?.localConfiguration?.uri.toString())
        service.destroy()
    }

    /**
     * The notification's artwork follows the track: after a radio's logo, a track without an
     * image shows none, not the radio's logo. The notification asks the service's description
     * adapter for it with a callback that only PlayerNotificationManager makes.
     */
    @Test
    fun aTrackWithoutAnImageDoesNotShowThePreviousArtwork() {
        val service = Robolectric.buildService(MusicService::class.java).create()
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        val manager = service.get().musicNotificationManager
        val session = service.get().mediaSession
        val adapter = MusicNotificationManager.NotificationDescriptionAdapter(manager, MediaControllerCompat(service.get(), session.sessionToken))
        val callback = ReflectionHelpers.callConstructor(PlayerNotificationManager.BitmapCallback::class.java,
            ClassParameter.from(PlayerNotificationManager::class.java, ReflectionHelpers.getField(manager, "notificationManager")),
            ClassParameter.from(Int::class.javaPrimitiveType, -1))
        val player = service.get().currentPlayer
        session.setMetadata(GoPlayer.get().musicSource.playableContent.first())
        adapter.getCurrentLargeIcon(player, callback)
        runUntil { manager.largeIcon != null }
        assertNotNull(manager.largeIcon)

        session.setMetadata(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "no-image")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Sans image").build())

        assertNull(adapter.getCurrentLargeIcon(player, callback))
        service.destroy()
    }
}

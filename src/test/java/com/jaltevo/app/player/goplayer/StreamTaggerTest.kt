package com.jaltevo.app.player.goplayer

import android.net.Uri
import android.view.View
import backend.LocalBackend
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import java.util.EnumMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 8: a replay played from its page is measured, once the user has consented: SwitchTrackingManager's
 * stream tagger gets a session from the audience server and sends it the replay's play hit, then its
 * stop hit when the player moves on, under the stream name the app gives (the replay's title).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class StreamTaggerTest {
    private val backend = LocalBackend.startShared()

    @Test
    fun aReplayPlayedFromItsPageSendsItsPlayAndStopHits() {
        DidomiManager.setUserAgreeToAll()
        val before = backend.audienceHits.size
        val activity = MainScreen.open("jaltevo://replay/c2-e1")
        ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        runUntil { nowPlaying()?.mediaId == "c2-e1" }
        val name = nowPlaying()!!.title.toString()
        runUntil { backend.audienceHits.drop(before).any { it.endsWith("stop $name") } }
        val hits = backend.audienceHits.drop(before).filter { it.endsWith(" $name") }
        val session = hits.first().substringBefore(' ')
        assertEquals(listOf("$session state play $name", "$session state stop $name"), hits)
    }

    /** The tagger's customer values are shared by its hits: a hit resent disconnected must not mark the next live one. */
    @Test
    fun aDisconnectedHitLeavesTheNextHitsStandard() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication())
        val customerValues = EnumMap<HitParamType, String>(HitParamType::class.java)
        fun hit(type: TransmissionType) = Hit(0, StreamingEvent(0, null, EventState.PLAY, EventType.STATE),
            Uri.parse("https://collecte.example.com"), "serial", "name", 0, customerValues, emptyList(),
            EnumMap(HitParamType::class.java), EnumMap(HitParamType::class.java), ConsentType.OPT_IN, 1, AuthResponse(), type)
        assertEquals("d", hit(TransmissionType.DISCONNECTED).buildUrl().getQueryParameter("tt"))
        assertNull(hit(TransmissionType.STANDARD).buildUrl().getQueryParameter("tt"))
    }
}

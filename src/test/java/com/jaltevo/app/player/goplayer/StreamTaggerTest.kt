package com.jaltevo.app.player.goplayer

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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}

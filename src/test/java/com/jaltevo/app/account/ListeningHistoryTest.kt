package com.jaltevo.app.account

import android.view.View
import backend.LocalBackend
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.MainScreen.replayMenu
import com.jaltevo.app.extension.formatToFullServerDate
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.host.signIn
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.LoginBundle
import com.jaltevo.app.network.model.LoginServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * Job 37: the listening history kept by the back-end comes back at sign-in, the account lists the
 * replays to resume, each at the position where it was left; and the rules of what is kept.
 */
@RunWith(AppTestRunner::class)
class ListeningHistoryTest {
    private val backend = LocalBackend.startShared()

    private fun login(email: String): LoginServer = runBlocking {
        backend.addUser(email, "Secret123")
        (NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.login(LoginBundle(email, "Secret123")) } as NetworkManager.ApiResult.Success).value
    }

    @Test
    fun aReplayLeftHalfwayElsewhereIsOfferedToResumeWhereItWasLeft() {
        val login = login("lina@example.com")
        // Another device reports ten minutes of an episode of Le Grand Matin.
        (URL("${backend.baseUrl}/api.radio.example/mobile/me/playbacks").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Authorization", "Bearer ${login.oauth!!.token}")
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""[{"replayId":"c1-e1","updatedAt":"${Date().formatToFullServerDate()}","state":1,"progress":600}]""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        Session.signIn(login)

        val activity = MainScreen.open()
        activity.findViewById<View>(R.id.bottomBarAccount)!!.performClick()
        MainScreen.settle(3000)
        val texts = MainScreen.texts(activity.content()!!.requireView())
        assertTrue(texts.toString(), texts.any { it.startsWith("Le Grand Matin du ") })
        // The player is handed the stored replay, which starts at the saved position.
        val replay = PlaybackManager.getPlayback("rrc1-e1")!!.replay!!
        assertEquals(600_000L, replay.savedPosition)

        // The episode's menu on the programme page takes it off the list to resume.
        val menu = MainScreen.open("jaltevo://program/c1").replayMenu(replay.title)
        menu.requireView().findViewById<View>(R.id.removePlayback)!!.performClick()
        MainScreen.settle(1000)
        assertTrue(PlaybackManager.getHistoricReplayList().isEmpty())
    }

    @Test
    fun underTenSecondsNothingIsKeptAndTheLastSecondsCountAsRead() = runBlocking {
        signIn("noe@example.com")
        MainScreen.open()
        val replay = NetworkManager.switchNetwork.getReplayById("c2-e1").toMobile()

        replay.savedPosition = 5_000
        PlaybackManager.addOrUpdate(replay)
        assertNull(PlaybackManager.getPlayback(replay.revoId))

        replay.savedPosition = 60_000
        PlaybackManager.addOrUpdate(replay)
        assertEquals(listOf(replay.id), PlaybackManager.getHistoricReplayList().map { it.id })
        // The upload job hands the position (in seconds) to the back-end.
        runUntil { backend.user("noe@example.com")!!.playbacks[replay.id] != null }
        assertEquals(60, backend.user("noe@example.com")!!.playbacks[replay.id]!!["progress"].asInt)

        replay.savedPosition = replay.duration * 1000L - 1000
        PlaybackManager.addOrUpdate(replay)
        assertEquals(Playback.State.READ.ordinal, PlaybackManager.getPlayback(replay.revoId)!!.state)
        assertEquals(0L, PlaybackManager.getPlayback(replay.revoId)!!.replay!!.savedPosition)
        assertTrue(PlaybackManager.getHistoricReplayList().isEmpty())
    }
}

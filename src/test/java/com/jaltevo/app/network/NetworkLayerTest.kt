package com.jaltevo.app.network

import backend.LocalBackend
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.BlockNews
import com.jaltevo.app.network.bundle.LoginBundle
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.repository.AllScheduleRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app's own clients against the back-end stand-in on loopback: the start-up data path, a
 * repository call whose token has expired, and the failures the code turns into errors.
 */
@RunWith(AppTestRunner::class)
class NetworkLayerTest {
    private val backend = LocalBackend.startShared()

    /** The store the app's clients read and write (NetworkManager keeps one for the process). */
    private val preferences get() = NetworkManager.preferenceManager

    @Test
    fun fetchBaseDataFillsTheCaches() = runBlocking {
        assertTrue(ScheduleManager.fetchBaseData())
        assertNotNull(ScheduleManager.preferenceManager.jsonConfiguration)
        assertNotNull(ScheduleManager.preferenceManager.jsonSchedule)
        assertEquals(listOf("rtl", "rtl2", "fun_radio"), ScheduleManager.getRadioList().filterNot { it.isWebRadio }.map { it.slug })
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallMadeAgain() = runBlocking {
        assertTrue(NetworkManager.checkTokenValidity())
        val expired = preferences.token
        backend.expireTokens()

        val result = AllScheduleRepository(preferences, null).getApiData()

        assertTrue(result is NetworkManager.ApiResult.Success)
        assertNotEquals(expired, preferences.token)
    }

    @Test
    fun anUnknownIdAndAWrongPasswordComeBackAsErrors() = runBlocking {
        val replay = NetworkManager.executeRequest { getReplayById("no-such-replay") }
        assertEquals(404, (replay as NetworkManager.ApiResult.Error).code)

        backend.addUser("listener@mail.example", "right-password")
        val login = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.login(LoginBundle("listener@mail.example", "wrong")) }
        assertEquals("Identifiant ou mot de passe incorrect", (login as NetworkManager.ApiResult.Error).reason)
    }

    /** A news block that comes without its list of news gives a block with no news. */
    @Test
    fun aNewsBlockWithoutItsNewsHasNone() {
        val block = NetworkManager.gson.fromJson("""{"type":"news","radioId":"rtl","title":"Actualités"}""", BlockServer::class.java)

        assertEquals(emptyList<Any>(), (block.toMobile() as BlockNews).newsList)
    }
}

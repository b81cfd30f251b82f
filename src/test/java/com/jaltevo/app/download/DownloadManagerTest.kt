package com.jaltevo.app.download

import backend.LocalBackend
import com.jaltevo.app.account.Session
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.LoginBundle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The offline downloads' rules: a download plays from its file for 15 days, then counts as expired
 * (its file removed at the next start), and after 30 days it leaves the list.
 */
@RunWith(AppTestRunner::class)
class DownloadManagerTest {
    private val backend = LocalBackend.startShared()

    @Test
    fun aDownloadExpiresAfter15DaysAndLeavesTheListAfter30() = runBlocking {
        backend.addUser("ada@example.com", "Secret123")
        val login = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.login(LoginBundle("ada@example.com", "Secret123")) }
        Session.signIn((login as NetworkManager.ApiResult.Success).value)
        val replays = (NetworkManager.executeRequest { getLastReplays("emission", 3) } as NetworkManager.ApiResult.Success)
            .value.map { it.toMobile() }
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        val downloads = listOf(now, now - 16 * day, now - 31 * day).mapIndexed { i, at -> Download(replays[i], at, DownloadState.DOWNLOADED) }
        downloads.forEach {
            it.localFile().parentFile!!.mkdirs()
            it.localFile().writeText("audio")
            DownloadManager.updateDownload(it)
        }

        DownloadManager.init()

        assertEquals(listOf(replays[0].revoId, replays[1].revoId), DownloadManager.listDownload().map { it.replay.revoId })
        assertNotNull(DownloadManager.getDownloadedFile(replays[0].revoId))
        assertNull(DownloadManager.getDownloadedFile(replays[1].revoId))
        assertFalse(downloads[1].localFile().exists())
    }
}

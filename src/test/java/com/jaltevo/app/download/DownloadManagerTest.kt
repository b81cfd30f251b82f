package com.jaltevo.app.download

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.MainScreen.replayMenu
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.host.signIn
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.replayList.ReplayListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.URL

/**
 * Job 38: a replay's menu downloads its audio file from the back-end for offline listening, and the
 * download shows on the account's downloads block and in the download deeplink's list, till its row's
 * menu in the list opened from the account removes it and the block shows its empty state; and the
 * rules: a download plays from its file for 15 days, then counts as expired (its file removed at the
 * next start), and after 30 days it leaves the list.
 */
@RunWith(AppTestRunner::class)
class DownloadManagerTest {
    @Test
    fun theDownloadRowOfAReplaysMenuKeepsItsAudioFileAndListsItTillItIsRemoved() {
        runBlocking { signIn("max@example.com") }
        val activity = MainScreen.open("jaltevo://program/c1")
        val menu = activity.replayMenu("Le Grand Matin du ")
        menu.requireView().findViewById<View>(R.id.download)!!.performClick()

        runUntil { DownloadManager.getDownloadedFile(menu.replay.revoId)?.exists() == true }
        val file = DownloadManager.getDownloadedFile(menu.replay.revoId)
        assertNotNull(DownloadManager.listDownload().map { it.replay.revoId }.toString(), file)
        assertArrayEquals(URL(menu.replay.url).readBytes(), file!!.readBytes())

        menu.dismiss()
        activity.selectBottomBarItem(R.id.bottomBarAccount)
        MainScreen.settle(1000)
        assertEquals(DownloadManager.count(), activity.findViewById<RecyclerView>(R.id.rvDownloadsMyAccountInfo)!!.adapter!!.itemCount)
        val list = MainScreen.open("jaltevo://download").content() as ReplayListFragment
        assertTrue(MainScreen.texts(list.requireView()).contains(menu.replay.title))

        activity.findViewById<View>(R.id.maskRVDownloadsMyAccountInfo)!!.performClick()
        MainScreen.settle(1000)
        activity.replayMenu(menu.replay.title).requireView().findViewById<View>(R.id.deleteDownload)!!.performClick()
        MainScreen.settle(1000)
        @Suppress("DEPRECATION") activity.onBackPressed()
        MainScreen.settle(1000)
        assertTrue(activity.findViewById<View>(R.id.groupEmptyDownloadsMyAccountInfo)!!.isVisible)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvDownloadsMyAccountInfo)!!.adapter!!.itemCount)
    }

    @Test
    fun aDownloadExpiresAfter15DaysAndLeavesTheListAfter30() = runBlocking {
        signIn("ada@example.com")
        // The app's objects outlive each test's application: start from no downloads.
        DownloadManager.clear(force = true)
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

    /**
     * A download removed while the main thread goes through the list (its file is deleted
     * meanwhile) leaves the list once that pass is over, not in the middle of it.
     */
    @Test
    fun aDownloadRemovedWhileTheListIsReadLeavesItAfterThatPass() = runBlocking {
        signIn("eve@example.com")
        DownloadManager.clear(force = true)
        val replays = (NetworkManager.executeRequest { getLastReplays("emission", 2) } as NetworkManager.ApiResult.Success)
            .value.map { it.toMobile() }
        val downloads = replays.map { Download(it, System.currentTimeMillis(), DownloadState.DOWNLOADED) }
        downloads.forEach {
            it.localFile().parentFile!!.mkdirs()
            it.localFile().writeText("audio")
            DownloadManager.updateDownload(it)
        }

        val read = DownloadManager.downloads.map { download ->
            if (download.replay.revoId == replays[0].revoId) {
                DownloadManager.removeDownload(download.replay.revoId)
                while (download.localFile().exists()) Thread.sleep(10)
                Thread.sleep(200)
            }
            download.replay.revoId
        }
        runUntil { DownloadManager.count() == 1 }

        assertEquals(replays.map { it.revoId }, read)
        assertEquals(listOf(replays[1].revoId), DownloadManager.listDownload().map { it.replay.revoId })
    }
}

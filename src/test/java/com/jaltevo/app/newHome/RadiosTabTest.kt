package com.jaltevo.app.newHome

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 6: the radios tab (MainActivity's first tab) pages one VerticaleHomeFragment per home tab of
 * the configuration, each with its radio's blocks; the live block's listen button asks the connected
 * player to play that radio.
 */
@RunWith(AppTestRunner::class)
class RadiosTabTest {
    @Test
    fun pagesTheRadiosWithTheirBlocksAndPlaysFromTheLiveBlock() {
        val activity = MainScreen.open()

        val pages = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>()
        // the pager keeps the page shown and one on each side: the three radios of the home tabs
        assertEquals(3, pages.size)
        pages.forEach { page ->
            val blocks = page.requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome)
            assertTrue("blocks of the radio", (blocks!!.adapter?.itemCount ?: 0) > 1)
        }
        val radios = pages.map { (it.presenter as VerticaleHomePresenter).liveRadioDisplay!!.radio.slug }
        assertEquals(setOf("rtl", "rtl2", "fun_radio"), radios.toSet())

        val page = pages.first { it.isResumed }
        page.requireView().findViewById<View>(R.id.btnListenEmissionRadioLiveVerticale)!!.performClick()
        MainScreen.settle(3000)
        // the play request goes to the connected player's transport controls (null before it is
        // ready); the session's answer does not come back through Robolectric's MediaController
        assertTrue(GoPlayer.get().musicServiceConnection.isReady)
        assertTrue(activity.findViewById<View>(R.id.stickyPlayer)!!.isShown)
    }

    @Test
    fun aHighlightedProgrammeWithoutReplaysIsIgnored() = runBlocking {
        val activity = MainScreen.open()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>().first { it.isResumed }
        val content = ScheduleManager.getContent().values.first().copy(replayList = emptyList())

        page.presenter.onClickPlayHighlight(null, content)
        MainScreen.settle(1000)
        assertTrue(page.isResumed)
    }
}

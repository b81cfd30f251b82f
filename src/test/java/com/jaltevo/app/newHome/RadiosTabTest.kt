package com.jaltevo.app.newHome

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.jaltevo.app.R
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.main.MainActivity
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 6: the radios tab (MainActivity's first tab) pages one VerticaleHomeFragment per home tab of
 * the configuration, each with its radio's blocks; the live block's listen button asks the connected
 * player to play that radio.
 */
@RunWith(AppTestRunner::class)
class RadiosTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.startShared()
        }
    }

    private fun settle(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun pagesTheRadiosWithTheirBlocksAndPlaysFromTheLiveBlock() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle(3000)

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
        settle(3000)
        // the play request goes to the connected player's transport controls (null before it is
        // ready); the session's answer does not come back through Robolectric's MediaController
        assertTrue(GoPlayer.get().musicServiceConnection.isReady)
        assertTrue(activity.findViewById<View>(R.id.stickyPlayer)!!.isShown)
    }
}

package com.jaltevo.app.player

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 7: a radio chosen on the radios tab (its live block's listen button) shows the sticky player,
 * whose tap opens the full player with its close, more and local frequency buttons; close takes it
 * away again.
 */
@RunWith(AppTestRunner::class)
class PlayerFragmentTest {
    @Test
    fun theStickyPlayerOfARadioOpensTheFullPlayerAndCloseTakesItAway() {
        val activity = MainScreen.open()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VerticaleHomeFragment>().first { it.isResumed }
        page.requireView().findViewById<View>(R.id.btnListenEmissionRadioLiveVerticale)!!.performClick()
        MainScreen.settle(3000)
        val sticky = activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!
        assertTrue(sticky.isShown)

        sticky.performClick()
        MainScreen.settle(1000)
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlayerFragment
        listOf(R.id.btnExitPlayer, R.id.btnMorePlayer, R.id.recyclerViewPlayer).forEach {
            assertTrue(player.requireView().findViewById<View>(it)!!.isShown)
        }

        player.requireView().findViewById<View>(R.id.btnExitPlayer)!!.performClick()
        MainScreen.settle(1000)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer))
    }
}

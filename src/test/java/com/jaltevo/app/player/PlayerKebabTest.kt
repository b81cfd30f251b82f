/*
 * Starts a web radio from its tile, waits until the session plays it and names it, opens the full
 * player from the sticky player, then checks that the player's menu is the search dialog and that
 * its row leads to the right explorer. Each step waits on the player's state or on settled frames
 * before reading views.
 */
package com.jaltevo.app.player

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.player.kebab.SearchKebabBottomDialog
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 7: the full player's menu for a web radio (ShowKebabDialog) is the search one
 * (SearchKebabBottomDialog); its row opens the explorer of the web radio's parent radio.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlayerKebabTest {
    @Test
    fun theMenuOfAWebRadioSearchesItsParentRadio() {
        val activity = MainScreen.open("jaltevo://verticals/webradios")
        // With the Choreographer paused, frames come only as the test clock moves on, so the
        // sticky player's animations cannot keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val tile = MainScreen.withText(activity.content()!!.requireView(), "Fun Dance")!!
        // The text view holding the title may have no click listener itself, so this walks up its
        // parents to the first one that has one; first throws if no parent has a listener.
        generateSequence(tile as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val connection = GoPlayer.get().musicServiceConnection
        runUntil { connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        // the session's metadata names the web radio (ShowKebabDialog picks the menu from it)
        runUntil { connection.curPlayingSong.value?.description?.mediaId != null }
        activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!.performClick()
        MainScreen.settle(1000)
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlayerFragment

        player.requireView().findViewById<View>(R.id.btnMorePlayer)!!.performClick()
        // Looked up again on each call, since the dialog is added asynchronously; the safe cast
        // gives null until it exists.
        fun dialog() = player.childFragmentManager.findFragmentByTag("--KebabSearch") as? SearchKebabBottomDialog
        // Waits for the dialog's view, because its rows can be found only once that view is
        // created.
        runUntil { dialog()?.view != null }
        val row = dialog()?.view?.findViewById<View>(R.id.navigateToSearchInWebRadio)
        assertNotNull(row)
        assertTrue(MainScreen.texts(row!!).contains("Rechercher un podcast"))

        row.performClick()
        // The longer settle lets the navigation finish and the explorer load its content before
        // its texts are read.
        MainScreen.settle(2000)
        val explorer = activity.content() as ExplorerFragment
        val texts = MainScreen.texts(explorer.requireView())
        // Radio Fun's explorer (Fun Dance's parent), not the first radio's
        assertTrue(texts.toString(), texts.contains("Le Morning Fun"))
        assertFalse(texts.toString(), texts.contains("Concert Privé"))
    }
}

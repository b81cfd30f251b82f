package com.jaltevo.app.program

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.custom.LikeButton
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.realTimeAudio
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.host.signIn
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 13: the programme grid (MainActivity's Programmes tab, deeplink grille[/radio]) shows one radio's
 * programmes of one day, from the back-end's schedule of that radio and day; a programme is followed
 * from its row once signed in, and its bell asks for the notification settings; a programme's
 * chronicles show in a row of their own, each playing its replay.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class ProgramGridTest {
    private fun ProgramListFragment.list() = requireView().findViewById<RecyclerView>(R.id.programRadioList)!!

    /** The live dots shown in the grid: only a programme on air today has one. */
    private fun ProgramListFragment.liveDots() = (0 until list().childCount)
        .mapNotNull { list().getChildAt(it).findViewById<View>(R.id.indicatorLiveProgramMainContent) }
        .count { it.isShown }

    @Before
    fun playInRealTime() = ShadowAudioTrack.addAudioDataListener(realTimeAudio)

    @After
    fun stopPlayingInRealTime() = ShadowAudioTrack.removeAudioDataListener(realTimeAudio)

    @Test
    fun showsTheProgrammesOfTheChosenRadioAndDay() {
        // the deeplink names the radio to show first
        val activity = MainScreen.open("jaltevo://grille/fun_radio")
        // one grid: the tab selection and the deeplink's route show the same screen
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ProgramListFragment })
        val grid = activity.content() as ProgramListFragment
        var texts = MainScreen.texts(grid.list())
        assertTrue(texts.toString(), texts.containsAll(listOf("0h00 - 19h00", "Le Morning Fun", "Lou Bernard", "19h00 - 0h00", "Dance Party")))
        assertEquals(1, grid.liveDots())

        grid.requireView().findViewById<Spinner>(R.id.programRadioSelector)!!.setSelection(1)
        MainScreen.settle(2000)
        texts = MainScreen.texts(grid.list())
        assertTrue(texts.toString(), texts.containsAll(listOf("Le Réveil Pop-Rock", "Concert Privé")))
        assertFalse(texts.toString(), texts.contains("Le Grand Matin"))

        // the day before today: the selector's first cell is a spacer, today is its eighth day
        val days = grid.requireView().findViewById<RecyclerView>(R.id.dayProgramSelector)!!
        days.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        MainScreen.settle(2000)
        assertEquals(6, grid.presenter.selectedDayIndex)
        assertTrue(MainScreen.texts(grid.list()).contains("Le Réveil Pop-Rock"))
        assertEquals(0, grid.liveDots())
    }

    @Test
    fun aProgrammeIsFollowedOnceSignedInAndItsBellAsksForPushConsent() = runBlocking {
        var grid = MainScreen.open("jaltevo://grille").content() as ProgramListFragment
        // the grid scrolls to the programme on air: back to the first one
        fun follow() = MainScreen.rowWithText(grid.list().apply { scrollToPosition(0); MainScreen.settle(200) }, "Le Grand Matin")!!
            .findViewById<LikeButton>(R.id.followButtonProgramMainContent)!!

        follow().performClick()
        MainScreen.settle(1000)
        assertEquals(ConnectWallActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        val user = signIn("grid@example.com")
        grid = MainScreen.open("jaltevo://grille").content() as ProgramListFragment
        follow().performClick()
        MainScreen.settle(2000)
        assertEquals(setOf("c1"), user.subscriptions.keys)
        assertTrue(follow().isFollowed())

        follow().performClick()
        MainScreen.settle(2000)
        assertTrue(user.subscriptions.isEmpty())
        assertFalse(follow().isFollowed())

        // the bell, with push notifications not consented to (Batch off), opens the consent error screen
        MainScreen.rowWithText(grid.list(), "Le Grand Matin")!!.findViewById<View>(R.id.notification_icon)!!.performClick()
        MainScreen.settle(1000)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsSubActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aChroniclePlaysItsReplayAndShowsItPlaying() {
        val grid = MainScreen.open("jaltevo://grille").content() as ProgramListFragment
        // Frames come as the clock goes (the sticky player's animation restarts on each progress tick).
        ShadowChoreographer.setPaused(true)
        // Les Histoires airs at 20h, within Midi Direct: a chronicle of it, in a row below Midi Direct's
        val chronicle = MainScreen.rowWithText(grid.list(), "Les Histoires")!!
        assertTrue(MainScreen.texts(chronicle).contains("Camille Durand"))
        chronicle.findViewById<View>(R.id.playBtnProgramChronicle)!!.performClick()
        // its last replay plays (after its pre-roll, which takes its 5 s) and the row shows pause while it does
        val pause = chronicle.findViewById<View>(R.id.pauseIconBtnPlayProgramChronicle)!!
        runUntil(1500) { pause.isShown }
        assertTrue(pause.isShown)
        assertFalse(chronicle.findViewById<View>(R.id.playIconBtnPlayProgramChronicle)!!.isShown)
        assertEquals("c3-e1", grid.presenter.currentMedia?.description?.mediaId)
    }
}

package com.jaltevo.app.detail.program

import android.content.Intent
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.program.replay.SydaZoSubFragment
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.ReplayListRepository
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 16: a programme link opens the programme screen with its tabs: the episodes, then about. */
/** A tall screen, so that the tab's list lays out every episode. */
@Config(qualifiers = "h2000dp")
@RunWith(AppTestRunner::class)
class DetailProgramFragmentTest {
    @Test
    fun aProgrammeLinkOpensItsEpisodesAndAboutTabs() {
        val activity = MainScreen.open("jaltevo://program/c1")
        val screen = activity.content() as DetailProgramFragment
        val texts = MainScreen.texts(screen.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Le Grand Matin", "Alex Martin", "Replays", "À propos")))
        // The replay tab lists the programme's episodes, most recent first: the three integrals and the extract.
        assertEquals(texts.toString(), 4, texts.count { it.startsWith("Le Grand Matin du ") })

        MainScreen.withText(screen.requireView(), "À propos")!!.let { (it.parent as android.view.View).performClick() }
        MainScreen.settle(2000)
        assertTrue(MainScreen.texts(screen.requireView()).toString(), "L'actualité du matin." in MainScreen.texts(screen.requireView()))
    }

    @Test
    fun aSquaredEpisodeRowShowsItsEpisode() = runBlocking {
        val activity = MainScreen.open("jaltevo://program/c1")
        val screen = activity.content() as DetailProgramFragment
        val episodes = activity.supportFragmentManager.fragments.filterIsInstance<SydaZoSubFragment>().first { it.view?.isShown == true }
        val replay = ReplayListRepository().getReplayListByQuery("rtl", Replay.Type.Audio, "midi").first()
        episodes.addSydaZo(listOf(ReplayViewItem.Squared(replay, ScheduleManager.getContent().getValue("c2"), emptyList())))
        MainScreen.settle(1000)
        assertTrue(MainScreen.texts(screen.requireView()).toString(), replay.title in MainScreen.texts(screen.requireView()))
    }

    @Test
    fun recreatingTheAboutTabKeepsOneFollowListenerForIt() {
        val listeners = ContentSubscriptionRepository::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        fun count() = (listeners.get(null) as List<*>).size
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        MainScreen.settle()
        controller.get().navigation.handleDeeplink(controller.get().content(), "jaltevo://program/c1")
        MainScreen.settle(2000)
        val screen = controller.get().content() as DetailProgramFragment
        MainScreen.withText(screen.requireView(), "À propos")!!.let { (it.parent as android.view.View).performClick() }
        MainScreen.settle(2000)
        val shown = count()

        // A configuration change destroys the tab's view and creates it again.
        controller.recreate()
        MainScreen.settle(3000)
        assertEquals(shown, count())
    }
}

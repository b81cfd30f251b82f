/*
 * Drives ReplayListFragment through replay_list deeplinks and through direct setup, then checks
 * the titles or adapter counts it shows. listedTitles opens a deeplink on MainScreen, casts the
 * shown content to ReplayListFragment and keeps only the texts containing " du ", which these
 * tests count as replay titles. The class-wide tall qualifier lets every replay lay out at once.
 * The two paging tests override it with a short screen, so that scrolling to the end is what asks
 * for the next page. Each step is followed by MainScreen.settle, so loads and layouts have run
 * before anything is asserted.
 */
package com.jaltevo.app.replayList

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 19: the replay list link opens the list of the radio's replays that match its query, tags or rubric. */
/** A tall screen, so that the list lays out every replay. */
@Config(qualifiers = "h2000dp")
@RunWith(AppTestRunner::class)
class ReplayListFragmentTest {
    /**
     * Replay titles are told apart from the screen's other texts only by the " du " they contain,
     * so a title without it is not counted, and any other text with it is.
     */
    private fun listedTitles(deeplink: String): List<String> {
        val activity = MainScreen.open(deeplink)
        val screen = activity.content() as ReplayListFragment
        return MainScreen.texts(screen.requireView()).filter { it.contains(" du ") }
    }

    @Test
    fun aQueryLinkListsTheMatchingReplays() {
        // Both the count and the shared prefix are checked, so one extra match or one wrongly
        // matched replay fails an assertion.
        val titles = listedTitles("jaltevo://replay_list/rtl?query=histoire")
        assertEquals(titles.toString(), 4, titles.size)
        assertTrue(titles.toString(), titles.all { it.startsWith("Les Histoires du ") })
    }

    @Test
    fun rubricAndTagsFilterTogether() {
        // Of the four "histoire" replays, every other one carries the "musique" tag.
        val titles = listedTitles("jaltevo://replay_list/rtl?rubrique=histoire&tags=musique")
        assertEquals(titles.toString(), 2, titles.size)
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun aTimeBasedPodcastListLoadsItsNextPageAtTheEnd() = runBlocking {
        // The twelve rtl replays match the query "rtl": ten on the first page, two on the second.
        val activity = MainScreen.open()
        val radio = ScheduleManager.getRadioList().first { it.slug == "rtl" }
        // The fragment is added directly rather than through a deeplink, with its radio looked up
        // by slug in ScheduleManager's list; first throws if no radio has the slug rtl.
        activity.addFragment(ReplayListFragment.newTimeReplayPodcastInstance("rtl", radio, "Moins de 30 minutes"), "ReplayListFragment", true)
        MainScreen.settle()
        val list = activity.content()!!.requireView().findViewById<RecyclerView>(R.id.replayList)!!
        assertEquals(10, list.adapter!!.itemCount)
        // On the h640dp screen only the first page of ten is loaded; scrolling far past the end
        // must bring in the second page, taking the adapter from 10 to 12 items.
        list.scrollBy(0, 100_000)
        MainScreen.settle(3000)
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun aSquaredReplayRowShowsItsReplay() = runBlocking {
        val screen = MainScreen.open("jaltevo://replay_list/rtl?query=histoire").content() as ReplayListFragment
        val replay = ReplayListRepository().getReplayListByQuery("rtl", Replay.Type.Audio, "histoire").first()
        // The fragment's items are replaced by a single squared row, built from the first query
        // result and content c3, so exactly that replay's title should remain on screen.
        screen.setSydaZoList(listOf(ReplayViewItem.Squared(replay, ScheduleManager.getContent().getValue("c3"), emptyList())))
        MainScreen.settle(1000)
        assertEquals(listOf(replay.title), MainScreen.texts(screen.requireView()).filter { it.contains(" du ") })
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun aReloadedListStillLoadsItsSecondPage() {
        val screen = MainScreen.open("jaltevo://replay_list/rtl?tags=rtl").content() as ReplayListFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.replayList)!!
        list.scrollBy(0, 100_000)
        MainScreen.settle(3000)
        // The reload comes after the second page was already fetched; scrolling back to the top
        // and then to the end again must still bring the count to twelve.
        screen.refresh()
        MainScreen.settle(3000)
        list.scrollToPosition(0)
        MainScreen.settle(500)
        list.scrollBy(0, 100_000)
        MainScreen.settle(3000)
        assertEquals(12, list.adapter!!.itemCount)
    }
}

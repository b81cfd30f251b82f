package com.jaltevo.app.contentList

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.custom.LikeButton
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 18: the A-Z list of a radio's programmes (deeplinks program_list/<radio> and podcast_list,
 * the explorer's "all programmes" button), by initial letter, searched by title; a programme is
 * followed from its row once signed in.
 */
@RunWith(AppTestRunner::class)
class ContentListTest {
    private fun ContentListFragment.list() = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)!!

    @Test
    fun listsTheRadiosProgrammesByLetterAndSearchesThem() {
        // from the explorer, through its programmes block's button (deeplink program_list/rtl2)
        val activity = MainScreen.open("jaltevo://explorer")
        MainScreen.withText(activity.content()!!.requireView(), "Tous les programmes")!!.performClick()
        MainScreen.settle(2000)
        val list = activity.content() as ContentListFragment
        assertEquals(
            listOf("C", "Concert Privé", "L", "Le Réveil Pop-Rock", "S", "Sélection Rock"),
            MainScreen.texts(list.list())
        )
        assertTrue(MainScreen.texts(list.requireView()).contains("Radio Deux"))

        list.requireView().findViewById<EditText>(R.id.editTextSearchContent)!!.setText("rock")
        MainScreen.settle(1000)
        assertEquals(listOf("L", "Le Réveil Pop-Rock", "S", "Sélection Rock"), MainScreen.texts(list.list()))

        list.requireView().findViewById<EditText>(R.id.editTextSearchContent)!!.setText("jazz")
        MainScreen.settle(1000)
        assertEquals(listOf("Aucun résultat"), MainScreen.texts(list.list()))
    }

    @Test
    fun aProgrammeIsFollowedOnceSignedIn() = runBlocking {
        var list = MainScreen.open("jaltevo://program_list/rtl2").content() as ContentListFragment
        fun follow() = MainScreen.rowWithText(list.list(), "Concert Privé")!!
            .findViewById<LikeButton>(R.id.followButtonContentListItem)!!

        follow().performClick()
        MainScreen.settle(1000)
        assertEquals(ConnectWallActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        val user = signIn("list@example.com")
        list = MainScreen.open("jaltevo://program_list/rtl2").content() as ContentListFragment
        follow().performClick()
        MainScreen.settle(2000)
        assertEquals(setOf("c5"), user.subscriptions.keys)
        assertTrue(follow().isFollowed())

        follow().performClick()
        MainScreen.settle(2000)
        assertTrue(user.subscriptions.isEmpty())
        assertFalse(follow().isFollowed())
    }

    @Test
    fun aProgrammeFollowedFromSearchResultsShowsOnItsRow() = runBlocking {
        signIn("search-follow@example.com")
        val list = MainScreen.open("jaltevo://program_list/rtl2").content() as ContentListFragment
        fun follow(title: String) = MainScreen.rowWithText(list.list(), title)!!
            .findViewById<LikeButton>(R.id.followButtonContentListItem)!!

        list.requireView().findViewById<EditText>(R.id.editTextSearchContent)!!.setText("rock")
        MainScreen.settle(1000)
        follow("Le Réveil Pop-Rock").performClick()
        MainScreen.settle(2000)
        assertTrue(follow("Le Réveil Pop-Rock").isFollowed())
        assertFalse(follow("Sélection Rock").isFollowed())
    }

    @Test
    fun programmesStartingWithOtherCharactersShareThePluralHeader() = runBlocking {
        val content = ScheduleManager.getContent().values.first()
        val items = ContentListViewItemTransformer().transform(
            listOf(content.copy(title = "#Hashtag"), content.copy(title = "(Re)mix")),
            emptyList()
        )
        assertTrue(items.contains(HeaderLetterContentListViewItem("Autres")))
    }
}

/*
 * Opens the explorer deeplink, taps its search entry, types into SearchFragment's field, and reads
 * the listed texts to check which replays matched. The first test lets everything settle before
 * typing. The second steps the main looper one task at a time and types before the fragment's load
 * of people has run, then checks that the typed query is still listed once that load finishes.
 */
package com.jaltevo.app.search

import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.EditText
import com.jaltevo.app.R
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Job 15: the explorer's search field searches the replays through the Algolia client and lists them. */
@RunWith(AppTestRunner::class)
class SearchFragmentTest {
    @Test
    fun searchingFromTheExplorerListsTheMatchingReplays() {
        val activity = MainScreen.open("jaltevo://explorer")
        // The tap only schedules the switch to SearchFragment, so the cast waits until after the
        // settle.
        activity.content()!!.requireView().findViewById<android.view.View>(R.id.searchExplorer)!!.performClick()
        MainScreen.settle(2000)
        val search = activity.content() as SearchFragment
        search.requireView().findViewById<EditText>(R.id.editTextSearchExplorer)!!.setText("histoires")
        MainScreen.settle()
        val texts = MainScreen.texts(search.requireView())
        assertTrue(texts.toString(), texts.any { it.startsWith("Les Histoires du ") })
        assertTrue(texts.toString(), texts.none { it.startsWith("Le Grand Matin du ") })
    }

    @Test
    fun aSearchTypedWhileThePeopleLoadIsListedOnceTheyHave() {
        val activity = MainScreen.open("jaltevo://explorer")
        activity.content()!!.requireView().findViewById<android.view.View>(R.id.searchExplorer)!!.performClick()
        // Up to the search screen's creation, before its launched load of the people has run.
        while (activity.content() !is SearchFragment) shadowOf(Looper.getMainLooper()).runOneTask()
        val search = activity.content() as SearchFragment
        // A null viewItemConverter shows that the people have not loaded yet when the text is
        // typed.
        assertNull(search.presenter.viewItemConverter)
        search.requireView().findViewById<EditText>(R.id.editTextSearchExplorer)!!.setText("histoires")
        MainScreen.settle()
        val texts = MainScreen.texts(search.requireView())
        assertTrue(texts.toString(), texts.any { it.startsWith("Les Histoires du ") })
    }
}

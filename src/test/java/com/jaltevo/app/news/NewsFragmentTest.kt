package com.jaltevo.app.news

import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.jaltevo.app.R

/** Job 23: the news tab lists the news pages, and an article opens in the news web view. */
@RunWith(AppTestRunner::class)
class NewsFragmentTest {
    @Test
    fun theNewsTabListsTheNewsAndOpensAnArticle() {
        val activity = MainScreen.open()
        activity.findViewById<android.view.View>(R.id.bottomBarNews)!!.performClick()
        MainScreen.settle()
        val pager = activity.content() as com.jaltevo.app.news.pager.NewsPagerFragment
        val texts = MainScreen.texts(pager.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Tout", "Titre d'actualité 1", "Titre d'actualité 2")))

        MainScreen.rowWithText(pager.requireView(), "Titre d'actualité 1")!!.performClick()
        MainScreen.settle(2000)
        assertEquals(NewsWebViewFragment::class.java, activity.content()!!.javaClass)
    }

    @Test
    fun scrollingToTheEndAddsTheNextPageOnce() {
        val activity = MainScreen.open()
        activity.findViewById<android.view.View>(R.id.bottomBarNews)!!.performClick()
        MainScreen.settle()
        val pager = activity.content() as com.jaltevo.app.news.pager.NewsPagerFragment
        val list = pager.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.newsListRecyclerView)!!
        // The back-end has 14 news, 10 a page: the end of the list asks for page 2, then for page 3, empty.
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            MainScreen.settle(2000)
        }
        assertEquals(14, list.adapter!!.itemCount)
    }
}

/*
 * Walks through the link tree screen opened by its deeplink. A network button must start a VIEW
 * intent at that network's address. The legal notice button must put the web view fragment in its
 * place, loading the notice page. Back then returns to the link tree, and the link tree's own back
 * button reaches the home fragment.
 */
package com.jaltevo.app.linktree

import android.content.Intent
import android.webkit.WebView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Job 26: the link tree (deeplink linktree) opens a network's page in the app that shows it, the
 * legal notice in the in-app web view, and its back button returns to the screen below.
 */
@RunWith(AppTestRunner::class)
class LinkTreeFragmentTest {
    @Test
    fun theLinkTreeButtonsReachTheirPages() {
        val activity = MainScreen.open("jaltevo://linktree")
        val linkTree = activity.content() as LinkTreeFragment
        linkTree.requireView().findViewById<android.view.View>(R.id.whatsapp)!!.performClick()
        // The network button starts an outside activity, so its intent is read from the activity's
        // shadow without settling first.
        val whatsapp = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        assertTrue(whatsapp.dataString!!, whatsapp.dataString!!.startsWith("https://api.whatsapp.com/send?phone=+"))

        linkTree.requireView().findViewById<android.view.View>(R.id.mentions)!!.performClick()
        MainScreen.settle(1000)
        val legal = activity.content() as WebViewFragment
        // The web view's shadow keeps the last URL it was told to load, here the legal notice's
        // address.
        assertEquals("https://www.station.example/mentions-legales",
            shadowOf(legal.requireView().findViewById<WebView>(R.id.webViewItemNews)).lastLoadedUrl)

        @Suppress("DEPRECATION") activity.onBackPressed()
        MainScreen.settle(1000)
        assertTrue(activity.content() is LinkTreeFragment)
        // The back button is found through the fragment held since the start of the test.
        linkTree.requireView().findViewById<android.view.View>(R.id.backButton)!!.performClick()
        MainScreen.settle(1000)
        // Here the screen below the link tree is the home fragment.
        assertTrue(activity.content() is NewHomeFragment)
    }
}

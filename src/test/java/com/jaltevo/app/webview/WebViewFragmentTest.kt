package com.jaltevo.app.webview

import android.webkit.WebView
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Job 24: an article deeplink opens the page it carries in the in-app web view, given as it is
 * (article?url=...) or percent-encoded (article?url=https%3A...).
 */
@RunWith(AppTestRunner::class)
class WebViewFragmentTest {
    private fun pageOpenedBy(deeplink: String): String? {
        val page = MainScreen.open(deeplink).content() as WebViewFragment
        val webView = page.requireView().findViewById<WebView>(R.id.webViewItemNews)!!
        assertTrue(webView.isShown)
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun anArticleDeeplinkOpensItsPage() {
        val url = "https://www.station.example/jeu-concours?etape=2"
        assertEquals(url, pageOpenedBy("jaltevo://article?url=$url"))
        assertEquals(url, pageOpenedBy("jaltevo://article?url=https%3A%2F%2Fwww.station.example%2Fjeu-concours%3Fetape%3D2"))
    }
}

// Stand-in for com.taltator.addapptr.mraid.MRAIDView and MRAIDViewListener of the AATKit SDK, which no registry serves.
package com.taltator.addapptr.mraid

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

interface MRAIDViewListener {
    fun onExpand()
    fun onOpenBrowser()
    fun onClose()
    fun onLoaded()
    fun onFailedToLoad(reason: String)
    fun onResize(width: Int, height: Int, offsetX: Int, offsetY: Int): Boolean
}

/** Shows the creative's HTML in a WebView and reports it loaded; no MRAID bridge. */
class MRAIDView(
    context: Context,
    baseUrl: String?,
    html: String,
    supportedNativeFeatures: Array<String>?,
    private val listener: MRAIDViewListener,
) : FrameLayout(context) {
    private val webView = WebView(context)

    init {
        addView(webView)
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        post { listener.onLoaded() }
    }

    fun destroy() {
        removeAllViews()
        webView.destroy()
    }
}

/*
 * Base for banners whose creative is HTML shown in an MRAIDView. A subclass calls
 * prepareBannerView with the markup once it has it; the markup is wrapped in a page that centres
 * it, and the view's listener maps MRAID events onto the base class load, failure, click and
 * dismiss notifications. The view is held until unloadInternal destroys it.
 */
package com.taltator.addapptr.internal.ad.banners

import androidx.annotation.RestrictTo
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.mraid.MRAIDView
import com.taltator.addapptr.mraid.MRAIDViewListener

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
abstract class MraidBannerAd : BannerAd() {
    private var bannerView: MRAIDView? = null

    fun prepareBannerView(
        creative: String,
        baseUrl: String?,
    ) {
        // The body is shown as a full-size table and center as a middle-aligned table cell, which
        // centres the creative both horizontally and vertically.
        val html =
            "<html><head><style>body {width: 100%; height: 100%; padding:0; margin:0; display: table; } " +
                "center {display: table-cell; vertical-align: middle;}</style></head><body><center>" +
                creative + "</center></body></html>"

        bannerView = MRAIDView(activity, baseUrl, html, null, createListener())
    }

    override fun unloadInternal() {
        bannerView?.destroy()
        bannerView = null
    }

    final override fun getBannerView(): MRAIDView? {
        return bannerView
    }

    private fun createListener(): MRAIDViewListener {
        return object : MRAIDViewListener {
            /**
             * Set only by onExpand, so onClose reports a dismissal only for a close that follows
             * an expand, never for one after the browser was opened.
             */
            private var shouldNotifyClose = false

            override fun onExpand() {
                shouldNotifyClose = true
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun onOpenBrowser() {
                shouldNotifyClose = false
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun onClose() {
                if (shouldNotifyClose) {
                    // Reset before notifying, so repeated close events produce at most one
                    // dismissal per expand.
                    shouldNotifyClose = false
                    fallbackNotifyListenerThatAdWasDismissed()
                }
            }

            override fun onLoaded() {
                notifyListenerThatAdWasLoaded()
            }

            override fun onFailedToLoad(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onResize(
                width: Int,
                height: Int,
                offsetX: Int,
                offsetY: Int,
            ): Boolean {
                // Every resize request is declined.
                return false
            }
        }
    }
}

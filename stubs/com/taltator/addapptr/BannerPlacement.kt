// Stand-in for the in-feed banner API of the AATKit ad SDK (com.taltator.addapptr: InfeedBannerPlacement,
// InfeedBannerPlacementListener, BannerConfiguration, BannerRequest, BannerRequestCompletionListener,
// BannerRequestError, BannerPlacementLayout, BannerSize, PlacementSize), which no registry serves.
package com.taltator.addapptr

import android.content.Context
import android.widget.FrameLayout

enum class BannerSize { Banner320x53, Banner320x50, Banner300x250, Banner768x90, Banner320x100, Banner468x60 }

enum class PlacementSize { Banner320x53, Banner300x250, Fullscreen, Native, MultiSizeBanner }

class BannerConfiguration

class BannerRequest(val delegate: Any?) {
    var bannerSizes: Set<BannerSize> = emptySet()
        private set

    fun setBannerSizes(sizes: Set<BannerSize>) {
        bannerSizes = sizes
    }
}

class BannerRequestError(val message: String)

/** The view holding a loaded banner. */
class BannerPlacementLayout(context: Context) : FrameLayout(context)

fun interface BannerRequestCompletionListener {
    fun onRequestCompleted(layout: BannerPlacementLayout?, error: BannerRequestError?)
}

interface InfeedBannerPlacementListener {
    fun onPauseForAd()
    fun onResumeAfterAd()
}

/** An in-feed banner placement; every request answers no fill. */
class InfeedBannerPlacement internal constructor(val name: String, val configuration: BannerConfiguration?) {
    var listener: InfeedBannerPlacementListener? = null

    fun requestAd(request: BannerRequest, completion: BannerRequestCompletionListener) {
        AATKit.mainHandler.post { completion.onRequestCompleted(null, BannerRequestError("no fill")) }
    }
}

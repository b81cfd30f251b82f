// Stand-in for com.taltator.addapptr.FullscreenPlacement and FullscreenPlacementListener of the AATKit ad SDK, which no registry serves.
package com.taltator.addapptr

/** What a fullscreen placement tells its listener; calls come on the main thread. */
interface FullscreenPlacementListener {
    fun onHaveAd()
    fun onNoAd()
    fun onPauseForAd()
    fun onResumeAfterAd()
}

/**
 * An interstitial placement. A load answers no fill unless the placement's name is in
 * AATKit.filledPlacements. Showing a loaded ad pauses the app for it and resumes right away, as
 * there is no ad to look at (it says so on the console, for the start command); with auto-reload on,
 * the next ad is then loaded.
 */
class FullscreenPlacement internal constructor(val name: String) {

    var listener: FullscreenPlacementListener? = null

    private var ad = false
    private var autoReload = false

    fun hasAd(): Boolean = ad

    fun reload(): Boolean {
        AATKit.mainHandler.post {
            ad = name in AATKit.filledPlacements
            if (ad) listener?.onHaveAd() else listener?.onNoAd()
        }
        return true
    }

    fun startAutoReload() {
        autoReload = true
        reload()
    }

    fun stopAutoReload() {
        autoReload = false
    }

    fun show(): Boolean {
        if (!ad) return false
        ad = false
        println("AATKit: the $name placement shows its ad")
        AATKit.mainHandler.post {
            listener?.onPauseForAd()
            listener?.onResumeAfterAd()
            if (autoReload) reload()
        }
        return true
    }
}

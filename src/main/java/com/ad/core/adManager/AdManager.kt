package com.ad.core.adManager

import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdBaseManagerListener

/**
 * Manages the playback of VMAP / VAST / VPAID ads.
 */
interface AdManager : AdBaseManager {

    /**
     * Prepare this AdManager.
     */
    fun prepare()

    /**
     * Start the playback
     */
    fun play()

    /**
     * Pause the playback (active only for linear ads/companions)
     */
    fun pause()

    /**
     * Resume the playback (active only for linear ads/companions)
     */
    fun resume()

    /**
     * Reset the adManager to its initial state.
     */
    fun reset()

    /**
     * Does nothing by default; use the [AdManagerListener] overload instead
     */
    override fun setListener(listener: AdBaseManagerListener) {
    }

    /**
     * Set the current AdManagerListener listener
     */
    fun setListener(listener: AdManagerListener)

    /**
     * The settings of AdManager
     */
    var adManagerSettings: AdManagerSettings?

    /**
     * Skip ad
     */
    override fun skipAd()

    /**
     * Skip ad, reporting the given error. Does nothing by default.
     * @param error The error to be reported
     */
    fun skipAd(error: Error) {
    }
}

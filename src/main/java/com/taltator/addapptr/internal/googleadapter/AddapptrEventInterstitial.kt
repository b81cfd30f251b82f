/*
 * Serves AdMob interstitial requests with an AATKit fullscreen placement. requestInterstitialAd
 * initializes AATKit through the shared adapter, creates a named placement and starts loading it.
 * The listener maps onHaveAd, onNoAd, onPauseForAd and onResumeAfterAd to AdMob's loaded, failed,
 * opened and left-application, and closed callbacks. showInterstitial shows whatever the latest
 * request loaded.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.PlacementSize

/**
 * Addapptr interstitial custom event implementation for AdMob mediation.
 */
class AddapptrEventInterstitial : CustomEventInterstitial {

    companion object {
        const val EMPTY_JSON = "{}" // empty json so we don't need to do null checks
    }

    private var context: Context? = null
    private var listener: CustomEventInterstitialListener? = null
    private var serverParameter: String? = null

    /**
     * Replaced on each request, so showInterstitial always targets the latest placement.
     */
    private var fullscreenPlacement: FullscreenPlacement? = null

    /**
     * This resets the adapter's shared initialized flag and does not release the placement.
     */
    override fun onDestroy() {
        AATKitAdmobAdapter.destroy()
    }

    override fun onPause() {
        context?.let {
            AATKitAdmobAdapter.pause(it)
        }
    }

    override fun onResume() {
        context?.let {
            AATKitAdmobAdapter.resume(it)
        }
    }

    override fun requestInterstitialAd(
        context: Context,
        listener: CustomEventInterstitialListener,
        serverParameter: String?,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?
    ) {
        this.context = context
        this.serverParameter = serverParameter
        this.listener = listener

        val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter ?: EMPTY_JSON)
        AATKitAdmobAdapter.initializeIfNeeded(configJson, context)

        // With no configured name this is "Admob" followed by the string form of
        // PlacementSize.Fullscreen.
        val placementName = AATKitAdmobAdapter.getPlacementName(configJson, PlacementSize.Fullscreen)

        fullscreenPlacement =
            AATKit.createFullscreenPlacement(placementName).also {
                it?.listener = createAATKitListener()
            }
        // Loading is asynchronous, and the result comes back through onHaveAd or onNoAd.
        fullscreenPlacement?.reload()
    }

    private fun createAATKitListener() = object : FullscreenPlacementListener {
        override fun onPauseForAd() {
            // tell admob the ad was opened
            listener?.onAdOpened()

            // and that app is going in background
            listener?.onAdLeftApplication()
        }

        override fun onResumeAfterAd() {
            listener?.onAdClosed()
        }

        override fun onHaveAd() {
            listener?.onAdLoaded()
        }

        override fun onNoAd() {
            // The served play-services-ads 19.0.1 takes an error code, not an AdError.
            listener?.onAdFailedToLoad(1)
        }
    }

    /**
     * Does nothing if no placement was created.
     */
    override fun showInterstitial() {
        fullscreenPlacement?.show()
    }
}

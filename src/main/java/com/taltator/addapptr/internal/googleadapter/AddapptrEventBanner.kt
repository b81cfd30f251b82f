/*
 * Serves AdMob banner requests by loading an AATKit infeed banner. requestBannerAd keeps the
 * context and listener, and it builds the config and initializes AATKit through the shared
 * adapter. It then maps the AdMob size to one AATKit size, creates a named placement and requests
 * an ad. The completion callback passes the loaded view, or a failure, to AdMob. Pause and resume
 * act on the adapter's shared state. onDestroy resets that shared initialized flag for every
 * instance.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.InfeedBannerPlacementListener

/**
 * Addapptr banner custom event implementation for AdMob mediation.
 */
class AddapptrEventBanner : CustomEventBanner {
    companion object {
        const val EMPTY_JSON = "{}" // empty json so we don't need to do null checks
    }

    /**
     * Set only by requestBannerAd, so pause and resume do nothing before the first request.
     */
    private var context: Context? = null
    private var listener: CustomEventBannerListener? = null
    private var serverParameter: String? = null

    private var bannerPlacement: InfeedBannerPlacement? = null
    /**
     * After a request it holds exactly one size, because getBannerSizes always returns a
     * single-element list and first() below relies on that.
     */
    private var bannerSizes = mutableListOf<BannerSize>()

    private lateinit var placementName: String

    override fun onDestroy() {
        AATKitAdmobAdapter.destroy()
        bannerSizes.clear()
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

    override fun requestBannerAd(
        context: Context,
        listener: CustomEventBannerListener,
        serverParameter: String?,
        size: com.google.android.gms.ads.AdSize,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?
    ) {
        this.context = context
        this.serverParameter = serverParameter
        this.listener = listener

        // A null parameter becomes "{}", which has no placementName, so the name falls back to the
        // default.
        val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter ?: EMPTY_JSON)
        AATKitAdmobAdapter.initializeIfNeeded(configJson, context)

        val bannerConfiguration = BannerConfiguration()

        bannerSizes = getBannerSizes(size)

        // For AdSize.BANNER the size is Banner320x53, so with no configured name the placement is
        // "Admob" followed by that size's string form.
        placementName = AATKitAdmobAdapter.getPlacementName(configJson, bannerSizes.first())

        // If no placement is returned, the ?. calls skip both the listener and the ad request.
        bannerPlacement =
            AATKit.createInfeedBannerPlacement(placementName, bannerConfiguration).also {
                it?.listener = createAATKitListener()
            }

        // The request carries the same single size, as a set.
        val bannerRequest = BannerRequest(null)
        bannerRequest.setBannerSizes(bannerSizes.toSet())

        bannerPlacement?.requestAd(bannerRequest, onRequestCompleted())
    }

    /**
     * Banner320x53 is used for AdSize.BANNER, for 320x50, and for any size not matched, such as
     * custom or adaptive sizes.
     */
    private fun getBannerSizes(requestedAdSize: com.google.android.gms.ads.AdSize): MutableList<BannerSize> {
        return when (requestedAdSize) {
            com.google.android.gms.ads.AdSize.BANNER -> {
                mutableListOf(BannerSize.Banner320x53)
            }
            com.google.android.gms.ads.AdSize.LEADERBOARD -> {
                mutableListOf(BannerSize.Banner768x90)
            }
            com.google.android.gms.ads.AdSize.FULL_BANNER -> {
                mutableListOf(BannerSize.Banner468x60)
            }
            com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE -> {
                mutableListOf(BannerSize.Banner300x250)
            }
            com.google.android.gms.ads.AdSize.LARGE_BANNER -> {
                mutableListOf(BannerSize.Banner320x100)
            }
            com.google.android.gms.ads.AdSize(320, 50) -> {
                mutableListOf(BannerSize.Banner320x53)
            }
            else -> {
                mutableListOf(BannerSize.Banner320x53)
            }
        }
    }

    private fun createAATKitListener() = object : InfeedBannerPlacementListener {
        // AATKit pausing the app for an ad is reported to AdMob as a click followed by leaving the
        // application.
        override fun onPauseForAd() {
            // tell admob that user clicked
            listener?.onAdClicked()

            // and that app is going in background
            listener?.onAdLeftApplication()
        }

        override fun onResumeAfterAd() {
            listener?.onAdClosed()
        }
    }

    /**
     * Results are dropped when no listener is set. A failure is reported with code 1 (the served
     * play-services-ads 19.0.1 takes an error code, not an AdError).
     */
    private fun onRequestCompleted() =
        BannerRequestCompletionListener { bannerPlacementLayout, error ->
            listener?.let {
                // The error argument is not used, and only whether a layout arrived decides
                // between loaded and failed.
                if (bannerPlacementLayout != null) {
                    it.onAdLoaded(bannerPlacementLayout)
                } else {
                    it.onAdFailedToLoad(1)
                }
            }
        }
}

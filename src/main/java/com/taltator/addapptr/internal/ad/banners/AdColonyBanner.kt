/*
 * Loads an AdColony banner by parsing the ad id into an app id and zone id, configuring the SDK
 * with the app id, mapping the BannerSize to an AdColony size and requesting a view for the zone.
 * Results arrive later through the listener, which keeps the filled view for getBannerView and
 * forwards load, failure and click events to the base class notifications. unloadInternal destroys
 * and clears that kept view.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import androidx.annotation.RestrictTo
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.AdColonyHelper

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class AdColonyBanner : BannerAd() {
    private var adColonyBannerView: AdColonyAdView? = null

    /**
     * Returning true means only that the request was issued; the actual outcome comes later
     * through the listener callbacks, while parse or configure errors report failure at once and
     * return false.
     */
    override fun loadInternal(activity: Activity, adId: String, size: BannerSize): Boolean {
        val parsedAdId: AdColonyHelper.ParsedKey
        try {
            parsedAdId = AdColonyHelper.ParsedKey(adId)

            // Configuration is skipped when the key carries no app id.
            parsedAdId.appId?.let { AdColonyHelper.configure(activity, it) }
        } catch (e: Exception) {
            notifyListenerThatAdFailedToLoad(e.message)
            return false
        }
        val adColonyAdView =
            when (size) {
                // Both 320-wide sizes share the AdColony BANNER size.
                BannerSize.Banner320x53, BannerSize.Banner320x50 -> AdColonyAdSize.BANNER
                BannerSize.Banner300x250 -> AdColonyAdSize.MEDIUM_RECTANGLE
                BannerSize.Banner768x90 -> AdColonyAdSize.LEADERBOARD
                else -> {
                    notifyListenerThatAdFailedToLoad("unsupported size")
                    return false
                }
            }

        // When zoneId is null nothing is requested, yet true is still returned and no listener
        // callback follows.
        parsedAdId.zoneId?.let {
            AdColony.requestAdView(
                it,
                createAdColonyAdViewListener(),
                adColonyAdView,
            )
        }
        return true
    }

    override fun unloadInternal() {
        // Clearing the field makes getBannerView return null after unload.
        adColonyBannerView?.destroy()
        adColonyBannerView = null
    }

    private fun createAdColonyAdViewListener() =
        object : AdColonyAdViewListener() {
            override fun onClicked(ad: AdColonyAdView) {
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
                // The view is stored here, so getBannerView returns it only after a fill.
                adColonyBannerView = adColonyAdView
                notifyListenerThatAdWasLoaded()
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                notifyListenerThatAdFailedToLoad("Request not filled")
            }
        }

    override fun getBannerView(): View? {
        return adColonyBannerView
    }
}

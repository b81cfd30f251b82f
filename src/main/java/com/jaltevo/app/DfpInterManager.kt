/*
 * Keeps a single interstitial ad loaded through the Google Ad Manager SDK and tracks whether it
 * can still be shown. Storing an ad through publisherInterstitialAdSaved stamps its load time and
 * calendar day, and storing null clears both stamps. adIsValid reads those stamps, so it only
 * reports true for an ad kept through that setter. loadInter starts a request only when none is in
 * flight. It then either saves the ad or records the error, and passes the result to the caller's
 * callbacks.
 */
package com.jaltevo.app

import android.content.Context

import com.jaltevo.app.extension.hoursToMs
import com.jaltevo.app.extension.secondsToMs
import com.jaltevo.app.extension.isSameDay
import com.jaltevo.app.extension.logd
import com.jaltevo.app.network.NetworkManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.GregorianCalendar

object DfpInterManager {
    var publisherInterstitialAdSaved: InterstitialAd? = null
        set(value) {
            field = value
            if (value == null) {
                timeLoaded = null
                dayLoaded = null
            } else {
                timeLoaded = System.currentTimeMillis()
                dayLoaded = GregorianCalendar()
            }
        }

    var timeLoaded: Long? = null
    var dayLoaded: GregorianCalendar? = null
    var isLoading = false
    var interLoadError: LoadAdError? = null


    /**
     * Lifetime in milliseconds: 10 seconds in the Preprod environment and 4 hours everywhere else.
     */
    var adLivingTime: Long = when (Configuration.networkEnvironment) {
        is NetworkManager.Env.Preprod -> 10.secondsToMs
        else -> 4.hoursToMs
    }

    val adIsValid: Boolean
        get() {
            val timeIsValid = timeLoaded?.let {
                (System.currentTimeMillis() - it) < adLivingTime
            } ?: false
            // Both checks must hold, so an ad loaded at 23:30 fails at 00:10 even though it is
            // only 40 minutes old.
            val dayIsValid = dayLoaded?.let { GregorianCalendar().isSameDay(it) } ?: false
            return publisherInterstitialAdSaved != null && timeIsValid && dayIsValid
        }


    fun loadInter(context: Context, onAdLoaded: ((InterstitialAd) -> Unit)? = null, onAdFailedToLoad: (() -> Unit)? = null) {
        val adRequest = AdManagerAdRequest.Builder()
        val publisherId = context.getString(R.string.adUnitId)
        // A call made while a load is running does nothing, and its callbacks are never invoked.
        if (!isLoading) {
            isLoading = true
            interLoadError = null
            // Preprod requests carry the custom targeting pair test=true.
            when (Configuration.networkEnvironment) {
                is NetworkManager.Env.Preprod -> adRequest.addCustomTargeting("test", "true")
                else -> {
                }
            }
            InterstitialAd.load(context, publisherId, adRequest.build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interAd: InterstitialAd) {
                    super.onAdLoaded(interAd)
                    isLoading = false
                    // Assigning through the setter also records timeLoaded and dayLoaded.
                    publisherInterstitialAdSaved = interAd
                    onAdLoaded?.invoke(interAd)
                }


                override fun onAdFailedToLoad(interAdError: LoadAdError) {
                    super.onAdFailedToLoad(interAdError)
                    isLoading = false
                    interLoadError = interAdError
                    logd("DfpInterManager", "Ad Failed to load : [$interAdError]")
                    onAdFailedToLoad?.invoke()
                }
            })
        }
    }

    fun clearInter(){
        // Goes through the setter, so timeLoaded and dayLoaded are reset as well.
        publisherInterstitialAdSaved = null
    }
}

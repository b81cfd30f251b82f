/*
 * Sets up the AATKit ad SDK with one interstitial placement and caps the app at a single shown
 * interstitial for the life of the process. init must be called first: it creates the
 * PreferenceManager, starts AATKit with consent required but unknown, then creates the placement
 * and starts it reloading. The placement callbacks are passed on to registered Listener objects.
 * showAd and the adCount setter share the cap: once adCount reaches 1, reloading stops and later
 * loads and shows are ignored. reconfigureConsent pushes a new consent at runtime, and onPause and
 * onResume pass the activity lifecycle to the SDK.
 */
package com.jaltevo.app

import android.app.Activity
import android.app.Application
import com.jaltevo.app.extension.iterate
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AATKitRuntimeConfiguration
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.SimpleConsent

object AddApptrManager : AATKit.Delegate, FullscreenPlacementListener {

    /**
     * Assigned only in init. onHaveAd, showAd and hasInterstitialAd read it, so calling any of
     * them before init throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: PreferenceManager

    /**
     * Callbacks for screens that react to ads. onAdLoaded comes from onHaveAd under the cap, and
     * onResumeAfterAd comes from the SDK's matching callback.
     */
    interface Listener {
        fun onAdLoaded()
        fun onResumeAfterAd()
    }

    /**
     * Listeners are notified in registration order. ArrayList accepts the same listener twice, and
     * it is then called twice. removeListener drops only one occurrence.
     */
    private val listeners = ArrayList<Listener>()
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private var interstitialPlacement: FullscreenPlacement? = null
    /**
     * Number of interstitials shown in this process, increased by showAd. The setter runs on every
     * assignment, so the change from 0 to 1 stops auto reload.
     */
    var adCount: Int = 0
        set(value) {
            field = value
            // Stop preloading once the single allowed interstitial has been shown
            if (field == 1) {
                interstitialPlacement?.stopAutoReload()
            }
        }

    fun init(app: Application) {
        logd("--AddApptrManager--", "init")
        preferences = PreferenceManager(app)

        val config = AATKitConfiguration(app)
        config.delegate = this
        config.isConsentRequired = true
        config.shouldCacheRules = false
        config.setUseDebugShake(false)
        // Consent starts as UNKNOWN until reconfigureConsent replaces it.
        config.consent = SimpleConsent(NonIABConsent.UNKNOWN)
        // Preprod builds set test mode account 1641, and Prod leaves test mode unset.
        if (Configuration.networkEnvironment is NetworkManager.Env.Preprod) {
            config.testModeAccountId = 1641
        }

        AATKit.init(config)

        // Created after AATKit.init. Its listener is this object, so the
        // FullscreenPlacementListener callbacks below come from this placement.
        interstitialPlacement = AATKit.createFullscreenPlacement("Interstitiel")
        interstitialPlacement?.listener = this
        interstitialPlacement?.startAutoReload()
    }

    //region AATKIT.Delegate
    override fun aatkitObtainedAdRules(fromTheServer: Boolean) {
        logd("--AddApptrManager--", "aatkitObtainedAdRules")
    }

    override fun aatkitUnknownBundleId() {
        logd("--AddApptrManager--", "aatkitUnknownBundleId")
    }
    //endregion

    //region FullscreenPlacementListener
    override fun onHaveAd() {
        logd("--AddApptrManager--", "onHaveAd")
        // Listeners hear of a loaded ad only while none has been shown yet and remove-ads is off.
        // Otherwise the load is only logged.
        if (adCount < 1) {
            if (!preferences.isRemoveAdsOn) {
                listeners.iterate { it.onAdLoaded() }
            }
        }
    }

    override fun onNoAd() {
        logd("--AddApptrManager--", "onNoAd")
    }

    override fun onPauseForAd() {
        logd("--AddApptrManager--", "onPauseForAd")
    }

    override fun onResumeAfterAd() {
        logd("--AddApptrManager--", "onResumeAfterAd")
        listeners.iterate { it.onResumeAfterAd() }
    }
    //endregion

    //region Methods
    fun onPause(activity: Activity) {
        logd("--AddApptrManager--", "onPause")
        AATKit.onActivityPause(activity)
    }

    fun onResume(activity: Activity) {
        logd("--AddApptrManager--", "onResume")
        AATKit.onActivityResume(activity)
    }
    //endregion

    //region Ad Consent update
    fun reconfigureConsent(consent: NonIABConsent) {
        // Called with the user's new choice. Consent stays required, and only the consent value is
        // swapped.
        logd("--AddApptrManager--", "reconfigureConsent")

        // Now 'tell' the SDK to reconfigure itself with the chosen consent
        val config = AATKitRuntimeConfiguration()
        config.isConsentRequired = true
        config.consent = SimpleConsent(consent)

        AATKit.reconfigure(config)
    }
    //endregion

    fun showAd() {
        // Any one of these conditions blocks the ad. For example, with adCount 0 and remove-ads
        // off, a DidomiManager that still needs consent logs "Capped !", shows nothing and leaves
        // adCount at 0.
        if (preferences.isRemoveAdsOn || adCount >= 1 || DidomiManager.shouldConsentBeCollected()) {
            logd("--AddApptrManager--", "Capped !")
            return
        }

        logd("--AddApptrManager--", "showPlacement")
        interstitialPlacement?.show()
        // Counted right after show() is requested and routed through the setter, so the first show
        // stops auto reload and caps later calls.
        adCount++
    }

    /**
     * True only when the placement exists, holds an ad and remove-ads is off. It does not check
     * adCount or consent.
     */
    fun hasInterstitialAd(): Boolean = interstitialPlacement?.hasAd() == true && !preferences.isRemoveAdsOn
}

// Stand-in for com.taltator.addapptr.internal.ad.BannerAd, the base of the AATKit SDK's banner network adapters (no registry serves it).
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize

/**
 * What a banner adapter builds on: load hands the request to the network's loadInternal, and the
 * adapter reports back through the notify calls, which this stand-in keeps as the ad's state.
 */
abstract class BannerAd {

    enum class State { IDLE, LOADING, LOADED, FAILED }

    lateinit var activity: Activity
        private set

    /** Key/values for the networks that take targeting; AATKit's own type is a map of lists too. */
    var targetingInformation: Map<String, List<String>>? = null

    /** The network's settings from AATKit's rules; the stand-in has none. */
    var config: Any? = null

    open var price: Double = 0.0

    var state: State = State.IDLE
        private set

    var clicks: Int = 0
        private set

    fun load(activity: Activity, adId: String, size: BannerSize): Boolean {
        this.activity = activity
        state = State.LOADING
        return loadInternal(activity, adId, size)
    }

    fun unload() {
        unloadInternal()
        state = State.IDLE
    }

    protected abstract fun loadInternal(activity: Activity, adId: String, size: BannerSize): Boolean

    protected abstract fun unloadInternal()

    abstract fun getBannerView(): View?

    protected fun notifyListenerThatAdWasLoaded() {
        state = State.LOADED
    }

    protected fun notifyListenerThatAdFailedToLoad(reason: String?) {
        state = State.FAILED
    }

    protected fun notifyListenerPauseForAd() {}

    protected fun notifyListenerThatAdWasClicked() {
        clicks++
    }

    protected fun fallbackNotifyListenerThatAdWasDismissed() {}
}

// Stand-in for AATKit (com.taltator.addapptr.AATKit), the AddApptr ad mediation SDK, which no registry serves.
package com.taltator.addapptr

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * The SDK's entry point, as a plain stand-in: it keeps the configuration and the placements it
 * creates, and answers no fill, except for the placements named in [filledPlacements] (a test puts
 * names there; the start command can name them in the environment variable AATKIT_FILL,
 * comma-separated), which get an ad on each load.
 */
object AATKit {

    interface Delegate {
        fun aatkitObtainedAdRules(fromTheServer: Boolean)
        fun aatkitUnknownBundleId()
    }

    /** Names of the placements that get an ad when they load; all others get no fill. */
    @JvmField
    val filledPlacements: MutableSet<String> =
        System.getenv("AATKIT_FILL").orEmpty().split(',').filter { it.isNotBlank() }.toMutableSet()

    var configuration: AATKitConfiguration? = null
        private set

    var runtimeConfiguration: AATKitRuntimeConfiguration? = null
        private set

    /** The activity between onActivityResume and onActivityPause, null while none is resumed. */
    var activity: Activity? = null
        private set

    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(configuration: AATKitConfiguration) {
        this.configuration = configuration
        configuration.delegate?.let { delegate -> mainHandler.post { delegate.aatkitObtainedAdRules(false) } }
    }

    @JvmStatic
    fun reconfigure(configuration: AATKitRuntimeConfiguration) {
        runtimeConfiguration = configuration
    }

    @JvmStatic
    fun createFullscreenPlacement(name: String): FullscreenPlacement? =
        if (configuration == null) null else FullscreenPlacement(name)

    @JvmStatic
    fun createInfeedBannerPlacement(name: String, configuration: BannerConfiguration?): InfeedBannerPlacement? =
        if (this.configuration == null) null else InfeedBannerPlacement(name, configuration)

    @JvmStatic
    fun onActivityResume(activity: Activity) {
        this.activity = activity
    }

    @JvmStatic
    fun onActivityPause(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    @JvmStatic
    fun getVersion(): String = "stand-in"
}

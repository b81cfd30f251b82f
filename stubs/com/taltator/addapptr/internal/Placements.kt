// Stand-in for the AATKit SDK's placement internals (com.taltator.addapptr.internal: Placement,
// FullscreenPlacementImplementation, NativePlacementImplementation, SupportedNetworks, Version), which no registry serves.
package com.taltator.addapptr.internal

import com.taltator.addapptr.PlacementSize

enum class AdNetwork { ADMOB, DFP, APPLOVIN, ADCOLONY, BLUESTACK, RUBICON, SMAATO, VUNGLE, VISX }

class AdConfig(val network: AdNetwork)

class LoadedAd(val config: AdConfig)

class AdProvider {
    var isLoading: Boolean = false
}

abstract class Placement(val realName: String, val size: PlacementSize) {
    var provider: AdProvider? = null
    val loadedAds: MutableList<LoadedAd> = ArrayList()
    val loadedAdNames: String
        get() = loadedAds.joinToString { it.config.network.name }
}

class FullscreenPlacementImplementation(name: String) : Placement(name, PlacementSize.Fullscreen) {
    var lastShownAdName: String? = null
}

class NativePlacementImplementation(name: String) : Placement(name, PlacementSize.Native) {
    var lastShownAdName: String? = null
    val adsAttachedToLayout: MutableList<LoadedAd> = ArrayList()
}

object SupportedNetworks {
    private val disabled = HashSet<AdNetwork>()

    fun getDisabledNetworks(): Set<AdNetwork> = disabled

    /** Every network's SDK is absent here. */
    fun getNetworksWithRemovedSdks(): Set<AdNetwork> = AdNetwork.values().toSet()

    fun getUnsupportedNetworks(): Set<AdNetwork> = emptySet()
}

object Version {
    const val FULL_NAME = "AATKit stand-in"
}

package com.ad.core.adManager

import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.obleno.common.AdPlayer

/**
 * AdManagerSettings, the settings of AdManager instances
 */
class AdManagerSettings private constructor(val adPlayerInstance: AdPlayer?,
                                            val cachePolicy: Set<CachePolicy>,
                                            val assetQuality: AssetQuality,
                                            val enqueueEnabled: Boolean,
                                            val videoViewId: Int?,
                                            val maxBitRate: Int?) {


    override fun toString(): String {
        return "AdManagerSettings (adPlayerInstance = $adPlayerInstance, cachePolicy = $cachePolicy, " +
                "assetQuality = $assetQuality, enqueueEnabled = $enqueueEnabled, videoViewId = $videoViewId, maxBitrate = $maxBitRate)"
    }

    /**
     * a builder class of AdManagerSettings.
     */
    class Builder {
        /**
         * Setters are private so every change goes through the chaining methods, which return this
         * Builder.
         */
        var adPlayerInstance: AdPlayer? = null
            private set

        /**
         * Set the AdPlayer instance to be used for AdManager.
         */
        fun adPlayerInstance(adsPlayerInstance: AdPlayer): Builder {
            adPlayerInstance = adsPlayerInstance
            return this
        }

        /**
         * Exposed as a read-only Set but created mutable, so add/remove can cast it back; if a
         * read-only set were ever assigned here, both casts would yield null and the calls would
         * silently do nothing.
         */
        var cachePolicy: Set<CachePolicy> = mutableSetOf()
            private set

        /**
         * Add a CachePolicy for AdManager. Can be undone by calling
         * [removeCachePolicy]
         */
        fun addCachePolicy(cachePolicy: CachePolicy): Builder {
            (this.cachePolicy as? MutableSet<CachePolicy>)?.add(cachePolicy)
            return this
        }

        /**
         * Remove CachePolicy set for AdManager
         */
        fun removeCachePolicy(cachePolicy: CachePolicy): Builder {
            (this.cachePolicy as? MutableSet<CachePolicy>)?.remove(cachePolicy)
            return this
        }

        var assetQuality: AssetQuality = AssetQuality.HIGH
            private set

        /**
         * Set the asset quality that should be loaded.
         * Default is high
         */
        fun assetQuality(assetQuality: AssetQuality): Builder {
            this.assetQuality = assetQuality
            return this
        }

        var enqueueEnabled: Boolean = true
            private set

        /**
         * Indicate if the AdManager supports enqueue operation
         * Default is true
         */
        fun enqueueEnabled(enqueueEnabled: Boolean): Builder {
            this.enqueueEnabled = enqueueEnabled
            return this
        }

        var videoViewId: Int? = null
            private set

        /**
         * Set the video view id.
         */
        fun videoViewId(vid: Int): Builder {
            videoViewId = vid
            return this
        }

        var maxBitRate: Int? = null
            private set

        /**
         * Sets bitrate as preferred playback bitrate, shadowing the assetQuality settings.
         * Non-positive values are ignored.
         */
        fun preferredMaxBitrate(bitrate: Int): Builder {
            // Zero or negative input leaves any earlier maxBitRate untouched, so it stays null
            // unless a positive value was given.
            if (bitrate > 0) {
                this.maxBitRate = bitrate
                println("Setting bitrate will over shadow assetQuality settings")
            } else {
                println("Bitrate should be a positive non-zero number")
            }
            return this
        }

        /**
         * Unset values fall back to the defaults above: null player, view id and bitrate, an empty
         * policy set, HIGH quality and enqueue enabled.
         */
        fun build() = AdManagerSettings(
            adPlayerInstance,
            cachePolicy.toSet(),
            assetQuality,
            enqueueEnabled,
            videoViewId,
            maxBitRate
        )
    }
}

package com.ad.core.companion

/**
 * Options for fetching the static resource of the AdCompanion
 */
class AdCompanionOptions (
    /**
     * The extra time a CompanionAd is *visible*
     */
    var extraExposureTime: Double = 0.0,
    /**
     * The preferred resource type to fetch
     */
    var preferredResourceType: AdCompanionResourceType = AdCompanionResourceType.FIRST_RESOURCE_AVAILABLE) {

    /**
     * preferredResourceType is not included, so options differing only in resource type print
     * identically.
     */
    override fun toString(): String {
        return "AdCompanionOptions (extraExposureTime = $extraExposureTime)"
    }
}

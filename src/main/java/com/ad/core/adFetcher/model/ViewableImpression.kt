package com.ad.core.adFetcher.model

/**
 * Viewability tracking URLs of a VAST ViewableImpression element,
 * grouped by the viewability outcome they report.
 */

data class ViewableImpression(
    var viewable: List<String> = ArrayList(),

    var notViewable: List<String> = ArrayList(),

    var viewUndetermined: List<String> = ArrayList(),

    var viewableImpressionId: String? = null,

    override var xmlString: String? = null
) : VastDataClassInterface

package com.ad.core.adFetcher.model

/**
 * Viewability tracking URLs of a VAST ViewableImpression element,
 * grouped by the viewability outcome they report.
 */

data class ViewableImpression(
    var viewable: MutableList<String> = ArrayList(),

    var notViewable: MutableList<String> = ArrayList(),

    var viewUndetermined: MutableList<String> = ArrayList(),

    var viewableImpressionId: String? = null,

    override var xmlString: String? = null
) : VastDataClassInterface

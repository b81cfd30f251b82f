// Stand-in for the VAST data classes of the ad core SDK (com.ad.core.adFetcher.model), which no registry
// serves: one class a VAST element, with the fields the tree's parsers fill.
package com.ad.core.adFetcher.model

import java.math.BigDecimal

/** Every VAST element keeps its own raw XML. */
interface VastDataClassInterface {
    var xmlString: String?
}

data class VastContainer(
    var version: String? = null,
    var errorList: MutableList<String>? = null,
    var ads: MutableList<Ad>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class Ad(
    var id: String? = null,
    var sequence: Int? = null,
    var inLine: InLine? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class InLine(
    var adSystem: AdSystem? = null,
    var adTitle: String = "",
    var description: String? = null,
    var survey: Survey? = null,
    var errors: MutableList<String>? = null,
    var impressions: MutableList<Impression> = ArrayList(),
    var creatives: MutableList<Creative> = ArrayList(),
    var adVerifications: MutableList<Verification>? = null,
    var pricing: Pricing? = null,
    var adServingId: String = "",
    var categories: MutableList<Category>? = null,
    var expires: Int? = null,
    var viewableImpression: ViewableImpression? = null,
    var extensions: MutableList<VastExtension>? = null,
    var advertiser: Advertiser? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class AdSystem(var version: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Survey(var type: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Pricing(
    var model: String? = null,
    var currency: String? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class Impression(var impressionId: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Advertiser(var advertiserId: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class BlockedAdCategories(var authority: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Category(var authority: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Creative(
    var creativeId: String? = null,
    var adId: String? = null,
    var apiFramework: String? = null,
    var sequence: Int? = null,
    var linear: Linear? = null,
    var creativeExtensions: MutableList<CreativeExtension>? = null,
    var nonLinearAds: NonLinearAds? = null,
    var companionAds: CompanionAds? = null,
    var universalAdId: UniversalAdId? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class CreativeExtension(var type: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class UniversalAdId(var idRegistry: String = "unknown", var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Linear(
    var skipoffset: String? = null,
    var duration: Double? = null,
    var adParameters: AdParameters? = null,
    var mediaFiles: MediaFiles? = null,
    var icons: MutableList<VastIcon>? = null,
    var videoClicks: VideoClicks? = null,
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class AdParameters(var xmlEncoded: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class Tracking(
    var event: String? = null,
    var offset: String? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class MediaFiles(
    var mediaFileList: MutableList<MediaFile> = ArrayList(),
    var mezzanineList: MutableList<Mezzanine>? = null,
    var closedCaptionFileList: MutableList<ClosedCaptionFile>? = null,
    var interactiveCreativeFileList: MutableList<InteractiveCreativeFile>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class MediaFile(
    var id: String? = null,
    var delivery: String = "",
    var type: String = "",
    var width: Int? = null,
    var height: Int? = null,
    var codec: String? = null,
    var bitrate: Int? = null,
    var minBitrate: Int? = null,
    var maxBitrate: Int? = null,
    var scalable: Boolean? = null,
    var maintainAspectRatio: Boolean? = null,
    var apiFramework: String? = null,
    var fileSize: Int? = null,
    var mediaType: String? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class Mezzanine(
    var delivery: String? = null,
    var type: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class ClosedCaptionFile(
    var type: String? = null,
    var language: String? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class InteractiveCreativeFile(
    var type: String? = null,
    var apiFramework: String? = null,
    var variableDuration: Boolean? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class VideoClicks(
    var clickThrough: ClickThrough? = null,
    var clickTrackingList: MutableList<ClickTracking>? = null,
    var customClickList: MutableList<ClickTracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class ClickThrough(var id: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class ClickTracking(var id: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class VastIcon(
    var program: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var xPosition: String? = null,
    var yPosition: String? = null,
    var duration: Double? = null,
    var offset: String? = null,
    var apiFramework: String? = null,
    var pxratio: BigDecimal? = null,
    var staticResources: MutableList<StaticResource>? = null,
    var htmlResources: MutableList<String>? = null,
    var iFrameResources: MutableList<String>? = null,
    var iconClicks: IconClicks? = null,
    var iconViewTrackingList: MutableList<String>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class StaticResource(var creativeType: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class IconClicks(
    var iconClickThrough: String? = null,
    var iconClickTrackingList: MutableList<String>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class NonLinearAds(
    var nonLinearList: MutableList<NonLinear>? = null,
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class NonLinear(
    var id: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var staticResources: MutableList<StaticResource>? = null,
    var nonLinearClickThrough: String? = null,
    var nonLinearClickTrackingList: MutableList<ClickTracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class CompanionAds(
    var required: String? = null,
    var companionList: MutableList<Companion>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class Companion(
    var id: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var adSlotId: String? = null,
    var staticResources: MutableList<StaticResource>? = null,
    var htmlResources: MutableList<String>? = null,
    var iFrameResources: MutableList<String>? = null,
    var companionClickThrough: String? = null,
    var companionClickTrackingList: MutableList<ClickTracking>? = null,
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class Verification(
    var vendor: String? = null,
    var javaScriptResources: MutableList<JavaScriptResource>? = null,
    var executableResources: MutableList<ExecutableResource>? = null,
    var verificationParameters: String? = null,
    var trackingEvents: MutableList<TrackingVerification>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

data class JavaScriptResource(
    var apiFramework: String? = null,
    var browserOptional: Boolean? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class ExecutableResource(
    var apiFramework: String? = null,
    var type: String? = null,
    var value: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface

data class TrackingVerification(var event: String? = null, var value: String = "", override var xmlString: String? = null) : VastDataClassInterface

data class VastExtension(
    var type: String? = null,
    var adContext: String? = null,
    var companionZoneId: String? = null,
    var position: String? = null,
    var adVerifications: MutableList<Verification>? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface

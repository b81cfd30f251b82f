// Stand-in for the VAST element parsers of the audio-ad SDK that the tree lacks (com.obleno.obfuscated.vast:
// Ad, AdSystem, Survey, Pricing, AdParameters, Mezzanine, NonLinear, Companion, CreativeExtension,
// ExecutableResource, IconClicks, StaticResource, VideoClicks), which no registry serves. They parse
// like the tree's own parsers beside them; a Wrapper ad is not followed (an Ad without InLine gives null).
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.AdSystem
import com.ad.core.adFetcher.model.ClickTracking
import com.ad.core.adFetcher.model.Companion
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.ExecutableResource
import com.ad.core.adFetcher.model.IconClicks
import com.ad.core.adFetcher.model.Mezzanine
import com.ad.core.adFetcher.model.NonLinear
import com.ad.core.adFetcher.model.Pricing
import com.ad.core.adFetcher.model.StaticResource
import com.ad.core.adFetcher.model.Survey
import com.ad.core.adFetcher.model.VastDataClassInterface
import com.ad.core.adFetcher.model.VideoClicks
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser
import org.xmlpull.v1.XmlPullParser

/** An element read from its start tag's attributes and its text. */
internal abstract class ValueElementParser<T : VastDataClassInterface>(private val tag: String, private val element: T) :
    VastElementParser<T> {
    private var column: Int? = null

    override fun getEncapsulatedValue(): T? = element

    abstract fun T.readAttributes(parser: XmlPullParser)

    abstract fun T.readText(text: String)

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val parser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = parser.columnNumber
                element.readAttributes(parser)
            }
            ParserEvent.TEXT_TAG_EVENT -> parser.text.trim().takeIf { it.isNotEmpty() }?.let { element.readText(it) }
            ParserEvent.END_TAG_EVENT -> if (parser.name == tag) {
                element.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column, parser.columnNumber)
            }
            else -> {}
        }
    }
}

internal class AdSystemParser : ValueElementParser<AdSystem>("AdSystem", AdSystem()) {
    override fun AdSystem.readAttributes(parser: XmlPullParser) { version = parser.getAttributeValue(null, "version") }
    override fun AdSystem.readText(text: String) { value = text }
}

internal class SurveyParser : ValueElementParser<Survey>("Survey", Survey()) {
    override fun Survey.readAttributes(parser: XmlPullParser) { type = parser.getAttributeValue(null, "type") }
    override fun Survey.readText(text: String) { value = text }
}

internal class PricingParser : ValueElementParser<Pricing>("Pricing", Pricing()) {
    override fun Pricing.readAttributes(parser: XmlPullParser) {
        model = parser.getAttributeValue(null, "model")
        currency = parser.getAttributeValue(null, "currency")
    }
    override fun Pricing.readText(text: String) { value = text }
}

internal class AdParametersParser : ValueElementParser<AdParameters>("AdParameters", AdParameters()) {
    override fun AdParameters.readAttributes(parser: XmlPullParser) { xmlEncoded = parser.getAttributeValue(null, "xmlEncoded") }
    override fun AdParameters.readText(text: String) { value = text }
}

internal class MezzanineParser : ValueElementParser<Mezzanine>("Mezzanine", Mezzanine()) {
    override fun Mezzanine.readAttributes(parser: XmlPullParser) {
        delivery = parser.getAttributeValue(null, "delivery")
        type = parser.getAttributeValue(null, "type")
        width = parser.getAttributeValue(null, "width")?.toIntOrNull()
        height = parser.getAttributeValue(null, "height")?.toIntOrNull()
    }
    override fun Mezzanine.readText(text: String) { value = text }
}

internal class CreativeExtensionParser : ValueElementParser<CreativeExtension>("CreativeExtension", CreativeExtension()) {
    override fun CreativeExtension.readAttributes(parser: XmlPullParser) { type = parser.getAttributeValue(null, "type") }
    override fun CreativeExtension.readText(text: String) { value = text }
}

internal class ExecutableResourceParser : ValueElementParser<ExecutableResource>("ExecutableResource", ExecutableResource()) {
    override fun ExecutableResource.readAttributes(parser: XmlPullParser) {
        apiFramework = parser.getAttributeValue(null, "apiFramework")
        type = parser.getAttributeValue(null, "type")
    }
    override fun ExecutableResource.readText(text: String) { value = text }
}

internal class StaticResourceParser : ValueElementParser<StaticResource>("StaticResource", StaticResource()) {
    override fun StaticResource.readAttributes(parser: XmlPullParser) { creativeType = parser.getAttributeValue(null, "creativeType") }
    override fun StaticResource.readText(text: String) { value = text }
}

/** Ad: its InLine; null when it has none. */
internal class AdParser : VastElementParser<Ad> {
    private val ad = Ad()
    private var column: Int? = null

    override fun getEncapsulatedValue(): Ad? = ad.takeIf { it.inLine != null }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val parser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = parser.columnNumber
                ad.id = parser.getAttributeValue(null, "id")
                ad.sequence = parser.getAttributeValue(null, "sequence")?.toIntOrNull()
            }
            ParserEvent.NEXT_TAG_EVENT -> if (parser.name == InLineParser.TAG_IN_LINE) {
                ad.inLine = vastParser.parseElement(InLineParser::class.java, ParserContext.addTagToRoute(route, "Ad"))
                    .getEncapsulatedValue()
            }
            ParserEvent.END_TAG_EVENT -> if (parser.name == "Ad") {
                ad.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column, parser.columnNumber)
            }
            else -> {}
        }
    }
}

/** VideoClicks: ClickThrough, ClickTracking and CustomClick. */
internal class VideoClicksParser : VastElementParser<VideoClicks> {
    private val videoClicks = VideoClicks()

    override fun getEncapsulatedValue(): VideoClicks? = videoClicks

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        if (vastParserEvent != ParserEvent.NEXT_TAG_EVENT) return
        val currentRoute = ParserContext.addTagToRoute(route, "VideoClicks")
        when (vastParser.xmlParser.name) {
            "ClickThrough" -> videoClicks.clickThrough =
                vastParser.parseElement(ClickThroughHandler::class.java, currentRoute).getEncapsulatedValue()
            "ClickTracking" -> vastParser.parseElement(ClickTrackingHandler::class.java, currentRoute).getEncapsulatedValue()?.let {
                videoClicks.clickTrackingList = (videoClicks.clickTrackingList ?: mutableListOf()).apply { add(it) }
            }
            "CustomClick" -> vastParser.parseElement(ClickTrackingHandler::class.java, currentRoute).getEncapsulatedValue()?.let {
                videoClicks.customClickList = (videoClicks.customClickList ?: mutableListOf()).apply { add(it) }
            }
        }
    }
}

/** IconClicks: IconClickThrough and IconClickTracking. */
internal class IconClicksParser : VastElementParser<IconClicks> {
    private val iconClicks = IconClicks()

    override fun getEncapsulatedValue(): IconClicks? = iconClicks

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        if (vastParserEvent != ParserEvent.NEXT_TAG_EVENT) return
        when (vastParser.xmlParser.name) {
            "IconClickThrough" -> iconClicks.iconClickThrough = vastParser.parseStringElement()
            "IconClickTracking" -> vastParser.parseStringElement()?.let {
                iconClicks.iconClickTrackingList = (iconClicks.iconClickTrackingList ?: mutableListOf()).apply { add(it) }
            }
        }
    }
}

/** NonLinear: size, static resources, click-through and click trackings. */
internal class NonLinearParser : VastElementParser<NonLinear> {
    private val nonLinear = NonLinear()

    override fun getEncapsulatedValue(): NonLinear? = nonLinear

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val parser = vastParser.xmlParser
        val currentRoute = ParserContext.addTagToRoute(route, "NonLinear")
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                nonLinear.id = parser.getAttributeValue(null, "id")
                nonLinear.width = parser.getAttributeValue(null, "width")?.toIntOrNull()
                nonLinear.height = parser.getAttributeValue(null, "height")?.toIntOrNull()
            }
            ParserEvent.NEXT_TAG_EVENT -> when (parser.name) {
                "StaticResource" -> vastParser.parseElement(StaticResourceParser::class.java, currentRoute).getEncapsulatedValue()?.let {
                    nonLinear.staticResources = (nonLinear.staticResources ?: mutableListOf()).apply { add(it) }
                }
                "NonLinearClickThrough" -> nonLinear.nonLinearClickThrough = vastParser.parseStringElement()
                "NonLinearClickTracking" -> vastParser.parseElement(ClickTrackingHandler::class.java, currentRoute)
                    .getEncapsulatedValue()?.let {
                        nonLinear.nonLinearClickTrackingList = (nonLinear.nonLinearClickTrackingList ?: mutableListOf<ClickTracking>()).apply { add(it) }
                    }
            }
            else -> {}
        }
    }
}

/** Companion: size, slot, resources, click-through, click trackings and tracking events. */
internal class CompanionParser : VastElementParser<Companion> {
    private val companion = Companion()

    override fun getEncapsulatedValue(): Companion? = companion

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val parser = vastParser.xmlParser
        val currentRoute = ParserContext.addTagToRoute(route, "Companion")
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                companion.id = parser.getAttributeValue(null, "id")
                companion.width = parser.getAttributeValue(null, "width")?.toIntOrNull()
                companion.height = parser.getAttributeValue(null, "height")?.toIntOrNull()
                companion.adSlotId = parser.getAttributeValue(null, "adSlotId")
            }
            ParserEvent.NEXT_TAG_EVENT -> when (parser.name) {
                "StaticResource" -> vastParser.parseElement(StaticResourceParser::class.java, currentRoute).getEncapsulatedValue()?.let {
                    companion.staticResources = (companion.staticResources ?: mutableListOf()).apply { add(it) }
                }
                "HTMLResource" -> vastParser.parseStringElement()?.let {
                    companion.htmlResources = (companion.htmlResources ?: mutableListOf()).apply { add(it) }
                }
                "IFrameResource" -> vastParser.parseStringElement()?.let {
                    companion.iFrameResources = (companion.iFrameResources ?: mutableListOf()).apply { add(it) }
                }
                "CompanionClickThrough" -> companion.companionClickThrough = vastParser.parseStringElement()
                "CompanionClickTracking" -> vastParser.parseElement(ClickTrackingHandler::class.java, currentRoute)
                    .getEncapsulatedValue()?.let {
                        companion.companionClickTrackingList = (companion.companionClickTrackingList ?: mutableListOf()).apply { add(it) }
                    }
                "Tracking" -> vastParser.parseElement(TrackingParser::class.java, currentRoute).getEncapsulatedValue()?.let {
                    companion.trackingEvents = (companion.trackingEvents ?: mutableListOf()).apply { add(it) }
                }
            }
            else -> {}
        }
    }
}

/*
 * Builds a Linear creative from one Linear element, sending each child start tag by name either to
 * a string read or to a child parser run on the shared ParserContext. Duration, AdParameters and
 * MediaFiles are read only when the route contains InLine, while VideoClicks, Icons and
 * TrackingEvents are read in any route. The iconsDepth and trackingEventsDepth counters rise in
 * NEXT_TAG_EVENT and fall in END_TAG_EVENT, so only items in the outermost container are kept. At
 * the Linear end tag the result may be marked invalid, after which getEncapsulatedValue yields
 * null.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Linear
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class LinearParser : VastElementParser<Linear> {
    companion object {
        const val TAG_LINEAR = "Linear"
        const val TAG_DURATION = "Duration"
        const val TAG_ICONS = "Icons"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
        const val ATTRIBUTE_LINEAR_SKIP_OFFSET = "skipoffset"
    }

    private val linear = Linear()
    private var trackingEventsDepth = 0
    private var iconsDepth = 0
    /**
     * Cleared only at the Linear end tag, for an InLine route with no MediaFiles while
     * acceptInvalidPayload is false; once false it stays false.
     */
    private var valid = true
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): Linear? {
        return if (valid) linear else null
    }

    override fun onVastParserEvent(parserContext: ParserContext, event: ParserEvent, route: String) {
        val vastParser = parserContext.xmlParser ?: return

        when (event) {
            ParserEvent.START_TAG_EVENT -> {
                // The start column and skipoffset are taken only when the start tag is Linear
                // itself.
                if (vastParser.name == TAG_LINEAR) {
                    columnNumber = vastParser.columnNumber
                    linear.skipoffset = vastParser.getAttributeValue(null, ATTRIBUTE_LINEAR_SKIP_OFFSET)
                }
            }
            ParserEvent.NEXT_TAG_EVENT -> {
                val routeTag = ParserContext.addTagToRoute(route, TAG_LINEAR)
                val isInLine = route.contains("InLine")
                when (vastParser.name ?: return) {
                    TAG_DURATION -> {
                        if (isInLine) {
                            // If parseStringElement or parseToDurationInDouble yields null,
                            // duration falls back to 0.0.
                            linear.duration = parserContext.parseStringElement()?.parseToDurationInDouble() ?: 0.0
                        }
                    }
                    "AdParameters" -> {
                        if (isInLine) {
                            // Child parsers get the route extended with Linear, so a child such as
                            // MediaFileParser, which checks the route for InLine, still sees the
                            // ancestor path.
                            linear.adParameters = parserContext.parseElement(AdParametersParser::class.java, routeTag).getEncapsulatedValue()
                        }
                    }
                    "MediaFiles" -> {
                        if (isInLine) {
                            linear.mediaFiles = parserContext.parseElement(MediaFilesParser::class.java, routeTag).getEncapsulatedValue()
                        }
                    }
                    "Icon" -> {
                        // Only icons directly inside the outermost Icons element are collected
                        if (iconsDepth == 1) {
                            parserContext.parseElement(VastIconParser::class.java, ParserContext.addTagToRoute(routeTag, TAG_ICONS))
                                .getEncapsulatedValue()?.let {
                                    linear.icons?.add(it)
                                }
                        }
                    }
                    TAG_ICONS -> {
                        // The list is created once and then kept, so several Icons blocks add to
                        // the same list.
                        iconsDepth++
                        if (linear.icons == null) {
                            linear.icons = ArrayList()
                        }
                    }
                    "VideoClicks" -> {
                        linear.videoClicks = parserContext.parseElement(VideoClicksParser::class.java, routeTag).getEncapsulatedValue()
                    }
                    TAG_TRACKING_EVENTS -> {
                        trackingEventsDepth++
                        if (linear.trackingEvents == null) {
                            linear.trackingEvents = ArrayList()
                        }
                    }
                    "Tracking" -> {
                        // For example, a Tracking inside a TrackingEvents nested in another
                        // TrackingEvents sees depth 2 and is skipped.
                        if (trackingEventsDepth == 1) {
                            parserContext.parseElement(TrackingParser::class.java, ParserContext.addTagToRoute(routeTag, TAG_TRACKING_EVENTS))
                                .getEncapsulatedValue()?.let {
                                    linear.trackingEvents?.add(it)
                                }
                        }
                    }
                }
            }
            ParserEvent.END_TAG_EVENT -> {
                when (vastParser.name ?: return) {
                    TAG_ICONS -> iconsDepth--
                    TAG_TRACKING_EVENTS -> trackingEventsDepth--
                    TAG_LINEAR -> {
                        // Routes without InLine are never marked invalid here, and
                        // acceptInvalidPayload lets an InLine Linear without MediaFiles stay
                        // valid.
                        if (route.contains("InLine") && (linear.mediaFiles == null && !parserContext.acceptInvalidPayload)) {
                            valid = false
                        }
                        linear.xmlString = VastElementParser.obtainXmlString(parserContext.xmlString, columnNumber, vastParser.columnNumber)
                    }
                }
            }
            else -> {}
        }
    }
}

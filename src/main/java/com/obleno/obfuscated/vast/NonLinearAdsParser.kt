/*
 * Collects the NonLinear entries and tracking events of a VAST NonLinearAds element into one
 * NonLinearAds model, driven by start, child and end events from ParserContext. Each NonLinear or
 * Tracking child is parsed by its own parser through parseElement, and null results are skipped.
 * trackingDepth rises and falls with TrackingEvents tags, so that Tracking children are taken only
 * inside an open TrackingEvents. On the closing tag the element's XML text is stored, and under an
 * InLine route a missing NonLinear list makes getEncapsulatedValue return null.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.NonLinearAds
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class NonLinearAdsParser : VastElementParser<NonLinearAds> {
    companion object {
        const val TAG_NON_LINEAR_ADS = "NonLinearAds"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
    }

    /**
     * Column of the opening tag, used at the end tag to extract this element's XML text.
     */
    private var startColumn: Int? = null
    // Nesting level of <TrackingEvents>; only direct children at level 1 are collected
    private var trackingDepth: Int = 0
    private val nonLinearAds: NonLinearAds = NonLinearAds()

    /**
     * Starts true and is cleared only at an InLine NonLinearAds end tag.
     */
    private var valid: Boolean = true

    override fun getEncapsulatedValue(): NonLinearAds? {
        if (valid) {
            return nonLinearAds
        }
        return null
    }

    override fun onVastParserEvent(
        vastParser: ParserContext,
        vastParserEvent: ParserEvent,
        route: String
    ) {
        val parser = vastParser.getXmlParser()
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
            }
            ParserEvent.NEXT_TAG_EVENT -> {
                val currentRoute = ParserContext.addTagToRoute(route, TAG_NON_LINEAR_ADS)
                when (parser.name ?: return) {
                    "NonLinear" -> {
                        val nonLinearEvent = vastParser.parseElement(
                            NonLinearParser::class.java,
                            currentRoute
                        ).getEncapsulatedValue() ?: return
                        // The list is created on the first parsed NonLinear, so it stays null when
                        // none parse, which the end-tag check treats as invalid.
                        if (nonLinearAds.nonLinearList == null) {
                            nonLinearAds.nonLinearList = ArrayList()
                        }
                        nonLinearAds.nonLinearList?.add(nonLinearEvent) ?: return
                    }
                    "Tracking" -> {
                        // A Tracking tag with no open TrackingEvents (depth 0) or inside a nested
                        // one (depth 2) is skipped.
                        if (trackingDepth != 1) {
                            return
                        }

                        val nonLinearEvent = vastParser.parseElement(
                            TrackingParser::class.java,
                            ParserContext.addTagToRoute(currentRoute, TAG_TRACKING_EVENTS)
                        ).getEncapsulatedValue() ?: return

                        // At depth 1 a TrackingEvents start tag has already created this list.
                        nonLinearAds.trackingEvents?.add(nonLinearEvent) ?: return
                    }
                    TAG_TRACKING_EVENTS -> {
                        // Unlike the extension depth in CreativeParser, this counter changes on
                        // every route, not just InLine.
                        trackingDepth += 1
                        if (nonLinearAds.trackingEvents == null) {
                            nonLinearAds.trackingEvents = ArrayList()
                        }
                    }
                }
            }
            ParserEvent.END_TAG_EVENT -> {
                when (parser.name ?: return) {
                    TAG_NON_LINEAR_ADS -> {
                        // An inline ad without any NonLinear element is not usable
                        if (route.contains("InLine")) {
                            nonLinearAds.nonLinearList?.let {
                                if (it.isEmpty()) {
                                    valid = false
                                }
                            } ?: run {
                                valid = false
                            }
                        }
                        // Stored on every route, from the saved start column to the column at this
                        // end tag.
                        nonLinearAds.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                    TAG_TRACKING_EVENTS -> {
                        trackingDepth -= 1
                    }
                }
            }
            else -> Unit
        }
    }
}

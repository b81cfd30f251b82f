/*
 * Builds one TrackingVerification from a Tracking element, following the same event flow as the
 * other element parsers here but reading only the event attribute. The start tag records that
 * attribute and the start column, and text sets the trimmed body. The closing Tracking tag stores
 * the source slice.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.TrackingVerification
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class TrackingVerificationParser : VastElementParser<TrackingVerification> {

    private val trackingVerification = TrackingVerification()
    private var columnNumber: Int? = null

    /**
     * Never null; the instance is returned even if no end tag has been seen.
     */
    override fun getEncapsulatedValue(): TrackingVerification? = trackingVerification

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
                trackingVerification.event = xmlParser.getAttributeValue(null, ATTRIBUTE_EVENT)
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                // Assignment, so only the last text chunk of a split body is kept.
                trackingVerification.value = xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                // TAG_TRACKING_EVENT holds the same tag name that TrackingParser uses, so this
                // parser closes on the same Tracking end tag.
                if (xmlParser.name == TAG_TRACKING_EVENT) {
                    trackingVerification.xmlString = VastElementParser.obtainXmlString(
                        vastParser.xmlString,
                        columnNumber,
                        xmlParser.columnNumber
                    )
                }
            }

            else -> {}
        }
    }

    companion object {
        const val TAG_TRACKING_EVENT = "Tracking"

        const val ATTRIBUTE_EVENT = "event"
    }
}

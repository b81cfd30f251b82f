/*
 * Builds one Tracking entry from a Tracking element. The start tag records the event and offset
 * attributes along with the start column, and text events set the trimmed body. The closing
 * Tracking tag stores the source slice between the saved start column and the end column. The same
 * instance is returned whether or not parsing has finished.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Tracking
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class TrackingParser : VastElementParser<Tracking> {

    private val tracking = Tracking()
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): Tracking? = tracking

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
                tracking.event = xmlParser.getAttributeValue(null, ATTRIBUTE_EVENT)
                tracking.offset = xmlParser.getAttributeValue(null, ATTRIBUTE_OFFSET)
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                // Each text event overwrites the value, so if the body arrives in several chunks
                // only the last one is kept.
                tracking.value = xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                // Nested end tags are ignored; only the Tracking close sets the slice.
                if (xmlParser.name == TAG_TRACKING) {
                    tracking.xmlString = VastElementParser.obtainXmlString(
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
        const val TAG_TRACKING = "Tracking"

        const val ATTRIBUTE_EVENT = "event"
        const val ATTRIBUTE_OFFSET = "offset"
    }

}

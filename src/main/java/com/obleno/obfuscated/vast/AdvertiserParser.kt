/*
 * Fills one Advertiser from an Advertiser element as parser events arrive. The start tag gives the
 * id attribute and the start column, and text gives the trimmed body. The closing Advertiser tag
 * stores the element's source slice. getEncapsulatedValue always returns the same instance,
 * whether it is fully filled or not.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Advertiser
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class AdvertiserParser : VastElementParser<Advertiser> {

    private val advertiser = Advertiser()
    /**
     * Start-tag column, kept for obtainXmlString at the end tag; it is still null if an end tag
     * arrives without a prior start event.
     */
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): Advertiser? = advertiser

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
                advertiser.advertiserId = xmlParser.getAttributeValue(null, ATTRIBUTE_ADVERTISER_ID)
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                // Each text event replaces the value, so only the last text chunk survives.
                advertiser.value = xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                if (xmlParser.name == TAG_ADVERTISER) {
                    advertiser.xmlString = VastElementParser.obtainXmlString(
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
        const val TAG_ADVERTISER = "Advertiser"

        const val ATTRIBUTE_ADVERTISER_ID = "id"
    }
}

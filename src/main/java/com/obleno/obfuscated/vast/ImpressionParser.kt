/*
 * Builds one Impression from an Impression element and decides whether to keep it. The start tag
 * records the id attribute and the start column, and text events set the trimmed body. The closing
 * Impression tag checks the route and stores the source slice. getEncapsulatedValue then returns
 * null for a rejected impression.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Impression
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class ImpressionParser : VastElementParser<Impression> {

    private val impression = Impression()
    private var columnNumber: Int? = null
    /**
     * Starts true and can only flip to false, and only at the closing tag.
     */
    private var accepted = true

    override fun getEncapsulatedValue(): Impression? {
        return if (accepted) impression else null
    }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
                impression.impressionId = xmlParser.getAttributeValue(null, ATTRIBUTE_IMPRESSION_ID)
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                impression.value = xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                if (xmlParser.name == TAG_IMPRESSION) {
                    // An empty impression inside an InLine ad is rejected
                    if (route.contains(InLineParser.TAG_IN_LINE) && impression.value.isEmpty()) {
                        accepted = false
                    }
                    // The slice is stored even when the impression is rejected.
                    impression.xmlString = VastElementParser.obtainXmlString(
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
        const val TAG_IMPRESSION = "Impression"

        const val ATTRIBUTE_IMPRESSION_ID = "id"
    }
}

/*
 * Fills one BlockedAdCategories from its element as events arrive. The start tag records the
 * authority attribute and the start column, and text events set the trimmed body. The closing
 * BlockedAdCategories tag passes the saved start column and the current end column to
 * obtainXmlString to store the source slice. The same instance is returned at any time, so fields
 * read before the end tag may still be unset.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.BlockedAdCategories
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class BlockedAdCategoriesParser : VastElementParser<BlockedAdCategories> {

    private val blockedAdCategories = BlockedAdCategories()
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): BlockedAdCategories? = blockedAdCategories

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
                blockedAdCategories.authority = xmlParser.getAttributeValue(null, ATTRIBUTE_AUTHORITY)
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                // Assignment rather than append, so a body split across several text events keeps
                // only its last chunk.
                blockedAdCategories.value = xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                // Only this element's own closing tag sets the slice; end tags of nested elements
                // are ignored.
                if (xmlParser.name == TAG_BLOCKED_AD_CATEGORIES) {
                    blockedAdCategories.xmlString = VastElementParser.obtainXmlString(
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
        const val TAG_BLOCKED_AD_CATEGORIES = "BlockedAdCategories"

        const val ATTRIBUTE_AUTHORITY = "authority"
    }
}

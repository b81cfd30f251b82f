/*
 * Builds a Category model from one Category element as the parser feeds events to
 * onVastParserEvent. The start tag supplies the authority attribute and records the parser's
 * column, text events set the trimmed value, and the closing Category tag stores the XML span
 * through obtainXmlString using that recorded column, so start must come before end.
 * getEncapsulatedValue returns the same instance at any time, filled only as far as parsing has
 * gone.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Category
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

class CategoryHandler : VastElementParser<Category> {
    /**
     * Column at the start tag; it stays null until START_TAG_EVENT arrives and is then passed as
     * the start position for the XML span.
     */
    var columnNumber: Int? = null
    var category = Category()

    override fun getEncapsulatedValue(): Category? {
        return category
    }

    override fun onVastParserEvent(
        vastParser: ParserContext,
        vastParserEvent: ParserEvent,
        route: String
    ) {
        // Nothing can be read without a pull parser, so a context lacking one fails at once with
        // IllegalArgumentException.
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")
        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@CategoryHandler.columnNumber = this.columnNumber
                    category.authority = getAttributeValue(null, ATTRIBUTE_CATEGORY_AUTHORITY)
                }
            }
            // Each text event overwrites the value, so if the body arrives in several text events
            // only the last trimmed piece remains.
            TEXT_TAG_EVENT -> parser.run { category.value = this.text.trim() }
            END_TAG_EVENT -> {
                if (parser.name == TAG_CATEGORY) {
                    category.xmlString = VastElementParser.obtainXmlString(
                        vastParser.xmlString,
                        columnNumber,
                        parser.columnNumber
                    )
                }
            }
            else -> {
            }
        }
    }

    companion object {
        internal const val TAG_CATEGORY = "Category"
        internal const val ATTRIBUTE_CATEGORY_AUTHORITY = "authority"
    }
}

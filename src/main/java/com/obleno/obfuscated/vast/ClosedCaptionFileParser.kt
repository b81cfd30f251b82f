/*
 * Builds one ClosedCaptionFile from a single XML element as parser events arrive. The start tag
 * supplies the type and language attributes, text events supply the trimmed body, and the matching
 * end tag cuts the element's raw XML out of the context's source string. The column saved at the
 * start tag is the lower bound of that slice, so START_TAG_EVENT must arrive before the end tag
 * for xmlString to cover the element.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.ClosedCaptionFile
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

class ClosedCaptionFileParser : VastElementParser<ClosedCaptionFile> {
    companion object {
        const val TAG_CLOSED_CAPTION_FILE = "ClosedCaptionFile"

        const val ATTRIBUTE_CLOSED_CAPTION_FILE_TYPE = "type"
        const val ATTRIBUTE_CLOSED_CAPTION_FILE_LANGUAGE = "language"
    }

    private val closedCaptionFile = ClosedCaptionFile()
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): ClosedCaptionFile? {
        return closedCaptionFile
    }

    override fun onVastParserEvent(
        parserContext: ParserContext,
        event: ParserEvent,
        route: String
    ) {
        val vastParser = parserContext.xmlParser ?: return
        when (event) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = vastParser.columnNumber
                closedCaptionFile.type = vastParser.getAttributeValue(null, ATTRIBUTE_CLOSED_CAPTION_FILE_TYPE)
                closedCaptionFile.language = vastParser.getAttributeValue(null, ATTRIBUTE_CLOSED_CAPTION_FILE_LANGUAGE)
            }
            ParserEvent.TEXT_TAG_EVENT -> {
                // Each text event overwrites value, so only the last text chunk seen is kept.
                closedCaptionFile.value = vastParser.text.trim()
            }
            ParserEvent.END_TAG_EVENT -> {
                if (vastParser.name == TAG_CLOSED_CAPTION_FILE) {
                    closedCaptionFile.xmlString = VastElementParser.obtainXmlString(parserContext.xmlString, columnNumber, vastParser.columnNumber)
                }
            }
            else -> {}
        }
    }

}

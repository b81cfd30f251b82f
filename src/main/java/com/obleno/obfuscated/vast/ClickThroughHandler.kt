/*
 * Collects one ClickThrough element into a ClickThrough model: the start tag's id attribute, the
 * trimmed text body and, at the closing ClickThrough tag, the source XML span. The column captured
 * at the start tag is paired later with the end-tag column, so events must arrive as start, text,
 * end. Feeding a second element to the same instance would overwrite every field.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.ClickThrough
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

internal class ClickThroughHandler : VastElementParser<ClickThrough> {

    /**
     * Start-tag column kept between events; the parser has its own columnNumber, hence the
     * this@ClickThroughHandler qualifier below.
     */
    var columnNumber : Int? = null

    val clickThrough = ClickThrough()

    override fun getEncapsulatedValue(): ClickThrough? {
        return clickThrough
    }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route : String) {
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")

        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@ClickThroughHandler.columnNumber = this.columnNumber
                    // id may be null when the attribute is absent, and is stored as is.
                    clickThrough.id = getAttributeValue(null, ATTRIBUTE_ID)
                }
            }

            TEXT_TAG_EVENT -> {
                parser.run {
                    clickThrough.value = this.text.trim()
                }
            }

            END_TAG_EVENT -> {
                parser.run {
                    // End events for any other tag name are ignored, so only the closing
                    // ClickThrough tag sets xmlString.
                    if (name == TAG_CLICK_THROUGH) {
                        clickThrough.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            this@ClickThroughHandler.columnNumber,
                            this.columnNumber
                        )
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    companion object {
        internal const val TAG_CLICK_THROUGH = "ClickThrough"
        internal const val ATTRIBUTE_ID = "id"
    }
}

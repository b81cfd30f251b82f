/*
 * Builds a UniversalAdId model from one UniversalAdId element. The start tag records the column
 * and the idRegistry attribute, with "unknown" standing in when it is missing. Text events set the
 * trimmed value, and the closing UniversalAdId tag stores the XML span from the recorded start
 * column to the end column.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.UniversalAdId
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

internal class UniversalAdIdHandler : VastElementParser<UniversalAdId> {

    /**
     * Start-tag column, null until the first START_TAG_EVENT.
     */
    var columnNumber : Int? = null

    val universalAdId = UniversalAdId()

    override fun getEncapsulatedValue(): UniversalAdId? {
        return universalAdId
    }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route : String) {
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")

        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@UniversalAdIdHandler.columnNumber = this.columnNumber
                    // A missing idRegistry is replaced so the field is never left null after a
                    // start tag; for example <UniversalAdId>abc</UniversalAdId> gives idRegistry
                    // "unknown" and value "abc".
                    var idRegistry = getAttributeValue(null, ATTRIBUTE_UNIVERSAL_AD_ID_ID_REGISTRY)
                    if (idRegistry != null) {
                        universalAdId.idRegistry = idRegistry
                    } else {
                        universalAdId.idRegistry = "unknown"
                    }
                }
            }


            TEXT_TAG_EVENT -> {
                parser.run {
                    // Each text event overwrites the value with its trimmed text.
                    universalAdId.value = this.text.trim()
                }
            }

            END_TAG_EVENT -> {
                parser.run {
                    // Only the closing UniversalAdId tag sets xmlString; other end events are
                    // ignored.
                    if (name == TAG_UNIVERSAL_AD_ID) {
                        universalAdId.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            this@UniversalAdIdHandler.columnNumber,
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
        internal const val TAG_UNIVERSAL_AD_ID = "UniversalAdId"
        internal const val ATTRIBUTE_UNIVERSAL_AD_ID_ID_REGISTRY = "idRegistry"
    }
}

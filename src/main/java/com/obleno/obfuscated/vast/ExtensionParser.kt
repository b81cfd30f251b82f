/*
 * Fills a VastExtension from one Extension element. The start tag records the type attribute and
 * the start column, and child start tags are sent by name through NEXT_TAG_EVENT. End tags either
 * close a nesting counter or, for Extension itself, slice out the element's raw XML. AdContext,
 * CompanionZoneId and Position are read as plain strings, while Verification children are handed
 * to VerificationParser through the shared ParserContext. adVerificationsDepth is shared by
 * NEXT_TAG_EVENT and END_TAG_EVENT and tracks how deeply AdVerifications elements are nested.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.VastExtension
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class ExtensionParser : VastElementParser<VastExtension> {
    companion object {
        const val TAG_EXTENSION = "Extension"
        const val TAG_AD_CONTEXT = "AdContext"
        const val TAG_COMPANION_ZONE_ID = "CompanionZoneId"
        const val TAG_POSITION = "Position"
        const val ATTRIBUTE_TYPE = "type"
    }

    private val extension = VastExtension()
    /**
     * Rises at each AdVerifications start and falls at its end, and a Verification is parsed only
     * at depth 1. For example, a Verification inside AdVerifications/AdVerifications sees depth 2
     * and is skipped.
     */
    private var adVerificationsDepth = 0
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): VastExtension? {
        return extension
    }

    override fun onVastParserEvent(parserContext: ParserContext, event: ParserEvent, route: String) {
        val vastParser = parserContext.xmlParser ?: return

        when (event) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = vastParser.columnNumber
                extension.type = vastParser.getAttributeValue(null, ATTRIBUTE_TYPE)
            }
            ParserEvent.NEXT_TAG_EVENT -> {
                val routeTag = ParserContext.addTagToRoute(route, TAG_EXTENSION)
                // A null tag name ends handling of this event without touching the extension.
                when (vastParser.name ?: return) {
                    TAG_AD_CONTEXT -> extension.adContext = parserContext.parseStringElement()
                    TAG_COMPANION_ZONE_ID -> extension.companionZoneId = parserContext.parseStringElement()
                    TAG_POSITION -> extension.position = parserContext.parseStringElement()
                    "AdVerifications" -> {
                        // The depth is counted first, and the list is created only if absent, so a
                        // second AdVerifications block appends to the verifications already
                        // collected.
                        adVerificationsDepth++
                        extension.adVerifications = extension.adVerifications ?: ArrayList()
                    }
                    "Verification" -> {
                        // Only verifications directly inside the outermost AdVerifications element are collected
                        if (adVerificationsDepth == 1) {
                            // The route gains Extension/AdVerifications so that
                            // VerificationParser sees its full path.
                            parserContext.parseElement(VerificationParser::class.java, ParserContext.addTagToRoute(routeTag, "AdVerifications"))
                                .getEncapsulatedValue()?.let {
                                    extension.adVerifications?.add(it)
                                }
                        }
                    }
                }
            }
            ParserEvent.TEXT_TAG_EVENT -> {
                extension.value = vastParser.text.trim()
            }
            ParserEvent.END_TAG_EVENT -> {
                when (vastParser.name ?: return) {
                    "AdVerifications" -> adVerificationsDepth--
                    TAG_EXTENSION -> {
                        extension.xmlString = VastElementParser.obtainXmlString(parserContext.xmlString, columnNumber, vastParser.columnNumber)
                    }
                }
            }
            else -> {}
        }
    }
}

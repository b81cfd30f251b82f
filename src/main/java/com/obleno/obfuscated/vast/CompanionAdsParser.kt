/*
 * Builds one CompanionAds value from a stream of parser events. The start tag records its column
 * and the required attribute, each child Companion is handed to CompanionParser and collected, and
 * the end tag decides validity and captures the element's XML text. The column saved at the start
 * tag is paired with the end column, so the start event must arrive first.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.CompanionAds
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class CompanionAdsParser : VastElementParser<CompanionAds> {
    private val companionAds = CompanionAds()
    /**
     * Start-tag column, null until START_TAG_EVENT, later passed as the start bound to
     * obtainXmlString.
     */
    private var column: Int? = null
    private var valid: Boolean = true

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser

        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = xmlParser.columnNumber
                // Kept as raw attribute text, null when absent; no boolean conversion happens
                // here.
                companionAds.required = xmlParser.getAttributeValue(null, ATTRIBUTE_REQUIRED)
            }

            ParserEvent.NEXT_TAG_EVENT -> {
                val currentRoute = ParserContext.addTagToRoute(route, TAG_COMPANION_ADS)
                when (xmlParser.name ?: return) {
                    "Companion" -> {
                        // The child parser gets the route extended with CompanionAds; a null
                        // result is dropped, so the list is created only once a companion actually
                        // parses.
                        val companion = vastParser.parseElement(CompanionParser::class.java,
                            currentRoute).encapsulatedValue
                        if (companion != null) {
                            if (companionAds.companionList == null) {
                                companionAds.companionList = mutableListOf()
                            }
                            companionAds.companionList?.add(companion)
                        }
                    }
                }
            }

            ParserEvent.END_TAG_EVENT -> {
                when (xmlParser.name ?: return) {
                    TAG_COMPANION_ADS -> {
                        // Inside an InLine ad, CompanionAds without any companion is discarded
                        if (route.contains("InLine")) {
                            if (companionAds.companionList.isNullOrEmpty()) valid = false
                        }
                        companionAds.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column,
                            xmlParser.columnNumber)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Yields null once the end tag marked the element invalid, so callers get no CompanionAds
     * rather than an empty one.
     */
    override fun getEncapsulatedValue(): CompanionAds? = if (valid) companionAds else null

    companion object {
        const val TAG_COMPANION_ADS = "CompanionAds"
        const val ATTRIBUTE_REQUIRED = "required"
    }
}

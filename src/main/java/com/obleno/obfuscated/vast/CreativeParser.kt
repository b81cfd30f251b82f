/*
 * Builds one Creative model from a VAST Creative element as ParserContext sends start, child and
 * end events to onVastParserEvent. The start event copies attributes. Each child event hands
 * Linear, NonLinearAds, CompanionAds, UniversalAdId or CreativeExtension to its own parser through
 * parseElement and stores the result. The end event judges validity and captures the element's XML
 * text. Extensions, UniversalAdId and the validity checks apply only when the route contains
 * InLine, and the result is meant to be read after the closing tag.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Creative
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class CreativeParser : VastElementParser<Creative> {
    companion object {
        const val TAG_CREATIVE = "Creative"
        const val TAG_CREATIVE_EXTENSIONS = "CreativeExtensions"
        const val ATTRIBUTE_CREATIVE_ID = "id"
        const val ATTRIBUTE_CREATIVE_AD_ID = "adId"
        const val ATTRIBUTE_CREATIVE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_CREATIVE_SEQUENCE = "sequence"
    }

    /**
     * Column of the opening tag, kept from the start event so the end event can cut out this
     * element's XML text.
     */
    private var startColumn: Int? = null
    // Nesting level of <CreativeExtensions>; only direct children at level 1 are collected
    private var creativeExtensionsDepth: Int = 0

    /**
     * Filled in place across all events and handed out as this same instance by
     * getEncapsulatedValue.
     */
    private val creative: Creative = Creative()

    /**
     * Starts true, so the partly filled creative is returned before the end tag; it is cleared
     * only at an InLine Creative end tag.
     */
    private var valid: Boolean = true

    override fun getEncapsulatedValue(): Creative? {
        if (valid) {
            return creative
        }
        return null
    }

    override fun onVastParserEvent(
        vastParser: ParserContext,
        vastParserEvent: ParserEvent,
        route: String
    ) {
        val parser = vastParser.getXmlParser()
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                // Missing attributes are stored as whatever getAttributeValue returns for them.
                creative.creativeId = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_ID)
                creative.adId = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_AD_ID)
                creative.apiFramework =
                    parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_API_FRAMEWORK)
                val sequenceAttr = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_SEQUENCE)
                // An absent attribute leaves sequence untouched, while a present but unparsable
                // value such as "1.5" fails toInt and, with sequence still null, falls back to 0.
                sequenceAttr?.let {
                    try {
                        creative.sequence = it.toInt()
                    } catch (e: Exception) {
                        //ignore malformed
                    }
                    if (creative.sequence == null) {
                        creative.sequence = 0
                    }
                }
            }
            ParserEvent.NEXT_TAG_EVENT -> {
                // Route handed to every child parser, built from the incoming route and the
                // Creative tag.
                val currentRoute = ParserContext.addTagToRoute(route, TAG_CREATIVE)
                val inline = route.contains("InLine")
                // A null tag name ends handling of this event, and tags not listed below are
                // ignored.
                when (parser.name ?: return) {
                    "Linear" -> {
                        val linearParser = vastParser.parseElement(
                            LinearParser::class.java,
                            currentRoute
                        )
                        creative.linear = linearParser?.getEncapsulatedValue()
                    }
                    TAG_CREATIVE_EXTENSIONS -> {
                        // Outside InLine the depth never rises, so CreativeExtension children
                        // there are never collected.
                        if (inline) {
                            creativeExtensionsDepth += 1
                            if (creative.creativeExtensions == null) {
                                creative.creativeExtensions = ArrayList()
                            }
                        }
                    }
                    "NonLinearAds" -> {
                        val nonLinearAdsParser = vastParser.parseElement(
                            NonLinearAdsParser::class.java,
                            currentRoute
                        )
                        creative.nonLinearAds = nonLinearAdsParser?.getEncapsulatedValue()
                    }
                    "CreativeExtension" -> {
                        if (inline && creativeExtensionsDepth == 1) {
                            // The extension parser gets a route that also includes
                            // CreativeExtensions, and a null result is dropped rather than added.
                            val creativeExtensionsRoute =
                                ParserContext.addTagToRoute(currentRoute, TAG_CREATIVE_EXTENSIONS)
                            val creativeExtensionParser = vastParser.parseElement(
                                CreativeExtensionParser::class.java,
                                creativeExtensionsRoute
                            )
                            val creativeExtension = creativeExtensionParser.getEncapsulatedValue()
                            if (creativeExtension != null) {
                                creative.creativeExtensions?.add(creativeExtension)
                            }
                        }
                    }
                    "CompanionAds" -> {
                        val companionAdsParser =
                            vastParser.parseElement(CompanionAdsParser::class.java, currentRoute)
                        creative.companionAds = companionAdsParser?.getEncapsulatedValue()
                    }
                    "UniversalAdId" -> {
                        if (inline) {
                            // Outside InLine a UniversalAdId child is skipped and universalAdId
                            // keeps its prior value.
                            creative.universalAdId = vastParser.parseElement(
                                UniversalAdIdHandler::class.java,
                                currentRoute
                            ).getEncapsulatedValue()
                        }
                    }
                }
            }
            ParserEvent.END_TAG_EVENT -> {
                val inLine = route.contains("InLine")
                when (parser.name ?: return) {
                    TAG_CREATIVE -> {
                        if (inLine) {
                            // An InLine creative with none of Linear, NonLinearAds or CompanionAds
                            // makes getEncapsulatedValue return null.
                            if (creative.linear == null && creative.nonLinearAds == null && creative.companionAds == null) {
                                valid = false
                            }
                            // Stricter check: a creative holding only CompanionAds stays valid but
                            // gets false here, and outside InLine the default true is kept.
                            isEssentialValid = creative.linear != null || creative.nonLinearAds != null
                        }
                        // Runs on every route, using the start column saved earlier and the column
                        // at this end tag.
                        creative.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                    TAG_CREATIVE_EXTENSIONS -> {
                        if (inLine) {
                            creativeExtensionsDepth -= 1
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Defaults to true and is reassigned only at an InLine Creative end tag.
     */
    internal var isEssentialValid = true
}

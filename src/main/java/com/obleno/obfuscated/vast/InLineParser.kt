/*
 * Builds an InLine ad from its element by handing each recognised child to a dedicated parser, or
 * to parseStringElement, on the shared ParserContext and collecting the results. Child parsers
 * receive the route extended with InLine, and also with Creatives, AdVerifications or Extensions
 * for items inside those containers. Container start tags either create lists or raise the
 * Creatives depth. At the closing InLine tag the ad is judged: it needs an impression and an
 * essentially valid creative unless the context accepts invalid payloads. getEncapsulatedValue
 * returns null when the ad is judged invalid.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.InLine
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser
import com.obleno.obfuscated.parser.VastParserException

internal class InLineParser : VastElementParser<InLine> {

    private val inLine = InLine()
    private var columnNumber: Int? = null
    /**
     * Parsers of the creatives in inLine.creatives, added in the same step so that
     * isEssentialValid can be checked once the InLine closes.
     */
    private val creativeParsers = mutableListOf<CreativeParser>()
    // Nesting depth of Creatives elements; only direct Creative children are parsed
    private var creativeDepth = 0
    /**
     * Stays true until the InLine end tag, so before that getEncapsulatedValue returns the partly
     * built ad.
     */
    private var valid = true

    override fun getEncapsulatedValue(): InLine? = if (valid) inLine else null

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = xmlParser.columnNumber
            }

            ParserEvent.NEXT_TAG_EVENT -> {
                val innerRoute = ParserContext.addTagToRoute(route, TAG_IN_LINE)
                // A tag with no name ends handling of this event with no change.
                when (xmlParser.name ?: return) {
                    "AdSystem" -> {
                        inLine.adSystem =
                            vastParser.parseElement(AdSystemParser::class.java, innerRoute)
                                .getEncapsulatedValue()
                    }

                    TAG_AD_TITLE -> {
                        inLine.adTitle = vastParser.parseStringElement() ?: ""
                    }

                    TAG_DESCRIPTION -> {
                        inLine.description = vastParser.parseStringElement()
                    }

                    "Survey" -> {
                        inLine.survey = vastParser.parseElement(SurveyParser::class.java, innerRoute)
                            .getEncapsulatedValue()
                    }

                    TAG_ERROR -> {
                        // The list is created on the first Error even when its text is null, so an
                        // ad with only empty Error elements has an empty, non-null list.
                        if (inLine.errors == null) {
                            inLine.errors = mutableListOf()
                        }
                        vastParser.parseStringElement()?.also {
                            inLine.errors?.add(it)
                        }
                    }

                    "Impression" -> {
                        // Rejected impressions come back as null and are skipped, which later
                        // counts against the at-least-one-impression check.
                        vastParser.parseElement(ImpressionParser::class.java, innerRoute)
                            .getEncapsulatedValue()?.also {
                                inLine.impressions.add(it)
                            }
                    }

                    TAG_CREATIVES -> {
                        // Rises on every Creatives start tag and falls at its end tag, so a
                        // Creatives nested inside another gives depth 2.
                        creativeDepth++
                    }

                    "Creative" -> {
                        // Only Creative elements whose enclosing Creatives depth is exactly one
                        // are parsed; at depth 0 or 2 this branch does nothing.
                        if (creativeDepth == 1) {
                            vastParser.parseElement(
                                CreativeParser::class.java,
                                ParserContext.addTagToRoute(innerRoute, TAG_CREATIVES)
                            ).also { creativeParser ->
                                creativeParser.getEncapsulatedValue()?.also {
                                    inLine.creatives.add(it)
                                    creativeParsers.add(creativeParser)
                                }
                            }
                        }
                    }

                    TAG_AD_VERIFICATIONS -> {
                        // Only this container creates the list, so a Verification met before any
                        // AdVerifications tag is parsed but dropped because the list is still
                        // null.
                        if (inLine.adVerifications == null) {
                            inLine.adVerifications = mutableListOf()
                        }
                    }

                    "Verification" -> {
                        vastParser.parseElement(
                            VerificationParser::class.java,
                            ParserContext.addTagToRoute(innerRoute, TAG_AD_VERIFICATIONS)
                        ).getEncapsulatedValue()?.also {
                            inLine.adVerifications?.add(it)
                        }
                    }

                    "Pricing" -> {
                        inLine.pricing = vastParser.parseElement(PricingParser::class.java, innerRoute)
                            .getEncapsulatedValue()
                    }

                    TAG_AD_SERVING_ID -> {
                        inLine.adServingId = vastParser.parseStringElement() ?: ""
                    }

                    "Category" -> {
                        vastParser.parseElement(CategoryHandler::class.java, innerRoute)
                            .getEncapsulatedValue()?.also {
                                if (inLine.categories == null) {
                                    inLine.categories = mutableListOf()
                                }
                                inLine.categories?.add(it)
                            }
                    }

                    TAG_EXPIRES -> {
                        var expires = ""
                        // expires is declared outside the try so the exception can carry the raw
                        // text. For example, "30s" or an empty element ("") fails toInt and raises
                        // ElementNotFoundException with that text.
                        try {
                            expires = vastParser.parseStringElement() ?: ""
                            inLine.expires = expires.toInt()
                        } catch (e: NumberFormatException) {
                            throw VastParserException.ElementNotFoundException(expires, TAG_EXPIRES)
                        }
                    }

                    "ViewableImpression" -> {
                        inLine.viewableImpression =
                            vastParser.parseElement(ViewableImpressionParser::class.java, innerRoute)
                                .getEncapsulatedValue()
                    }

                    TAG_EXTENSIONS -> {
                        // As with AdVerifications, an Extension is kept only after this container
                        // has created the list.
                        if (inLine.extensions == null) {
                            inLine.extensions = mutableListOf()
                        }
                    }

                    "Extension" -> {
                        vastParser.parseElement(
                            ExtensionParser::class.java,
                            ParserContext.addTagToRoute(innerRoute, TAG_EXTENSIONS)
                        ).getEncapsulatedValue()?.also {
                            inLine.extensions?.add(it)
                        }
                    }

                    "Advertiser" -> {
                        inLine.advertiser =
                            vastParser.parseElement(AdvertiserParser::class.java, innerRoute)
                                .getEncapsulatedValue()
                    }
                }
            }

            ParserEvent.TEXT_TAG_EVENT -> {
                xmlParser.text.trim()
            }

            ParserEvent.END_TAG_EVENT -> {
                if (xmlParser.name == TAG_CREATIVES) {
                    creativeDepth--
                } else if (xmlParser.name == TAG_IN_LINE) {
                    // An InLine ad needs at least one impression and one essentially valid creative
                    if (inLine.impressions.isEmpty()) {
                        valid = false
                    }

                    // Example: one impression and two creatives, neither essential-valid. The
                    // impression check passes, but this flag stays false, so valid becomes false
                    // and the ad is returned as null.
                    var foundValidEssentialCreative = false
                    if (inLine.creatives.isNotEmpty()) {
                        for (creativeParser in creativeParsers) {
                            if (creativeParser.isEssentialValid) {
                                foundValidEssentialCreative = true
                                break
                            }
                        }
                    }
                    if (!foundValidEssentialCreative) {
                        valid = false
                    }

                    // Runs after both checks, so with acceptInvalidPayload the ad is returned even
                    // with no impressions or creatives.
                    if (vastParser.acceptInvalidPayload) {
                        valid = true
                    }

                    // The slice is stored whether or not the ad was judged valid.
                    inLine.xmlString = VastElementParser.obtainXmlString(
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
        const val TAG_IN_LINE = "InLine"
        const val TAG_AD_TITLE = "AdTitle"
        const val TAG_DESCRIPTION = "Description"
        const val TAG_ERROR = "Error"
        const val TAG_CREATIVES = "Creatives"
        const val TAG_AD_VERIFICATIONS = "AdVerifications"
        const val TAG_EXTENSIONS = "Extensions"
        const val TAG_EXPIRES = "Expires"
        const val TAG_AD_SERVING_ID = "AdServingId"
    }
}

/*
 * Builds one VastIcon from the events of an Icon element. The start tag fills every
 * attribute-backed field at once, converting width and height to Int, duration through
 * parseToDurationInDouble and pxratio to BigDecimal, with unparsable width, height or pxratio text
 * ending up null. Child tags then add static, HTML and iframe resources, view-tracking strings and
 * the IconClicks value, child parsers getting a route extended with Icon, and the end tag stores
 * the XML text between the start and end columns. The icon is always returned, even when no
 * resource was found.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.VastIcon
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class VastIconParser : VastElementParser<VastIcon> {
    private val icon = VastIcon()
    private var column: Int? = null

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser

        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = xmlParser.columnNumber
                icon.program = xmlParser.getAttributeValue(null, ATTRIBUTE_PROGRAM)
                // toIntOrNull yields null for text such as "60px" or "60.5", so a malformed size
                // is simply left unset.
                icon.width = xmlParser.getAttributeValue(null, ATTRIBUTE_WIDTH)?.toIntOrNull()
                icon.height = xmlParser.getAttributeValue(null, ATTRIBUTE_HEIGHT)?.toIntOrNull()
                // Positions and offset are kept as raw attribute text without conversion.
                icon.xPosition = xmlParser.getAttributeValue(null, ATTRIBUTE_XPOSITION)
                icon.yPosition = xmlParser.getAttributeValue(null, ATTRIBUTE_YPOSITION)
                icon.duration = xmlParser.getAttributeValue(null, ATTRIBUTE_DURATION)?.parseToDurationInDouble()
                icon.offset = xmlParser.getAttributeValue(null, ATTRIBUTE_OFFSET)
                icon.apiFramework = xmlParser.getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                icon.pxratio = xmlParser.getAttributeValue(null, ATTRIBUTE_PX_RATIO)?.toBigDecimalOrNull()
            }

            ParserEvent.NEXT_TAG_EVENT -> {
                val currentRoute = ParserContext.addTagToRoute(route, TAG_ICON)
                when (xmlParser.name ?: return) {
                    "StaticResource" -> {
                        val staticResource =
                            vastParser.parseElement(StaticResourceParser::class.java, currentRoute)
                                .encapsulatedValue ?: return
                        if (icon.staticResources == null) {
                            icon.staticResources = mutableListOf()
                        }
                        icon.staticResources?.add(staticResource)
                    }

                    TAG_HTML_RESOURCE -> {
                        // The list is created before the string is read, so an HTMLResource whose
                        // text parses to null still leaves an empty, non-null list behind; the
                        // same holds for IFrameResource and IconViewTracking below.
                        if (icon.htmlResources == null) {
                            icon.htmlResources = mutableListOf()
                        }
                        // parseStringElement takes no route, unlike the child parsers called
                        // through parseElement.
                        val htmlResource = vastParser.parseStringElement() ?: return
                        icon.htmlResources?.add(htmlResource)
                    }

                    TAG_IFRAME_RESOURCE -> {
                        if (icon.iFrameResources == null) {
                            icon.iFrameResources = mutableListOf()
                        }
                        val iFrameResource = vastParser.parseStringElement() ?: return
                        icon.iFrameResources?.add(iFrameResource)
                    }

                    "IconClicks" -> {
                        // A later IconClicks tag replaces the earlier value, and a null result
                        // clears it.
                        icon.iconClicks = vastParser.parseElement(IconClicksParser::class.java, currentRoute)
                            .encapsulatedValue
                    }

                    TAG_ICON_VIEW_TRACKING -> {
                        if (icon.iconViewTrackingList == null) {
                            icon.iconViewTrackingList = mutableListOf()
                        }
                        val iconViewTracking = vastParser.parseStringElement() ?: return
                        icon.iconViewTrackingList?.add(iconViewTracking)
                    }
                }
            }

            ParserEvent.END_TAG_EVENT -> {
                // Any other end-tag name, including null, falls into the empty branch.
                return when (xmlParser.name) {
                    TAG_ICON -> {
                        icon.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column,
                            xmlParser.columnNumber)
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    override fun getEncapsulatedValue(): VastIcon? = icon

    companion object {
        const val TAG_ICON = "Icon"
        const val TAG_HTML_RESOURCE = "HTMLResource"
        const val TAG_IFRAME_RESOURCE = "IFrameResource"
        const val TAG_ICON_VIEW_TRACKING = "IconViewTracking"
        const val ATTRIBUTE_PROGRAM = "program"
        const val ATTRIBUTE_WIDTH = "width"
        const val ATTRIBUTE_HEIGHT = "height"
        const val ATTRIBUTE_XPOSITION = "xPosition"
        const val ATTRIBUTE_YPOSITION = "yPosition"
        const val ATTRIBUTE_DURATION = "duration"
        const val ATTRIBUTE_OFFSET = "offset"
        const val ATTRIBUTE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_PX_RATIO = "pxratio"
    }
}

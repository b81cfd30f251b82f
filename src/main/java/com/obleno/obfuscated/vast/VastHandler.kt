/*
 * Assembles the root VastContainer from a VAST or DAAST document. The start tag records the
 * version and column; each NEXT_TAG_EVENT either collects an Error string or hands an Ad subtree
 * to AdParser through parseElement, and each list is created only on first use. The closing root
 * tag decides validity and captures the XML span. Once the payload is judged invalid,
 * getEncapsulatedValue returns null unless the context accepts invalid payloads.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.VastContainer
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.NEXT_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

internal class VastHandler : VastElementParser<VastContainer> {

    var columnNumber : Int? = null

    /**
     * Starts true and is cleared only at the root end tag, so a container read before that tag is
     * returned even when empty.
     */
    var valid: Boolean = true

    val vastContainer = VastContainer()

    override fun getEncapsulatedValue(): VastContainer? {
        return if (valid) {
            vastContainer
        } else {
            null
        }
    }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route : String) {

        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")

        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@VastHandler.columnNumber = this.columnNumber
                    vastContainer.version = getAttributeValue(
                        null,
                        ATTRIBUTE_VAST_VERSION
                    )
                }
            }

            NEXT_TAG_EVENT -> {

                // Child parsers receive the route with the VAST tag appended through
                // addTagToRoute; only the Ad branch uses it.
                val routeExtended = ParserContext.addTagToRoute(
                    route,
                    TAG_VAST
                )

                // Tag names other than Error and Ad are left unhandled.
                when (parser.name) {
                    TAG_ERROR -> {

                        // A null string from parseStringElement drops that Error entry; the return
                        // leaves the whole event handler, not just this branch.
                        val errorStr = vastParser.parseStringElement() ?: return

                        // Lists stay null until their first entry, so a document without Error
                        // tags keeps errorList null rather than empty.
                        if (vastContainer.errorList == null) {
                            vastContainer.errorList = kotlin.collections.ArrayList()
                        }

                        val errorList =
                            vastContainer.errorList ?: return

                        errorList.add(errorStr)
                    }


                    "Ad" -> {
                        val adParser = vastParser.parseElement(
                            AdParser::class.java,
                            routeExtended
                        )

                        // An Ad whose parser yields null is skipped, and the ads list is not
                        // created for it.
                        val ad = adParser.getEncapsulatedValue() ?: return

                        if (vastContainer.ads == null) {
                            vastContainer.ads = kotlin.collections.ArrayList()
                        }

                        val ads =
                            vastContainer.ads ?: return

                        ads.add(ad)
                    }
                }
            }

            END_TAG_EVENT -> {
                // End events from nested elements also reach this handler; only the closing VAST
                // or DAAST tag finishes the container.
                if (parser.name != TAG_VAST &&
                    parser.name != TAG_DAAST
                ) {
                    return
                }

                val ads = vastContainer.ads
                val errorList = vastContainer.errorList

                // A payload with neither ads nor errors is invalid unless invalid payloads are accepted
                if ((ads == null || ads.isEmpty()) &&
                    (errorList == null || errorList.isEmpty()) &&
                    !vastParser.acceptInvalidPayload
                ) {
                    // For example <VAST version="4.0"></VAST> with acceptInvalidPayload false
                    // leaves ads and errorList null, so valid becomes false and
                    // getEncapsulatedValue returns null; one Error child would keep it valid.
                    valid = false
                }

                // xmlString is set even when the payload has just been marked invalid.
                vastContainer.xmlString = VastElementParser.obtainXmlString(
                    vastParser.xmlString,
                    columnNumber,
                    parser.columnNumber
                )
            }

            else -> {
                // do nothing
            }
        }
    }

    companion object {
        internal const val TAG_VAST = "VAST"
        internal const val TAG_DAAST = "DAAST"
        internal const val TAG_ERROR = "Error"
        internal const val ATTRIBUTE_VAST_VERSION = "version"
    }
}

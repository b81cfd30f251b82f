/*
 * Turns the events of a Verification element into one Verification value. The start tag records
 * its column and the vendor attribute; JavaScriptResource and ExecutableResource children go to
 * their own parsers and are appended to lazily created lists, VerificationParameters is read as a
 * string, and Tracking entries are kept only while exactly one TrackingEvents wrapper is open. The
 * end tag stores the XML text between the start and end columns, and the value is always returned.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.Verification
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class VerificationParser : VastElementParser<Verification> {
    private val verification: Verification = Verification()
    private var column: Int? = null
    // Nesting depth of TrackingEvents; only direct children are parsed
    private var trackingDepth = 0

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser

        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = xmlParser.columnNumber
                // The vendor field is assigned only when the attribute is present, so a missing
                // attribute leaves whatever default Verification holds.
                xmlParser.getAttributeValue(null, "vendor")?.let { vendor ->
                    verification.vendor = vendor
                }
            }

            ParserEvent.NEXT_TAG_EVENT -> {
                val tagRoute = ParserContext.addTagToRoute(route, TAG_VERIFICATION)
                when (xmlParser.name ?: return) {
                    "JavaScriptResource" -> {
                        val element = vastParser.parseElement(JavaScriptResourceHandler::class.java, tagRoute)
                            .encapsulatedValue ?: return
                        if (verification.javaScriptResources == null) {
                            verification.javaScriptResources = mutableListOf()
                        }
                        verification.javaScriptResources?.add(element)
                    }

                    "ExecutableResource" -> {
                        val element = vastParser.parseElement(ExecutableResourceParser::class.java, tagRoute)
                            .encapsulatedValue ?: return
                        if (verification.executableResources == null) {
                            verification.executableResources = mutableListOf()
                        }
                        verification.executableResources?.add(element)
                    }

                    TAG_VERIFICATION_PARAMETERS -> {
                        // A null string is stored as an empty string, and a second
                        // VerificationParameters tag overwrites the first.
                        verification.verificationParameters = vastParser.parseStringElement() ?: ""
                    }

                    "Tracking" -> {
                        // trackingEvents is created when the wrapper opens, which lets the
                        // safe-call add below take effect; at depth 0 or 2 a Tracking tag is
                        // skipped, for example Tracking inside a nested TrackingEvents.
                        if (trackingDepth == 1) {
                            // The child route carries both Verification and TrackingEvents,
                            // matching the nesting the depth check enforces.
                            val trackingRoute = ParserContext.addTagToRoute(tagRoute, TAG_TRACKING_EVENTS)
                            val element =
                                vastParser.parseElement(TrackingVerificationParser::class.java, trackingRoute)
                                    .encapsulatedValue ?: return
                            verification.trackingEvents?.add(element)
                        }
                    }

                    TAG_TRACKING_EVENTS -> {
                        trackingDepth += 1
                        if (verification.trackingEvents == null) {
                            verification.trackingEvents = mutableListOf()
                        }
                    }
                }
            }

            ParserEvent.END_TAG_EVENT -> {
                when (xmlParser.name ?: return) {
                    TAG_VERIFICATION -> {
                        verification.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column,
                            xmlParser.columnNumber
                        )
                    }

                    TAG_TRACKING_EVENTS -> {
                        // Decrementing on the end tag returns depth to 0 after the wrapper closes,
                        // so later stray Tracking tags are ignored.
                        trackingDepth -= 1
                    }
                }
            }

            else -> {}
        }
    }

    override fun getEncapsulatedValue(): Verification? = verification

    companion object {
        const val TAG_VERIFICATION = "Verification"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
        const val TAG_VERIFICATION_PARAMETERS = "VerificationParameters"
    }
}

/*
 * Fills one ClickTracking model from any of three elements that share its shape: ClickTracking,
 * NonLinearClickTracking or CompanionClickTracking. The start tag records the column and the id
 * attribute, text events set the trimmed value, and the end tag of any of the three names stores
 * the XML span that obtainXmlString builds from the recorded start column and the end column. The
 * same instance is returned by getEncapsulatedValue throughout.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.ClickTracking
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

internal class ClickTrackingHandler : VastElementParser<ClickTracking> {

    var columnNumber : Int? = null

    val clickTracking = ClickTracking()

    override fun getEncapsulatedValue(): ClickTracking? {
        return clickTracking
    }

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route : String) {
        // A context without a pull parser fails at once with IllegalArgumentException.
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")

        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@ClickTrackingHandler.columnNumber = this.columnNumber
                    clickTracking.id = getAttributeValue(null, ATTRIBUTE_ID)
                }
            }

            TEXT_TAG_EVENT -> {
                parser.run {
                    // Later text events replace earlier ones, so only the last trimmed piece is
                    // kept.
                    clickTracking.value = this.text.trim()
                }
            }

            END_TAG_EVENT -> {
                parser.run {
                    // Accepting all three names lets one handler serve each of the three element
                    // kinds; an end tag with any other name leaves xmlString unset.
                    if (name == TAG_CLICK_TRACKING || name == TAG_NON_LINEAR_CLICK_TRACKING || name== TAG_COMPANION_CLICK_TRACKING) {
                        clickTracking.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            this@ClickTrackingHandler.columnNumber,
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
        internal const val TAG_CLICK_TRACKING = "ClickTracking"
        internal const val TAG_NON_LINEAR_CLICK_TRACKING = "NonLinearClickTracking"
        internal const val TAG_COMPANION_CLICK_TRACKING = "CompanionClickTracking"

        internal const val ATTRIBUTE_ID = "id"
    }
}

/*
 * Fills a ViewableImpression model from a VAST ViewableImpression element. The start tag supplies
 * the id attribute, each Viewable, NotViewable or ViewUndetermined child supplies text, and the
 * closing tag supplies the element's XML text. getEncapsulatedValue always returns this same
 * instance and never null.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.ViewableImpression
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class ViewableImpressionParser : VastElementParser<ViewableImpression> {
    companion object {
        const val TAG_VIEWABLE_IMPRESSION = "ViewableImpression"
        const val TAG_VIEWABLE = "Viewable"
        const val TAG_NOT_VIEWABLE = "NotViewable"
        const val TAG_VIEW_UNDETERMINED = "ViewUndetermined"
        const val ATTRIBUTE_VIEWABLE_IMPRESSION_ID = "id"
    }

    /**
     * Column of the opening tag, used at the end tag to extract this element's XML text.
     */
    private var startColumn: Int? = null
    private val viewableImpression: ViewableImpression = ViewableImpression()

    override fun getEncapsulatedValue(): ViewableImpression? {
        return viewableImpression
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
                viewableImpression.viewableImpressionId =
                    parser.getAttributeValue(null, ATTRIBUTE_VIEWABLE_IMPRESSION_ID)
            }
            ParserEvent.NEXT_TAG_EVENT -> {
                // The child's text is read before its tag name is matched, and a null result is
                // stored as an empty string.
                val content = vastParser.parseStringElement() ?: ""
                // The name picks which list receives the text, and any other tag or a null list
                // adds nothing.
                when (parser.name ?: return) {
                    TAG_VIEWABLE -> {
                        viewableImpression.viewable
                    }
                    TAG_NOT_VIEWABLE -> {
                        viewableImpression.notViewable
                    }
                    TAG_VIEW_UNDETERMINED -> {
                        viewableImpression.viewUndetermined
                    }
                    else -> null
                }?.add(content) ?: return
            }
            ParserEvent.END_TAG_EVENT -> {
                when (parser.name ?: return) {
                    TAG_VIEWABLE_IMPRESSION -> {
                        // Only the ViewableImpression end tag sets the XML text, spanning the
                        // saved start column to the current column.
                        viewableImpression.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}

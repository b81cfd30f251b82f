/*
 * Builds a JavaScriptResource model from one JavaScriptResource element. The start tag records the
 * parser's column, the apiFramework attribute and a strictly matched browserOptional flag; text
 * events set the trimmed body, and the closing JavaScriptResource tag stores the XML span built
 * from the start and end columns. getEncapsulatedValue returns the same instance, filled as far as
 * events have gone.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.JavaScriptResource
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

class JavaScriptResourceHandler : VastElementParser<JavaScriptResource> {
    /**
     * Start-tag column, needed at the end tag to delimit the XML span.
     */
    var columnNumber: Int? = null
    val javaScriptResource = JavaScriptResource()

    override fun getEncapsulatedValue(): JavaScriptResource? {
        return javaScriptResource
    }

    override fun onVastParserEvent(
        vastParser: ParserContext,
        vastParserEvent: ParserEvent,
        route: String
    ) {
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")

        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    this@JavaScriptResourceHandler.columnNumber = this.columnNumber
                    // apiFramework is stored as given, possibly null; for browserOptional the
                    // match is case-sensitive, so browserOptional="TRUE" leaves the field
                    // unchanged.
                    javaScriptResource.apiFramework = getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                    // Only the exact values "true" and "false" are taken; anything else leaves it unset
                    when (getAttributeValue(null, ATTRIBUTE_BROWSER_OPTIONAL)) {
                        "true" -> javaScriptResource.browserOptional = true
                        "false" -> javaScriptResource.browserOptional = false
                    }
                }
            }

            TEXT_TAG_EVENT -> {
                parser.run {
                    // Later text events overwrite earlier ones, so only the last trimmed piece
                    // survives.
                    javaScriptResource.value = text.trim()
                }
            }

            END_TAG_EVENT -> {
                parser.run {
                    // Other end tags are ignored, so xmlString is only set on the closing
                    // JavaScriptResource tag.
                    if (name == TAG_JAVASCRIPT_RESOURCE) {
                        javaScriptResource.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            this@JavaScriptResourceHandler.columnNumber,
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
        internal const val TAG_JAVASCRIPT_RESOURCE = "JavaScriptResource"
        internal const val ATTRIBUTE_API_FRAMEWORK = "apiFramework"
        internal const val ATTRIBUTE_BROWSER_OPTIONAL = "browserOptional"
    }
}

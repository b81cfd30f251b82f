/*
 * Builds an InteractiveCreativeFile model from one InteractiveCreativeFile element. The start tag
 * supplies the type, apiFramework and, when present, variableDuration attributes and records the
 * parser's column. Text events set the trimmed value, and the closing InteractiveCreativeFile tag
 * pairs that recorded column with the current one to capture the XML span. The model is returned
 * as is at any stage through getEncapsulatedValue.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.InteractiveCreativeFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.ParserEvent.END_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.START_TAG_EVENT
import com.obleno.obfuscated.parser.ParserEvent.TEXT_TAG_EVENT
import com.obleno.obfuscated.parser.VastElementParser

class InteractiveCreativeFileHandler : VastElementParser<InteractiveCreativeFile> {
    /**
     * Column at the start tag, null until START_TAG_EVENT has been handled.
     */
    var columnNumber: Int? = null
    val interactiveCreativeFile = InteractiveCreativeFile()

    override fun getEncapsulatedValue(): InteractiveCreativeFile? {
        return interactiveCreativeFile
    }

    override fun onVastParserEvent(
        vastParser: ParserContext,
        vastParserEvent: ParserEvent,
        route: String
    ) {
        // Without a pull parser in the context, the handler throws IllegalArgumentException before
        // touching any event.
        val parser =
            vastParser.xmlParser ?: throw IllegalArgumentException("Parser not initialized!")
        when (vastParserEvent) {
            START_TAG_EVENT -> {
                parser.run {
                    // Inside run the unqualified columnNumber resolves to the parser's, the
                    // innermost receiver, so this copies the start-tag column into the handler.
                    this@InteractiveCreativeFileHandler.columnNumber = columnNumber
                    // type and apiFramework are assigned directly and may be null when their
                    // attributes are missing.
                    interactiveCreativeFile.type = getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_TYPE)
                    interactiveCreativeFile.apiFramework = getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_API_FRAMEWORK)
                    val variableDuration = getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_VARIABLE_DURATION)
                    // An absent attribute leaves variableDuration at the model's default instead
                    // of forcing a value; a present one goes through toBooleanPermissive.
                    if (variableDuration != null) {
                        interactiveCreativeFile.variableDuration = variableDuration.toBooleanPermissive()
                    }
                }
            }
            // Each text event replaces the value, keeping only the last trimmed piece.
            TEXT_TAG_EVENT -> parser.run { interactiveCreativeFile.value = text.trim() }
            END_TAG_EVENT -> {
                parser.run {
                    // Only the matching closing tag records xmlString; other end events pass
                    // through.
                    if (name == TAG_INTERACTIVE_CREATIVE_FILE) {
                        interactiveCreativeFile.xmlString = VastElementParser.obtainXmlString(
                            vastParser.xmlString,
                            this@InteractiveCreativeFileHandler.columnNumber,
                            this.columnNumber
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        internal const val TAG_INTERACTIVE_CREATIVE_FILE = "InteractiveCreativeFile"
        internal const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_TYPE = "type"
        internal const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_API_FRAMEWORK = "apiFramework"
        internal const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_VARIABLE_DURATION = "variableDuration"
    }
}

/*
 * Turns one MediaFile element into a MediaFile model. The start tag copies its attributes, text
 * events set the trimmed body as value, and the end tag validates the result and slices out the
 * raw XML. The raw delivery, type, width and height strings are kept in fields apart from the
 * model, because the end-tag check must tell an absent attribute from one that parsed to a
 * default. Validation runs only when the route contains InLine, and once valid is false
 * getEncapsulatedValue returns null.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

class MediaFileParser : VastElementParser<MediaFile> {
    companion object {
        const val TAG_MEDIA_FILE = "MediaFile"

        const val ATTRIBUTE_MEDIA_FILE_ID = "id"
        const val ATTRIBUTE_MEDIA_FILE_DELIVERY = "delivery"
        const val ATTRIBUTE_MEDIA_FILE_TYPE = "type"
        const val ATTRIBUTE_MEDIA_FILE_BITRATE = "bitrate"
        const val ATTRIBUTE_MEDIA_FILE_MIN_BITRATE = "minBitrate"
        const val ATTRIBUTE_MEDIA_FILE_MAX_BITRATE = "maxBitrate"
        const val ATTRIBUTE_MEDIA_FILE_WIDTH = "width"
        const val ATTRIBUTE_MEDIA_FILE_HEIGHT = "height"
        const val ATTRIBUTE_MEDIA_FILE_SCALABLE = "scalable"
        const val ATTRIBUTE_MEDIA_FILE_MEDIA_TYPE = "mediaType"
        const val ATTRIBUTE_MEDIA_FILE_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTRIBUTE_MEDIA_FILE_FILE_SIZE = "fileSize"
        const val ATTRIBUTE_MEDIA_FILE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_MEDIA_FILE_CODEC = "codec"
    }

    private val mediaFile = MediaFile()
    /**
     * Raw attribute strings, where null means the attribute was absent; the end-tag check treats
     * that differently from a value mapped to 0.
     */
    private var width: String? = null
    private var height: String? = null
    private var valid = true
    private var delivery: String? = null
    private var type: String? = null
    private var columnNumber: Int? = null

    override fun getEncapsulatedValue(): MediaFile? {
        return if (valid) mediaFile else null
    }

    override fun onVastParserEvent(parserContext: ParserContext, event: ParserEvent, route: String) {
        val vastParser = parserContext.xmlParser ?: return
        when (event) {
            ParserEvent.START_TAG_EVENT -> {
                columnNumber = vastParser.columnNumber
                delivery = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_DELIVERY)
                // Model fields here are assigned only when the attribute is present, so the
                // model's existing values survive for absent attributes.
                delivery?.let {
                    mediaFile.delivery = it
                }
                type = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_TYPE)
                type?.let {
                    mediaFile.type = it
                }
                width = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_WIDTH)
                width?.let {
                    // Non-numeric text becomes 0. For example, width="auto" gives width 0, which
                    // later fails the dimension check for non-audio files.
                    mediaFile.width = it.toIntOrNull() ?: 0
                }
                height = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_HEIGHT)
                height?.let {
                    mediaFile.height = it.toIntOrNull() ?: 0
                }
                // codec, id, apiFramework and mediaType are assigned directly, so an absent
                // attribute stores null rather than keeping an earlier value.
                mediaFile.codec = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_CODEC)
                mediaFile.id = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_ID)
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_BITRATE)?.let {
                    mediaFile.bitrate = it.toIntOrNull() ?: 0
                }
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MIN_BITRATE)?.let {
                    mediaFile.minBitrate = it.toIntOrNull() ?: 0
                }
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MAX_BITRATE)?.let {
                    mediaFile.maxBitrate = it.toIntOrNull() ?: 0
                }
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_SCALABLE)?.let {
                    mediaFile.scalable = it.toBooleanPermissive()
                }
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MAINTAIN_ASPECT_RATIO)
                    ?.let {
                        mediaFile.maintainAspectRatio = it.toBooleanPermissive()
                    }
                mediaFile.apiFramework =
                    vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_API_FRAMEWORK)
                vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_FILE_SIZE)?.let {
                    mediaFile.fileSize = it.toIntOrNull() ?: 0
                }
                mediaFile.mediaType = vastParser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MEDIA_TYPE)
            }
            ParserEvent.TEXT_TAG_EVENT -> {
                // Each text event replaces value, so only the last chunk before the end tag is
                // kept, and the InLine check requires it to be non-empty.
                mediaFile.value = vastParser.text.trim()
            }
            ParserEvent.END_TAG_EVENT -> {
                if (vastParser.name == TAG_MEDIA_FILE) {
                    if (route.contains("InLine")) {
                        // delivery and type are tested through the raw fields, since an absent
                        // attribute leaves no trace in the model.
                        if (delivery == null || type == null || mediaFile.value.isEmpty()) {
                            valid = false
                        }
                        // Non-audio media files need valid, non-zero dimensions
                        if (!mediaFile.type.contains("audio")) {
                            // For example, width="640" height="360" passes, while height="0" or a
                            // missing height attribute clears valid, and a width of 0 from any
                            // cause reaches the else branch.
                            if (mediaFile.width != 0) {
                                if (mediaFile.height == 0 || mediaFile.height == null || mediaFile.width == null || width == null || height == null) {
                                    valid = false
                                }
                            } else {
                                valid = false
                            }
                        }
                    }
                    // xmlString is sliced even when the file is invalid, though the model is then
                    // not returned.
                    mediaFile.xmlString = VastElementParser.obtainXmlString(parserContext.xmlString, columnNumber, vastParser.columnNumber)
                }
            }
            else -> {}
        }
    }

}

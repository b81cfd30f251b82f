/*
 * Collects the children of a MediaFiles element into one MediaFiles value as parser events arrive.
 * Each MediaFile, Mezzanine, InteractiveCreativeFile and ClosedCaptionFile child is delegated to
 * its own parser through the context and appended to the matching list, while a depth counter
 * tracks ClosedCaptionFiles start and end tags so that only captions directly inside one such
 * wrapper are read. At the end tag the result is marked invalid when no MediaFile was collected,
 * and the XML text between the recorded start column and the end column is stored.
 */
package com.obleno.obfuscated.vast

import com.ad.core.adFetcher.model.MediaFiles
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.obleno.obfuscated.parser.VastElementParser

internal class MediaFilesParser : VastElementParser<MediaFiles> {
    private val mediaFiles = MediaFiles()
    private var column: Int? = null
    // Nesting depth of ClosedCaptionFiles; only direct children are parsed
    private var closedCaptionDepth = 0
    /**
     * Cleared only at the MediaFiles end tag when mediaFileList is empty; getEncapsulatedValue
     * then yields null.
     */
    private var valid: Boolean = true

    override fun onVastParserEvent(vastParser: ParserContext, vastParserEvent: ParserEvent, route: String) {
        val xmlParser = vastParser.xmlParser
        when (vastParserEvent) {
            ParserEvent.START_TAG_EVENT -> {
                column = xmlParser.columnNumber
            }

            ParserEvent.NEXT_TAG_EVENT -> {
                val currentRoute = ParserContext.addTagToRoute(route, TAG_MEDIA_FILES)
                when (xmlParser.name ?: return) {
                    "MediaFile" -> {
                        val mediaFileElement =
                            vastParser.parseElement(MediaFileParser::class.java, currentRoute).encapsulatedValue
                        mediaFileElement?.let {
                            // mediaFileList is used without a null check, unlike the lazily
                            // created lists below.
                            mediaFiles.mediaFileList.add(it)
                        }
                    }

                    "Mezzanine" -> {
                        val mezzanine =
                            vastParser.parseElement(MezzanineParser::class.java, currentRoute).encapsulatedValue
                        mezzanine?.let {
                            if (mediaFiles.mezzanineList == null) {
                                mediaFiles.mezzanineList = mutableListOf()
                            }
                            mediaFiles.mezzanineList?.add(it)
                        }
                    }

                    TAG_CLOSED_CAPTION_FILES -> {
                        // Depth rises on each ClosedCaptionFiles start and falls on its end; for a
                        // wrapper nested inside another the depth reaches 2, so that inner
                        // wrapper's ClosedCaptionFile children are skipped.
                        closedCaptionDepth += 1
                        // The list is created when the wrapper opens, so an empty
                        // ClosedCaptionFiles still leaves an empty rather than null list.
                        if (mediaFiles.closedCaptionFileList == null) {
                            mediaFiles.closedCaptionFileList = mutableListOf()
                        }
                    }

                    "ClosedCaptionFile" -> {
                        // A ClosedCaptionFile outside any wrapper (depth 0) is ignored as well;
                        // the child's route gains both MediaFiles and ClosedCaptionFiles.
                        if (closedCaptionDepth == 1) {
                            val closedCaptionFileRoute =
                                ParserContext.addTagToRoute(currentRoute, TAG_CLOSED_CAPTION_FILES)
                            val closedCaptionFile =
                                vastParser.parseElement(ClosedCaptionFileParser::class.java,
                                    closedCaptionFileRoute).encapsulatedValue
                            closedCaptionFile?.let {
                                mediaFiles.closedCaptionFileList?.add(it)
                            }
                        }
                    }
                    "InteractiveCreativeFile" -> {
                        val interactiveCreativeFile =
                            vastParser.parseElement(InteractiveCreativeFileHandler::class.java,
                                currentRoute).encapsulatedValue
                        interactiveCreativeFile?.let {
                            if (mediaFiles.interactiveCreativeFileList == null) {
                                mediaFiles.interactiveCreativeFileList = mutableListOf()
                            }
                            mediaFiles.interactiveCreativeFileList?.add(it)
                        }
                    }
                }
            }

            ParserEvent.END_TAG_EVENT -> {
                when (xmlParser.name ?: return) {
                    TAG_MEDIA_FILES -> {
                        // MediaFiles without any MediaFile is discarded
                        if (mediaFiles.mediaFileList.size == 0) valid = false
                        // The XML text is captured even when the element was just marked invalid.
                        mediaFiles.xmlString = VastElementParser.obtainXmlString(vastParser.xmlString, column,
                            xmlParser.columnNumber)
                    }

                    TAG_CLOSED_CAPTION_FILES -> {
                        closedCaptionDepth -= 1
                    }
                }
            }

            else -> {}
        }
    }

    override fun getEncapsulatedValue(): MediaFiles? = if (valid) mediaFiles else null

    companion object {
        const val TAG_MEDIA_FILES = "MediaFiles"
        const val TAG_CLOSED_CAPTION_FILES = "ClosedCaptionFiles"
    }
}

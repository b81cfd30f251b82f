// Stand-in for the audio-ad SDK's VAST parser events (com.obleno.obfuscated.parser), which no registry serves.
package com.obleno.obfuscated.parser;

/** What ParserContext reports to an element parser while it walks that element. */
public enum ParserEvent {
    /** The element's own start tag. */
    START_TAG_EVENT,
    /** A start tag inside the element that no nested parse has consumed. */
    NEXT_TAG_EVENT,
    /** Text (or CDATA) inside the element. */
    TEXT_TAG_EVENT,
    /** An end tag inside the element, then the element's own end tag. */
    END_TAG_EVENT
}

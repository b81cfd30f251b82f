// Stand-in for the audio-ad SDK's VAST element parser contract (com.obleno.obfuscated.parser), which no registry serves.
package com.obleno.obfuscated.parser;

/** One parser per VAST element: ParserContext feeds it the element's events, then it gives its value. */
public interface VastElementParser<T> {

    T getEncapsulatedValue();

    void onVastParserEvent(ParserContext vastParser, ParserEvent vastParserEvent, String route);

    /**
     * The raw XML of one element, cut from the one-line document between the column of its start tag
     * (just after '>') and the column of its end tag (just after '>').
     */
    static String obtainXmlString(String xmlString, Integer startColumn, Integer endColumn) {
        if (xmlString == null || startColumn == null || endColumn == null) return null;
        int start = xmlString.lastIndexOf('<', Math.max(0, startColumn - 2));
        int end = Math.min(xmlString.length(), endColumn - 1);
        if (start < 0 || end <= start) return null;
        return xmlString.substring(start, end);
    }
}

// Stand-in for the audio-ad SDK's VAST parser errors (com.obleno.obfuscated.parser), which no registry serves.
package com.obleno.obfuscated.parser;

/** A VAST document that can't be read. */
public class VastParserException extends RuntimeException {

    public VastParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /** An element whose content is missing or of the wrong form. */
    public static class ElementNotFoundException extends VastParserException {
        public ElementNotFoundException(String value, String element) {
            super("Bad value '" + value + "' for element " + element, null);
        }
    }
}

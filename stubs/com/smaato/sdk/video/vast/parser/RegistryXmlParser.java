// Stand-in for com.smaato.sdk.video.vast.parser.RegistryXmlParser of the Smaato ad SDK (its accessor d as the tree calls it), which no registry serves.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

public class RegistryXmlParser {
    /** Reports a parse problem: the element's name and the message. */
    @SuppressWarnings("unchecked")
    public static void d(String element, String message, Consumer consumer) {
        consumer.accept(element + ": " + message);
    }
}

// Stand-in for the audio-ad SDK's VAST pull-parser driver (com.obleno.obfuscated.parser), which no registry serves.
package com.obleno.obfuscated.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Walks a VAST document with an XmlPullParser and hands each element's events to its
 * VastElementParser. The document is read as one line, so a column number is an offset into
 * xmlString.
 */
public class ParserContext {

    private final String xmlString;
    private final boolean acceptInvalidPayload;
    private final XmlPullParser xmlParser;

    public ParserContext(String xml, boolean acceptInvalidPayload) {
        this.xmlString = xml.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
        this.acceptInvalidPayload = acceptInvalidPayload;
        this.xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(new StringReader(xmlString));
        } catch (XmlPullParserException e) {
            throw new VastParserException("Can't read the document", e);
        }
    }

    public XmlPullParser getXmlParser() {
        return xmlParser;
    }

    public String getXmlString() {
        return xmlString;
    }

    public boolean getAcceptInvalidPayload() {
        return acceptInvalidPayload;
    }

    public static String addTagToRoute(String route, String tag) {
        return route.isEmpty() ? tag : route + "/" + tag;
    }

    /** Parses the document's root element (VAST or DAAST) with the given parser; null without a root. */
    public <P extends VastElementParser<?>> P parseRoot(Class<P> parserClass) {
        try {
            while (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                if (xmlParser.next() == XmlPullParser.END_DOCUMENT) return null;
            }
        } catch (XmlPullParserException | IOException e) {
            throw new VastParserException("Can't read the document", e);
        }
        return parseElement(parserClass, "");
    }

    /**
     * Parses the element whose start tag is current, up to its end tag: START_TAG_EVENT, then the
     * events inside it, then END_TAG_EVENT for its own end tag.
     */
    public <P extends VastElementParser<?>> P parseElement(Class<P> parserClass, String route) {
        P parser;
        try {
            java.lang.reflect.Constructor<P> constructor = parserClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            parser = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            int depth = xmlParser.getDepth();
            parser.onVastParserEvent(this, ParserEvent.START_TAG_EVENT, route);
            while (true) {
                int event = xmlParser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new VastParserException("Unexpected end of document", null);
                } else if (event == XmlPullParser.START_TAG) {
                    parser.onVastParserEvent(this, ParserEvent.NEXT_TAG_EVENT, route);
                } else if (event == XmlPullParser.TEXT) {
                    parser.onVastParserEvent(this, ParserEvent.TEXT_TAG_EVENT, route);
                } else if (event == XmlPullParser.END_TAG) {
                    parser.onVastParserEvent(this, ParserEvent.END_TAG_EVENT, route);
                    if (xmlParser.getDepth() == depth) return parser;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new VastParserException("Can't read the document", e);
        }
    }

    /** The trimmed text of the current element, up to its end tag; null when it has none. */
    public String parseStringElement() {
        try {
            int depth = xmlParser.getDepth();
            StringBuilder text = null;
            while (true) {
                int event = xmlParser.next();
                if (event == XmlPullParser.TEXT) {
                    if (text == null) text = new StringBuilder();
                    text.append(xmlParser.getText());
                } else if (event == XmlPullParser.END_TAG && xmlParser.getDepth() == depth) {
                    return text == null ? null : text.toString().trim();
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new VastParserException("Unexpected end of document", null);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new VastParserException("Can't read the document", e);
        }
    }
}

/*
 * Turns a VAST XML DOM into VastAdData. parse first reads the VAST version attribute and rejects
 * versions below 2. It then records each non-blank top-level Error URL as an error tracker and
 * requires an Ad element. Finally it hands the document to a wrapper or inline creative parser,
 * depending on what the first Ad contains. A missing Ad raises NoFillException listing the error
 * trackers gathered just before, and an XPath expression failure is rethrown as
 * RequestTimeoutException.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class VastParser2 implements VastMapper {

    @NonNull
    @Override
    public VastAdData parse(@NonNull Document document) throws VastFormatException, UnsupportedVastVersionError, RequestTimeoutException {
        final XPath xpath = XPathFactory.newInstance().newXPath();
        final VastAdData vast;
        try {
            vast = parseVersion(document, xpath);

            // Error trackers are collected before checkAdElement runs because the NoFillException
            // reasons are taken from them; Error nodes that are empty after trimming are skipped.
            final NodeList errorNodes = (NodeList) xpath.evaluate("//VAST/Error", document, XPathConstants.NODESET);
            for (int i = 0; i < errorNodes.getLength(); i++) {
                final String err = errorNodes.item(i).getTextContent().trim();
                if(err.length() > 0) {
                    vast.addTrackingEvent(TrackingEventType.error, err, null);
                }
            }
            checkAdElement(document, xpath, vast);

            VastXmlParser parser;
            final NodeList nlwrappers = (NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET);
            // Wrapper takes precedence: if Ad[1] has both a Wrapper and an InLine child, the
            // wrapper parser is used; having neither is a VastFormatException.
            if (nlwrappers.getLength() > 0) {
                parser = new VastWrapperParser();
            }
            else if (((NodeList) xpath.evaluate("//VAST/Ad[1]/InLine", document, XPathConstants.NODESET)).getLength() > 0) {
                parser = new VastInlineParser();
            }
            else {
                throw new VastFormatException("This is no VAST Tag", null);
            }
            return parser.parseCreative(document, xpath, vast);
        }
        catch (final XPathExpressionException e) {
            throw new RequestTimeoutException("Programming error: Invalid XPath!", e);
        }
    }

    /**
     * Rethrows through uncheck, so the NoFillException reaches parse's caller unwrapped even
     * though this method declares no exceptions.
     */
    public final void checkAdElement(@NonNull Document document, @NonNull XPath xpath, @NonNull VastAdData vast) {
        try {
            final NodeList nl = (NodeList) xpath.evaluate("//VAST/Ad[1]", document, XPathConstants.NODESET);
            if (nl.getLength() == 0) {
                // The NoFillException reasons are the error trackers' URLs, or empty when none
                // were found.
                Collection<String> errorUrls = NullChecks.mapOrDefault(
                        (Collection<TrackerSpec>) vast.trackingEvents.get(TrackingEventType.error),
                        VastParser2::toList,
                        Collections.emptyList());

                NoFillException ex = new NoFillException("no Ad element found");
                ex.reasons.addAll(errorUrls);
                throw ex;
            }
        } catch (Throwable e) {
            throw uncheck(e);
        }
    }

    @NonNull
    public final VastAdData parseVersion(@NonNull Document document, @NonNull XPath xpath) throws UnsupportedVastVersionError, XPathExpressionException {
        // Any version string that makes parsing throw NumberFormatException is reported below as
        // UnsupportedVastVersionError carrying the raw attribute text.
        final String v = xpath.evaluate("//VAST/@version", document);
        try {
            final VastVersion version = new VastVersion(VastVersion.parse(v));
            // compare against the minimum version 2, padding the shorter array with zeros
            int[] minimum = Arrays.copyOf(new int[] { 2 }, 1);
            int[] parts = version.parts;
            // Zero-pads the shorter array, then compares element by element against {2}. For
            // example, 1.9 becomes {1,9} against {2,0}, the first difference is -1, and it is
            // rejected; 2.0 ties and is accepted; 3 against {2} gives +1 and is accepted.
            if (parts.length != minimum.length) {
                if (parts.length > minimum.length) {
                    minimum = Arrays.copyOf(minimum, parts.length);
                } else {
                    parts = Arrays.copyOf(parts, minimum.length);
                }
            }
            int comparison = 0;
            for (int i = 0; i < parts.length; i++) {
                int diff = parts[i] - minimum[i];
                if (diff != 0) {
                    comparison = diff;
                    break;
                }
            }
            if (comparison < 0) {
                throw new UnsupportedVastVersionError(v);
            }
            return new VastAdData(version);
        }
        catch (final NumberFormatException e) {
            throw new UnsupportedVastVersionError(v);
        }
    }


    /**
     * Throws the given Throwable itself, checked or not, without declaring it. The
     * RuntimeException return type only lets callers write "throw uncheck(e)" so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException uncheck(Throwable t) throws T {
        throw (T) t; // rely on vacuous cast
    }

    /**
     * The URL of each tracker.
     */
    public static List toList(Collection c) {
        // Maps each element to its URL; every element must be a TrackerSpec, or the cast throws
        // ClassCastException.
        return ListQuery.of(c)
                .map(tracker -> ((TrackerSpec) tracker).getUrl())
                .items;
    }
}

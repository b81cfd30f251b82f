/*
 * Extends the VAST XML parser for wrapper ads. After the base parse, it records whether further
 * wrappers may be followed and reads the URL of the next document in the wrapper chain. A wrapper
 * with no usable tag URI ends parsing with a NoFillException that carries the wrapper's error
 * tracker URIs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Specialized {@link VastXmlParser} for VAST wrappers.
 */
public class VastWrapperParser extends VastXmlParser {

    @Override
    @NonNull
    public String getBasePath() {
        return "//VAST/Ad[1]/Wrapper";
    }


    @Override
    @NonNull
    public VastAdData parseCreative(
            @NonNull final Document vastXmlDoc,
            @NonNull final XPath xPath, @NonNull final VastAdData chain) throws XPathExpressionException {
        // The base parse runs first so that the result already holds the tracking URLs, which
        // readWrapperTagUri reads for error trackers.
        final VastAdData data = super.parseCreative(vastXmlDoc, xPath, chain);

        final NodeList wrapper = (NodeList) xPath.evaluate("//VAST/Ad[1]/Wrapper", vastXmlDoc, XPathConstants.NODESET);
        // When there is no Wrapper node, following stays allowed. Otherwise the first Wrapper's
        // followAdditionalWrappers attribute decides, read with true as the fallback argument.
        data.followWrappers = wrapper.getLength() <= 0 || XmlUtils.getBooleanAttribute(wrapper.item(0).getAttributes(), "followAdditionalWrappers", true);

        readWrapperTagUri(vastXmlDoc, xPath, data);

        return data;
    }


    public final void readWrapperTagUri(@NonNull final Document vastXmlDoc,
                                        @NonNull final XPath xPath,
                                        @NonNull final VastAdData chain) {
        try {
            final NodeList tagUri = (NodeList) xPath.evaluate("//VAST/Ad[1]/Wrapper/VASTAdTagURI", vastXmlDoc, XPathConstants.NODESET);

            final String nextUrlInWrapperChain;
            if (tagUri.getLength() > 0) {
                // Only the first VASTAdTagURI counts, and its text is trimmed, so a URI made only
                // of whitespace fails the emptiness check below.
                nextUrlInWrapperChain = tagUri.item(0).getTextContent().trim();
            } else {
                nextUrlInWrapperChain = null;
            }

            final List errorTrackers = NullChecks.mapOrDefault(chain.trackingUrls.get(TrackingEventType.error), VastWrapperParser::toList, Collections.emptyList());

            if (nextUrlInWrapperChain == null || nextUrlInWrapperChain.length() == 0) {
                final VastException e = new NoFillException("wrapper without VASTAdTagURI");
                e.reasons.addAll(errorTrackers);
                throw e;
            }

            chain.wrapperUrl = nextUrlInWrapperChain;
        } catch (Throwable t) {
            // Both checked XPath exceptions and the NoFillException pass through sneakyThrow
            // unchanged, even though this method declares no exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps the given trackers to their URIs.
     */
    public static List toList(final Collection c) {
        // Each element must be a TrackerSpec; any other type raises a ClassCastException.
        return ListStream.of(c).map(tracker -> ((TrackerSpec) tracker).getUri()).list;
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Collects tracking, click, impression, viewability and verification data from a parsed VAST
 * document into a VastAdData. Subclasses supply only getBasePath, and every XPath here is built
 * from it, so one parser works for each ad layout. parseCreative runs the extraction steps in a
 * fixed order, and each adds entries to the same VastAdData. Where verification scripts are read
 * from depends on the document's VAST version.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses VAST XML for creative tracking and verification information.
 */
public abstract class VastXmlParser {

    public static void fireClick(VastAdData vastAdData, String url) {
        vastAdData.addTrackingEvent(TrackingEventType.click, url, null);
    }

    /**
     * Click tracking is read only from the first creative's Linear element.
     */
    public final void parseClickTracking(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getLinearPath() + "/VideoClicks/ClickTracking", url -> fireClick(vastAdData, url));
    }

    public final void parseImpression(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/Impression", url -> fireImpression(vastAdData, url));
    }

    public final void parseNotViewable(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/ViewableImpression/NotViewable", url -> fireNotViewable(vastAdData, url));
    }

    /**
     * XPath to the ad element that every query here starts from.
     */
    @NonNull
    public abstract String getBasePath();


    /**
     * Only the first Creative is considered.
     */
    @NonNull
    public String getLinearPath() {
        return getBasePath() + "/Creatives/Creative[1]/Linear";
    }

    public static void fireImpression(VastAdData vastAdData, String url) {
        vastAdData.addTrackingEvent(TrackingEventType.impression, url, null);
    }

    /**
     * Blank entries are skipped after trimming, so an empty or whitespace-only element fires no
     * callback; an empty node set does nothing.
     */
    public static void collectTexts(@NonNull Document document, @NonNull XPath xPath, @NonNull String path, @NonNull ValueConsumer<String> callback) throws XPathExpressionException {

        NodeList nodeList = (NodeList) xPath.evaluate(path, document, XPathConstants.NODESET);
        int i = 0;
        while (i < nodeList.getLength()) {
            String text = nodeList.item(i).getTextContent().trim();
            if (text.length() > 0) {
                callback.accept(text);
            }
            i++;
        }
    }

    public static void fireNotViewable(VastAdData vastAdData, String url) {
        vastAdData.addTrackingEvent(TrackingEventType.notViewable, url, null);
    }

    public static void fireViewable(VastAdData vastAdData, String url) {
        vastAdData.addTrackingEvent(TrackingEventType.viewable, url, null);
    }

    public final void parseViewable(@NonNull Document document, @NonNull final XPath xPath,@NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/ViewableImpression/Viewable", url -> fireViewable(vastAdData, url));
    }

    /**
     * Returns the same VastAdData it was given, filled in.
     */
    @NonNull
    public VastAdData parseCreative(@NonNull Document root,@NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException, VastException {
        NodeList nodes;

        // Error URLs are added in document order, and blank ones are skipped.
        NodeList nodeList = (NodeList) xPath.evaluate(getBasePath() + "/Error", root, XPathConstants.NODESET);
        for (int i = 0; i < nodeList.getLength(); i++) {
            String url = nodeList.item(i).getTextContent().trim();
            if (url.length() > 0) {
                vastAdData.addTrackingEvent(TrackingEventType.error, url, null);
            }
        }
        nodes = (NodeList) xPath.evaluate(getLinearPath() + "/TrackingEvents/Tracking", root, XPathConstants.NODESET);
        TrackingEventType eventType;
        String offset;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            String url = item.getTextContent().trim();
            // A Tracking element is kept only if it has a non-blank URL and an event attribute
            // that TrackingEventType.parse turns into a non-null type; the offset attribute is
            // optional.
            if (url.length() > 0) {
                NamedNodeMap attributes = item.getAttributes();
                if (attributes != null) {
                    Node eventNode = attributes.getNamedItem("event");
                    Node offsetNode = attributes.getNamedItem("offset");
                    if (eventNode == null) {
                        eventType = null;
                    } else {
                        eventType = TrackingEventType.parse(eventNode.getNodeValue());
                    }
                    if (offsetNode == null) {
                        offset = null;
                    } else {
                        offset = offsetNode.getNodeValue();
                    }
                    if (eventType != null) {
                        vastAdData.addTrackingEvent(eventType, url, offset);
                    }
                }
            }
        }
        // These run after the tracking events, so their entries follow them in VastAdData.
        parseClickTracking(root, xPath, vastAdData);
        parseImpression(root, xPath, vastAdData);
        parseViewable(root, xPath, vastAdData);
        parseNotViewable(root, xPath, vastAdData);
        NodeList linearNodes = (NodeList) xPath.evaluate(getLinearPath(), root, XPathConstants.NODESET);
        // When several nodes match, the last node's skipoffset value is the one kept.
        for (int i = 0; i < linearNodes.getLength(); i++) {
            vastAdData.mediaUrl = TimeUtils.getAttributeValue(linearNodes.item(i).getAttributes(), "skipoffset");
        }
        // Compare the VAST version against 4.1, which moved AdVerifications out of the extensions.
        VastVersion version = vastAdData.version;
        int[] basicVersion = {4, 1};
        int[] basic = java.util.Arrays.copyOf(basicVersion, 2);
        int[] current = version.components;
        // The shorter array is padded with zeros. So 4 compares as [4,0] against [4,1] and gives
        // -1, while 4.1.0 compares [4,1,0] against [4,1,0] and gives 0.
        if (current.length != basic.length) {
            if (current.length > basic.length) {
                basic = java.util.Arrays.copyOf(basic, current.length);
            } else {
                current = java.util.Arrays.copyOf(current, basic.length);
            }
        }
        int comparison = 0;
        // comparison ends as the first non-zero difference, or 0 when all components match. For
        // example, version 3.0 gives 3 - 4 = -1.
        for (int i = 0; i < current.length; i++) {
            comparison = current[i] - basic[i];
            if (comparison != 0) {
                break;
            }
        }
        // 4.1 and later read top-level AdVerifications; earlier versions, including an empty
        // version read as [0,0], read the AdVerifications extension.
        if (comparison >= 0) {
            nodes = (NodeList) xPath.evaluate(getBasePath() + "/AdVerifications/Verification", root, XPathConstants.NODESET);
        } else {
            nodes = (NodeList) xPath.evaluate(getBasePath() + "/Extensions/Extension[@type=\"AdVerifications\"]/AdVerifications/Verification", root, XPathConstants.NODESET);
        }
        NodeList children;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node verification = nodes.item(i);
            String vendor = TimeUtils.getAttributeValue(verification.getAttributes(), "vendor");
            // A Verification without a vendor is skipped, and later Verification elements are still
            // read.
            if (vendor == null) {
                continue;
            }
            EventBatch batch = new EventBatch(vendor);
            // Relative path, evaluated against the current Verification node.
            children = (NodeList) xPath.evaluate("JavaScriptResource", verification, XPathConstants.NODESET);
            for (int j = 0; j < children.getLength(); j++) {
                Node resource = children.item(j);
                String scriptUrl = resource.getTextContent().trim();
                // A resource needs a non-blank URL and an apiFramework to be kept; browserOptional
                // is passed a default of true.
                if (scriptUrl.length() > 0) {
                    NamedNodeMap resourceAttributes = resource.getAttributes();
                    String apiFramework = TimeUtils.getAttributeValue(resourceAttributes, "apiFramework");
                    boolean browserOptional = TimeUtils.getBooleanAttribute(resourceAttributes, "browserOptional", true);
                    if (apiFramework != null) {
                        batch.params.add(new EventBatch.EventParam(scriptUrl, apiFramework, browserOptional));
                    }
                }
            }
            // A Verification with no usable script is dropped entirely, and its tracking and
            // parameters are not read.
            if (!batch.params.isEmpty()) {
                vastAdData.companions.add(batch);
                children = (NodeList) xPath.evaluate("TrackingEvents/Tracking", verification, XPathConstants.NODESET);
                for (int j = 0; j < children.getLength(); j++) {
                    Node tracking = children.item(j);
                    TrackingEventType trackingType = TrackingEventType.parse(TimeUtils.getAttributeValue(tracking.getAttributes(), "event"));
                    // Only verificationNotExecuted tracking is kept; other events under a
                    // Verification are ignored.
                    if (TrackingEventType.verificationNotExecuted.equals(trackingType)) {
                        String url = tracking.getTextContent().trim();
                        if (url.length() > 0) {
                            batch.children.add(new TrackingKey(trackingType, url, null));
                        }
                    }
                }
                NodeList parameters = (NodeList) xPath.evaluate("VerificationParameters", verification, XPathConstants.NODESET);
                // Only the first VerificationParameters element is used, trimmed.
                if (parameters.getLength() > 0) {
                    batch.label = parameters.item(0).getTextContent().trim();
                }
            }
        }
        return vastAdData;
    }
}

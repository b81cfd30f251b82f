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

    /**
     * These static adapters let each tracking type be passed as a callback. The null means there
     * is no offset.
     */
    public static void fireClick(VastAdData vastAdData, String str) {
        vastAdData.addTrackingEvent(TrackingEventType.click, str, null);
    }

    public final void parseClickTracking(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getLinearPath() + "/VideoClicks/ClickTracking", url -> fireClick(vastAdData, url));
    }

    public final void parseImpression(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/Impression", url -> fireImpression(vastAdData, url));
    }

    public final void parseNotViewable(@NonNull Document document, @NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/ViewableImpression/NotViewable", url -> fireNotViewable(vastAdData, url));
    }

    @NonNull
    public abstract String getBasePath();


    @NonNull
    public String getLinearPath() {
        // Only the first creative's Linear element is read.
        return getBasePath() + "/Creatives/Creative[1]/Linear";
    }

    public static void fireImpression(VastAdData vastAdData, String str) {
        vastAdData.addTrackingEvent(TrackingEventType.impression, str, null);
    }

    /**
     * Calls back once per matching node, in document order, with its trimmed text. Nodes that are
     * empty or contain only whitespace are skipped.
     */
    public static void collectTexts(@NonNull Document document, @NonNull XPath xPath, @NonNull String path, @NonNull Callback2<String> callback2) throws XPathExpressionException {

        NodeList nodeList = (NodeList) xPath.evaluate(path, document, XPathConstants.NODESET);
        int i = 0;
        while (i < nodeList.getLength()) {
            String trim = nodeList.item(i).getTextContent().trim();
            if (trim.length() > 0) {
                callback2.accept(trim);
            }
            i++;
        }
    }

    public static void fireNotViewable(VastAdData vastAdData, String str) {
        vastAdData.addTrackingEvent(TrackingEventType.notViewable, str, null);
    }

    public static void fireViewable(VastAdData vastAdData, String str) {
        vastAdData.addTrackingEvent(TrackingEventType.viewable, str, null);
    }

    public final void parseViewable(@NonNull Document document, @NonNull final XPath xPath,@NonNull final VastAdData vastAdData) throws XPathExpressionException {
        collectTexts(document, xPath, getBasePath() + "/ViewableImpression/Viewable", url -> fireViewable(vastAdData, url));
    }

    @NonNull
    public VastAdData parseCreative(@NonNull Document root,@NonNull final XPath xPath, @NonNull final VastAdData vastAdData) throws XPathExpressionException, VastException {
        NodeList nodes;

        // Error URLs are added without an offset.
        NodeList nodeList = (NodeList) xPath.evaluate(getBasePath() + "/Error", root, XPathConstants.NODESET);
        for (int i = 0; i < nodeList.getLength(); i++) {
            String trim = nodeList.item(i).getTextContent().trim();
            if (trim.length() > 0) {
                vastAdData.addTrackingEvent(TrackingEventType.error, trim, null);
            }
        }
        nodes = (NodeList) xPath.evaluate(getLinearPath() + "/TrackingEvents/Tracking", root, XPathConstants.NODESET);
        TrackingEventType parse;
        String str;
        for (int i2 = 0; i2 < nodes.getLength(); i2++) {
            Node item = nodes.item(i2);
            String trim2 = item.getTextContent().trim();
            // A tracking entry needs non-empty text and an event value that
            // TrackingEventType.parse accepts. The offset is optional and is null when absent.
            if (trim2.length() > 0) {
                NamedNodeMap attributes = item.getAttributes();
                if (attributes != null) {
                    Node namedItem = attributes.getNamedItem("event");
                    Node namedItem2 = attributes.getNamedItem("offset");
                    if (namedItem == null) {
                        parse = null;
                    } else {
                        parse = TrackingEventType.parse(namedItem.getNodeValue());
                    }
                    if (namedItem2 == null) {
                        str = null;
                    } else {
                        str = namedItem2.getNodeValue();
                    }
                    if (parse != null) {
                        vastAdData.addTrackingEvent(parse, trim2, str);
                    }
                }
            }
        }
        parseClickTracking(root, xPath, vastAdData);
        parseImpression(root, xPath, vastAdData);
        parseViewable(root, xPath, vastAdData);
        parseNotViewable(root, xPath, vastAdData);
        NodeList nodeList2 = (NodeList) xPath.evaluate(getLinearPath(), root, XPathConstants.NODESET);
        for (int i3 = 0; i3 < nodeList2.getLength(); i3++) {
            // If several Linear nodes match, the skipoffset of the last one is stored in mediaUrl.
            vastAdData.mediaUrl = TimeUtils.getAttributeValue(nodeList2.item(i3).getAttributes(), "skipoffset");
        }
        // Compare the VAST version against 4.1, which moved AdVerifications out of the extensions.
        Version2 version = vastAdData.version;
        int[] basicVersion = {4, 1};
        int[] copyOf = java.util.Arrays.copyOf(basicVersion, 2);
        int[] iArr = version.components;
        // The shorter component array is padded with zeros before comparing. So 4.1 equals 4.1.0,
        // and 4.0.9 sorts below 4.1.
        if (iArr.length != copyOf.length) {
            if (iArr.length > copyOf.length) {
                copyOf = java.util.Arrays.copyOf(copyOf, iArr.length);
            } else {
                iArr = java.util.Arrays.copyOf(iArr, copyOf.length);
            }
        }
        int i4 = 0;
        // i4 ends as the first non-zero difference, or 0 when all components match. For example,
        // version 3.0 gives 3 - 4 = -1.
        for (int i5 = 0; i5 < iArr.length; i5++) {
            i4 = iArr[i5] - copyOf[i5];
            if (i4 != 0) {
                break;
            }
        }
        // Version 4.1 and later read verifications at the top level. Earlier versions read them
        // from the AdVerifications extension.
        if (i4 >= 0) {
            nodes = (NodeList) xPath.evaluate(getBasePath() + "/AdVerifications/Verification", root, XPathConstants.NODESET);
        } else {
            nodes = (NodeList) xPath.evaluate(getBasePath() + "/Extensions/Extension[@type=\"AdVerifications\"]/AdVerifications/Verification", root, XPathConstants.NODESET);
        }
        NodeList nodes2;
        for (int i6 = 0; i6 < nodes.getLength(); i6++) {
            Node item2 = nodes.item(i6);
            String attributeValue = TimeUtils.getAttributeValue(item2.getAttributes(), "vendor");
            // A Verification without a vendor is skipped, and later Verification elements are still
            // read.
            if (attributeValue == null) {
                continue;
            }
            EventBatch batch = new EventBatch(attributeValue);
            nodes2 = (NodeList) xPath.evaluate("JavaScriptResource", item2, XPathConstants.NODESET);
            for (int i7 = 0; i7 < nodes2.getLength(); i7++) {
                Node item3 = nodes2.item(i7);
                String trim3 = item3.getTextContent().trim();
                if (trim3.length() > 0) {
                    NamedNodeMap attributes2 = item3.getAttributes();
                    String attributeValue2 = TimeUtils.getAttributeValue(attributes2, "apiFramework");
                    // browserOptional defaults to true when absent. Resources without apiFramework
                    // are dropped.
                    boolean booleanAttribute = TimeUtils.getBooleanAttribute(attributes2, "browserOptional", true);
                    if (attributeValue2 != null) {
                        batch.params.add(new EventBatch.EventParam(trim3, attributeValue2, booleanAttribute));
                    }
                }
            }
            // A verification with no usable script is dropped, along with its tracking and
            // parameters.
            if (!batch.params.isEmpty()) {
                vastAdData.companions.add(batch);
                nodes2 = (NodeList) xPath.evaluate("TrackingEvents/Tracking", item2, XPathConstants.NODESET);
                for (int i8 = 0; i8 < nodes2.getLength(); i8++) {
                    Node item4 = nodes2.item(i8);
                    TrackingEventType parse2 = TrackingEventType.parse(TimeUtils.getAttributeValue(item4.getAttributes(), "event"));
                    // Only verificationNotExecuted tracking is kept. Other events are ignored.
                    if (TrackingEventType.verificationNotExecuted.equals(parse2)) {
                        String trim4 = item4.getTextContent().trim();
                        if (trim4.length() > 0) {
                            batch.children.add(new TrackingKey(parse2, trim4, null));
                        }
                    }
                }
                NodeList nodeList4 = (NodeList) xPath.evaluate("VerificationParameters", item2, XPathConstants.NODESET);
                if (nodeList4.getLength() > 0) {
                    // Only the first VerificationParameters element is used, trimmed, as the batch
                    // label.
                    batch.label = nodeList4.item(0).getTextContent().trim();
                }
            }
        }
        return vastAdData;
    }
}

/*
 * Parses the inline ad part of a VAST document through XPath, building on the common creative
 * parsing in the base class. It then adds the linear media files, the click-through, the required
 * duration, the ad serving id and the universal ad ids. A missing or unset duration throws a
 * VastDurationException that carries the ad's error tracker URLs.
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastInlineParser extends VastXmlParser {

    /**
     * Maps tracker objects to their URLs. It is used to attach error trackers to duration
     * exceptions.
     */
    public static List toList(Collection items) {
        return ListQuery.of(items).map(tracker -> ((TrackerSpec) tracker).getUrl()).items;
    }

    @Override
    @NonNull
    public String getBasePath() {
        // Only the first Ad element's InLine block is parsed. Any other ads in the document are
        // ignored.
        return "//VAST/Ad[1]/InLine";
    }

    @Override
    @NonNull
    public VastAdData parseCreative(@NonNull final Document doc, @NonNull final XPath xPath, @NonNull final VastAdData ead) throws XPathExpressionException, VastException {

        // The base class runs first and builds the ad object that every step below adds to.
        final VastAdData ad = super.parseCreative(doc, xPath, ead);

        Node item;
        String elementText;
        NamedNodeMap elementAttributes;

        final NodeList mediaFiles = (NodeList) xPath.evaluate(getLinearPath() + "/MediaFiles/MediaFile", doc, XPathConstants.NODESET);
        for (int i = 0; i < mediaFiles.getLength(); i++) {
            final Node node = mediaFiles.item(i);
            // Media files with empty text are skipped entirely.
            String url = node.getTextContent().trim();
            if (url.length() > 0) {
                elementAttributes = node.getAttributes();
                final String type = TimeUtils.getAttributeValue(elementAttributes, "type");
                final String rawWidth = TimeUtils.getAttributeValue(elementAttributes, "width");
                // A missing or non-numeric width stays 0. For example, width="abc" gives 0 rather
                // than an error. Height and bitrate follow the same rule.
                int width = 0;
                if (rawWidth != null) {
                    try {
                        width = Integer.parseInt(rawWidth);
                    } catch (Exception ignored) {
                    }
                }
                final String rawHeight = TimeUtils.getAttributeValue(elementAttributes, "height");
                int height = 0;
                if (rawHeight != null) {
                    try {
                        height = Integer.parseInt(rawHeight);
                    } catch (Exception ignored) {
                    }
                }
                final String rawBitRate = TimeUtils.getAttributeValue(elementAttributes, "bitrate");
                int bitrate = 0;
                if (rawBitRate != null) {
                    try {
                        bitrate = Integer.parseInt(rawBitRate);
                    } catch (Exception ignored) {
                    }
                }
                // When the attribute is absent, scalable defaults to false and maintainAspectRatio
                // to true.
                final boolean scalable = TimeUtils.getBooleanAttribute(elementAttributes, "scalable", false);
                final boolean maintainAspectRatio = TimeUtils.getBooleanAttribute(elementAttributes, "maintainAspectRatio", true);
                VastMediaFile mediaFile2 = new VastMediaFile(
                        url, type, width, height, bitrate, scalable, maintainAspectRatio, false
                );
                // Media files are stored in the ad's impressions list, in document order.
                ad.impressions.add(mediaFile2);
            }
        }

        parseClickThrough(doc, xPath, ad);

        // Duration
        parseDuration(doc, xPath, ad);

        // Only the first AdServingId element is read. Its trimmed text goes into the adSystem
        // field.
        final NodeList adSystem = (NodeList) xPath.evaluate("//VAST/Ad[1]/InLine/AdServingId", doc, XPathConstants.NODESET);
        if (adSystem.getLength() > 0) {
            item = adSystem.item(0);
            elementText = item.getTextContent();
            if (elementText != null) {
                ad.adSystem = elementText.trim();
            }
        }
        // Only ids under the first Creative are read, and every one of them is kept.
        final NodeList universalAdIds = (NodeList) xPath.evaluate("//VAST/Ad[1]/InLine/Creatives/Creative[1]/UniversalAdId", doc, XPathConstants.NODESET);
        for (int i = 0; i < universalAdIds.getLength(); i++) {
            item = universalAdIds.item(i);
            elementAttributes = item.getAttributes();
            String idRegistry = TimeUtils.getAttributeValue(elementAttributes, "idRegistry");
            elementText = item.getTextContent();
            if (elementText != null) {
                elementText = elementText.trim();
            }
            // The registry may be null when the attribute is missing, and the value is the trimmed
            // text.
            NameVersionKey key = new NameVersionKey(idRegistry, elementText);
            ad.verifications.add(key);
        }
        return ad;
    }

    public final void parseClickThrough(@NonNull final Document doc, @NonNull final XPath xPath, @NonNull final VastAdData ad) throws XPathExpressionException {

        collectTexts(doc, xPath, getLinearPath() + "/VideoClicks/ClickThrough", ad::setClickThroughUrl);
    }

    public final void parseDuration(@NonNull final Document doc, @NonNull final XPath xPath, @NonNull final VastAdData ad) throws XPathExpressionException, VastException {

        NodeList durationItems = (NodeList) xPath.evaluate(getLinearPath() + "/Duration", doc, XPathConstants.NODESET);
        // Error trackers are taken from the ad's tracking events. With no error entry, an empty
        // list is used instead.
        Collection errorTrackers = NullChecks.mapOrDefault(ad.trackingEvents.get(TrackingEventType.error),
                VastInlineParser::toList, Collections.emptyList());

        if (durationItems.getLength() == 0) {
            // Both duration failures use code 101 and attach the error tracker URLs as reasons.
            VastException e = new VastDurationException("Linear is missing Duration element", null, 101);
            e.reasons.addAll(errorTrackers);
            throw e;
        }
        String durationText = durationItems.item(0).getTextContent();
        if (durationText == null) {
            VastException e = new VastDurationException("Duration value is not set", null, 101);
            e.reasons.addAll(errorTrackers);
            throw e;
        }
        // Only the first Duration element counts, and its text is converted to milliseconds.
        ad.duration = TimeUtils.parseTimeToMillis(durationText);
    }

}

package com.obleno.obfuscated.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ad.core.adFetcher.model.Ad;
import com.ad.core.adFetcher.model.Linear;
import com.ad.core.adFetcher.model.MediaFile;
import com.ad.core.adFetcher.model.VastContainer;
import com.obleno.obfuscated.parser.ParserContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The SDK's VAST parsers on an ad server's answer: a pre-roll with an audio creative, an ad
 * without impression that is dropped, and the empty answers that mean "no ad".
 * (Java, because the parsers are internal to the app's module.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastParsingTest {

    private static final String MEDIA_FILE =
            "<MediaFile delivery=\"progressive\" type=\"audio/mpeg\" bitrate=\"128\">"
                    + "<![CDATA[http://127.0.0.1:8080/ads/spring-sale.mp3]]></MediaFile>";

    private static final String WITH_AD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<VAST version=\"4.0\">\n"
            + "  <Ad id=\"ad-7\" sequence=\"1\">\n"
            + "    <InLine>\n"
            + "      <AdSystem version=\"1\">stand-in</AdSystem>\n"
            + "      <AdTitle>Spring sale</AdTitle>\n"
            + "      <Impression id=\"imp\"><![CDATA[http://127.0.0.1:8080/track/impression?ad=7]]></Impression>\n"
            + "      <Creatives>\n"
            + "        <Creative id=\"cr-7\" sequence=\"x\">\n"
            + "          <Linear skipoffset=\"00:00:05\">\n"
            + "            <Duration>00:00:30.500</Duration>\n"
            + "            <TrackingEvents>\n"
            + "              <Tracking event=\"firstQuartile\">http://127.0.0.1:8080/track/q1?ad=7</Tracking>\n"
            + "              <Tracking event=\"complete\">http://127.0.0.1:8080/track/complete?ad=7</Tracking>\n"
            + "            </TrackingEvents>\n"
            + "            <MediaFiles>\n"
            + "              " + MEDIA_FILE + "\n"
            + "              <MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\">http://127.0.0.1:8080/ads/v.mp4</MediaFile>\n"
            + "            </MediaFiles>\n"
            + "          </Linear>\n"
            + "        </Creative>\n"
            + "      </Creatives>\n"
            + "    </InLine>\n"
            + "  </Ad>\n"
            + "  <Ad id=\"ad-8\">\n"
            + "    <InLine>\n"
            + "      <AdTitle>No impression</AdTitle>\n"
            + "      <Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>"
            + "<MediaFile delivery=\"progressive\" type=\"audio/mpeg\">http://127.0.0.1:8080/ads/b.mp3</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives>\n"
            + "    </InLine>\n"
            + "  </Ad>\n"
            + "</VAST>\n";

    private static VastContainer parse(String xml) {
        return new ParserContext(xml, false).parseRoot(VastHandler.class).getEncapsulatedValue();
    }

    @Test
    public void readsThePrerollOfAnAnswerWithAnAd() {
        VastContainer vast = parse(WITH_AD);

        assertEquals("4.0", vast.getVersion());
        assertEquals(1, vast.getAds().size());
        Ad ad = vast.getAds().get(0);
        assertEquals("ad-7", ad.getId());
        assertEquals("Spring sale", ad.getInLine().getAdTitle());
        assertEquals("http://127.0.0.1:8080/track/impression?ad=7", ad.getInLine().getImpressions().get(0).getValue());
        assertEquals(Integer.valueOf(0), ad.getInLine().getCreatives().get(0).getSequence());
        Linear linear = ad.getInLine().getCreatives().get(0).getLinear();
        assertEquals(30.5, linear.getDuration(), 0.0);
        assertEquals("00:00:05", linear.getSkipoffset());
        assertEquals(Arrays.asList("firstQuartile", "complete"),
                Arrays.asList(linear.getTrackingEvents().get(0).getEvent(), linear.getTrackingEvents().get(1).getEvent()));
        // The video file has no height and is dropped; the audio one keeps its raw XML.
        assertEquals(1, linear.getMediaFiles().getMediaFileList().size());
        MediaFile mediaFile = linear.getMediaFiles().getMediaFileList().get(0);
        assertEquals("http://127.0.0.1:8080/ads/spring-sale.mp3", mediaFile.getValue());
        assertEquals(Integer.valueOf(128), mediaFile.getBitrate());
        assertEquals(MEDIA_FILE, mediaFile.getXmlString());
    }

    @Test
    public void anAnswerWithoutAdGivesNoAd() {
        assertNull(parse("<VAST version=\"4.0\"/>"));
        assertNull(parse("<VAST version=\"4.0\">\n</VAST>"));

        VastContainer withError = parse("<VAST version=\"4.0\"><Error><![CDATA[http://127.0.0.1:8080/track/error?code=303]]></Error></VAST>");
        assertNull(withError.getAds());
        assertEquals(Collections.singletonList("http://127.0.0.1:8080/track/error?code=303"), withError.getErrorList());
    }
}

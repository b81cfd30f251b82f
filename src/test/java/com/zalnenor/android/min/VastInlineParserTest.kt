/*
 * Feeds hand-written VAST XML through VastInlineParser.parseCreative and checks the VastAdData it
 * fills. Each test goes through the parse helper, which builds a DOM with the JDK's
 * DocumentBuilderFactory, a fresh XPath and an empty VastAdData of the given version (4.1 unless
 * the test passes another). The first test checks, field by field, how one full InLine ad maps
 * onto the data, including the values it trims, drops or sets to zero. The other tests cover the
 * version switch for verifications, a verification with no vendor, and the exception for a linear
 * creative with no Duration.
 */
package com.zalnenor.android.min

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathFactory

/**
 * The feed-ad SDK reads the InLine ad of a VAST answer: trackers, media files, click-through,
 * duration and verifications; a linear creative without Duration is refused with the VAST error
 * code and the document's error trackers.
 */
class VastInlineParserTest {

    /**
     * The version is set on the VastAdData passed in and is not read here from the XML's version
     * attribute. A test that wants 4.0 behaviour therefore passes VastVersion(4, 0) as well as
     * writing version="4.0".
     */
    private fun parse(vast: String, version: VastVersion = VastVersion(4, 1)): VastAdData {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(vast.byteInputStream())
        return VastInlineParser().parseCreative(document, XPathFactory.newInstance().newXPath(), VastAdData(version))
    }

    /**
     * Gives the tracking URLs of one event type, in order. A type with no entry gives an empty
     * list, so an assertion on a missing type fails on the list's content and not on a null.
     */
    private fun VastAdData.urls(type: TrackingEventType) = trackingEvents[type].orEmpty().map { it.trackingUrl }

    @Test
    fun readsTheInLineAd() {
        val ad = parse(
            """
            <VAST version="4.1"><Ad id="1"><InLine>
              <AdServingId> serving-9 </AdServingId>
              <Error>http://127.0.0.1/err?c=[ERRORCODE]</Error>
              <Impression>http://127.0.0.1/imp</Impression>
              <Impression>   </Impression>
              <ViewableImpression><Viewable>http://127.0.0.1/view</Viewable></ViewableImpression>
              <AdVerifications>
                <Verification vendor="vendor.example">
                  <JavaScriptResource apiFramework="omid" browserOptional="false">http://127.0.0.1/omid.js</JavaScriptResource>
                  <JavaScriptResource>http://127.0.0.1/no-framework.js</JavaScriptResource>
                  <TrackingEvents><Tracking event="verificationNotExecuted">http://127.0.0.1/vne</Tracking></TrackingEvents>
                  <VerificationParameters> p=1 </VerificationParameters>
                </Verification>
              </AdVerifications>
              <Creatives><Creative>
                <UniversalAdId idRegistry="ad-id.org">UA-1</UniversalAdId>
                <Linear skipoffset="00:00:05">
                  <Duration>00:00:15.250</Duration>
                  <TrackingEvents>
                    <Tracking event="start">http://127.0.0.1/start</Tracking>
                    <Tracking event="progress" offset="00:00:10">http://127.0.0.1/p10</Tracking>
                    <Tracking event="unknownEvent">http://127.0.0.1/x</Tracking>
                  </TrackingEvents>
                  <VideoClicks>
                    <ClickThrough>http://127.0.0.1/landing</ClickThrough>
                    <ClickTracking>http://127.0.0.1/click</ClickTracking>
                  </VideoClicks>
                  <MediaFiles>
                    <MediaFile type="video/mp4" width="640" height="360" bitrate="800" scalable="true">http://127.0.0.1/a.mp4</MediaFile>
                    <MediaFile type="video/mp4" width="wide"> http://127.0.0.1/b.mp4 </MediaFile>
                  </MediaFiles>
                </Linear>
              </Creative></Creatives>
            </InLine></Ad></VAST>
            """.trimIndent()
        )

        // 15.250 seconds traced to milliseconds: 15 * 1000 + 250 = 15250, so the fraction after
        // the dot is kept.
        assertEquals(15250L, ad.duration)
        // adSystem is expected to hold the AdServingId text with its surrounding spaces trimmed.
        assertEquals("serving-9", ad.adSystem)
        assertEquals("http://127.0.0.1/landing", ad.clickThroughUrl)
        // The second Impression holds only spaces and is expected to be dropped, which leaves one
        // URL.
        assertEquals(listOf("http://127.0.0.1/imp"), ad.urls(TrackingEventType.impression))
        assertEquals(listOf("http://127.0.0.1/click"), ad.urls(TrackingEventType.click))
        assertEquals(listOf("http://127.0.0.1/view"), ad.urls(TrackingEventType.viewable))
        // The [ERRORCODE] macro is expected exactly as written; it is not substituted at parse
        // time.
        assertEquals(listOf("http://127.0.0.1/err?c=[ERRORCODE]"), ad.urls(TrackingEventType.error))
        // A progress tracker is stored as a TrackingKey that carries its offset attribute as the
        // raw string, not converted to milliseconds.
        assertEquals("00:00:10", (ad.trackingEvents[TrackingEventType.progress]!!.single() as TrackingKey).offset)
        assertEquals(listOf("http://127.0.0.1/start"), ad.urls(TrackingEventType.start))
        // The second file differs from the first in several ways. Its width, height and bitrate
        // are 0: "wide" is not a number and the other two are missing. Its first boolean is false,
        // since only the first file has scalable="true". Its URL is expected with the spaces
        // trimmed.
        assertEquals(
            listOf(
                VastMediaFile("http://127.0.0.1/a.mp4", "video/mp4", 640, 360, 800, true, true, false),
                VastMediaFile("http://127.0.0.1/b.mp4", "video/mp4", 0, 0, 0, false, true, false),
            ),
            ad.impressions.toList()
        )
        val verification = ad.companions.single()
        assertEquals("vendor.example", verification.name)
        // Only the JavaScriptResource that has an apiFramework is kept; the one without it is
        // expected to be left out of params.
        assertEquals(listOf(EventBatch.EventParam("http://127.0.0.1/omid.js", "omid", false)), verification.params.toList())
        assertEquals(listOf("http://127.0.0.1/vne"), verification.children.map { it.trackingUrl })
        // label is expected to hold the VerificationParameters text with its spaces trimmed.
        assertEquals("p=1", verification.label)
        // The UniversalAdId is expected as a NameVersionKey of its idRegistry and its text.
        assertEquals(listOf(NameVersionKey("ad-id.org", "UA-1")), ad.verifications.toList())
    }

    @Test
    fun beforeVast41VerificationsComeFromTheExtension() {
        val ad = parse(
            """
            <VAST version="4.0"><Ad><InLine>
              <AdVerifications><Verification vendor="top"><JavaScriptResource apiFramework="omid">http://127.0.0.1/top.js</JavaScriptResource></Verification></AdVerifications>
              <Extensions><Extension type="AdVerifications"><AdVerifications>
                <Verification vendor="ext"><JavaScriptResource apiFramework="omid">http://127.0.0.1/ext.js</JavaScriptResource></Verification>
              </AdVerifications></Extension></Extensions>
              <Creatives><Creative><Linear><Duration>00:00:30</Duration></Linear></Creative></Creatives>
            </InLine></Ad></VAST>
            """.trimIndent(),
            VastVersion(4, 0)
        )
        // With version 4.0, only the Verification inside the AdVerifications Extension is kept.
        // The top-level one, named top, is expected to be ignored.
        assertEquals(listOf("ext"), ad.companions.map { it.name })
        // An ad with no VideoClicks at all leaves the click-through null, not an empty string.
        assertNull(ad.clickThroughUrl)
    }

    @Test
    fun aVerificationWithoutVendorDoesNotHideTheNextOnes() {
        val ad = parse(
            """
            <VAST version="4.1"><Ad><InLine>
              <AdVerifications>
                <Verification><JavaScriptResource apiFramework="omid">http://127.0.0.1/none.js</JavaScriptResource></Verification>
                <Verification vendor="next"><JavaScriptResource apiFramework="omid">http://127.0.0.1/next.js</JavaScriptResource></Verification>
              </AdVerifications>
              <Creatives><Creative><Linear><Duration>00:00:30</Duration></Linear></Creative></Creatives>
            </InLine></Ad></VAST>
            """.trimIndent()
        )
        // The first Verification has no vendor attribute and is skipped, but reading must go on to
        // the next one.
        assertEquals(listOf("next"), ad.companions.map { it.name })
    }

    @Test
    fun aLinearWithoutDurationIsRefused() {
        try {
            parse(
                """
                <VAST version="4.1"><Ad><InLine>
                  <Error>http://127.0.0.1/err</Error>
                  <Creatives><Creative><Linear><MediaFiles/></Linear></Creative></Creatives>
                </InLine></Ad></VAST>
                """.trimIndent()
            )
            // Reached only if parse returned normally. The catch below is for
            // VastDurationException, so it does not catch the AssertionError that fail throws.
            fail("a linear creative without Duration was accepted")
        } catch (e: VastDurationException) {
            // The exception is expected to carry code 101.
            assertEquals(101, e.errorCode)
            // The exception's reasons are expected to hold the document's Error tracker URLs,
            // compared as a set so their order does not count.
            assertEquals(setOf("http://127.0.0.1/err"), e.reasons.toSet())
        }
    }
}

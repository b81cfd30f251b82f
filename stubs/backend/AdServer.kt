package backend

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the audio-ad SDK's ad server (host `adserver.example`), which can't be had; part of
 * [LocalBackend]. It answers the SDK's VAST request (`/vast?zones=id:count,...&duration=ms&...`) with
 * the ads booked on the requested zones for the replay it names (the `aw_0_1st.replayid` key-value),
 * one audio creative each (the back-end serves it as a short tone), or an empty VAST document when
 * there is none (no fill). The impression and tracking calls come back to `/track` and are kept in
 * [events]. Each call is told on the console, for the start command.
 *
 * Two programmes have a pre-roll zone in their replays' `obleno` configuration, so the app asks for
 * an ad on that zone before their replays; the booking is sold on the first's zone, for its replays,
 * so one of those plays an ad and one of the second goes on to the content.
 */
internal class AdServer(private val mediaBase: () -> String, private val programmeOfReplay: (String) -> String?) {

    /** An ad sold on a zone, for the replays of one programme. */
    class Booking(val zone: String, val programmeId: String, val adId: String, val title: String, val seconds: Int)

    private val bookings = listOf(Booking("pre-histoires", "c3", "ad-1", "Offre de printemps", 5))

    /** Pre-roll zone of each programme that has one (programme id to zone id). */
    private val prerollZones = mapOf("c3" to "pre-histoires", "c1" to "pre-matin")

    /** `ad-id:event` of each impression and tracking call, in order. */
    val events: MutableList<String> = CopyOnWriteArrayList()

    /** The replay's `obleno` configuration: its programme's pre-roll zone, one ad at any length. */
    fun oblenoFor(programId: String): Map<String, Any>? = prerollZones[programId]?.let { zone ->
        mapOf("preroll" to mapOf("zoneId1" to zone, "zoneId2" to "", "zoneId3" to "", "shortPressure" to 1,
            "mediumPressure" to 1, "longPressure" to 1, "durationUnit" to 10))
    }

    /** Seconds of an ad's creative, null for an unknown ad. */
    fun creativeSeconds(adId: String): Int? = bookings.firstOrNull { it.adId == adId }?.seconds

    /** Status and body of a call to the ad server. */
    fun answer(path: List<String>, query: Map<String, List<String>>): Pair<Int, String> = when (path.firstOrNull()) {
        "vast" -> {
            val zones = query["zones"]?.firstOrNull().orEmpty().split(',').map { it.substringBefore(':') }
            val replayId = query["aw_0_1st.replayid"]?.firstOrNull()
            val ads = bookings.filter { it.zone in zones && it.programmeId == replayId?.let(programmeOfReplay) }
            println("ad server: zones $zones for replay $replayId: " + ads.joinToString { it.adId }.ifEmpty { "no fill" })
            200 to vast(ads)
        }
        "track" -> {
            events.add("${query["ad"]?.firstOrNull()}:${query["event"]?.firstOrNull()}")
            println("ad server: ${events.last()}")
            204 to ""
        }
        else -> 404 to ""
    }

    private fun vast(ads: List<Booking>) = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"4.0\">\n")
        ads.forEach { ad ->
            val track = { event: String -> "https://adserver.example/track?ad=${ad.adId}&amp;event=$event" }
            append("  <Ad id=\"${ad.adId}\">\n    <InLine>\n      <AdSystem>adserver.example</AdSystem>\n")
            append("      <AdTitle>${ad.title}</AdTitle>\n      <Impression>${track("impression")}</Impression>\n")
            append("      <Creatives><Creative><Linear>\n        <Duration>${"00:00:%02d".format(ad.seconds)}</Duration>\n")
            append("        <TrackingEvents>\n")
            listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").forEach {
                append("          <Tracking event=\"$it\">${track(it)}</Tracking>\n")
            }
            append("        </TrackingEvents>\n        <MediaFiles>\n")
            append("          <MediaFile delivery=\"progressive\" type=\"audio/wav\">${mediaBase()}/ads/${ad.adId}.wav</MediaFile>\n")
            append("        </MediaFiles>\n      </Linear></Creative></Creatives>\n    </InLine>\n  </Ad>\n")
        }
        append("</VAST>\n")
    }
}

/*
 * Requests a radio's timeline, upper-casing the slug with French locale rules and formatting the
 * date with the given format.
 */
package app.vertical.radio

import com.jaltevo.app.network.NetworkManager
import java.text.DateFormat
import java.util.Date
import java.util.Locale

internal suspend fun TimelineFetcher(
    slug: String, dateFormat: DateFormat, date: Date
) =
    NetworkManager.timelineNetwork.getTimeline(
        slug.uppercase(Locale.FRENCH), dateFormat.format(date)
    )

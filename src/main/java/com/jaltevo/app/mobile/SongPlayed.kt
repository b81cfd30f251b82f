/*
 * Models a played song that can be parcelled and serialized, with both dates handled by
 * DateSerializer. It derives display strings and a SongPlayedServer copy from its fields, and a
 * list extension filters songs by the calendar day they started.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.extension.isSameDay
import com.jaltevo.app.network.model.SongPlayedServer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SongPlayed(
    val id: String,
    val title: String,
    val singer: String,
    val duration: Int,
    @Serializable(with = DateSerializer::class) val start: Date,
    @Serializable(with = DateSerializer::class) val end: Date,
    val coverUrl: String,
    val thumbnailUrl: String,
    val singerId: String,
    var songUrl: String? = null
) : MobileModel, Parcelable {

    val qectDisplayDate: String get() {
        // Formats start as 24-hour time with a literal h in the default time zone, e.g. 14:05
        // becomes "14h05".
        val df = SimpleDateFormat("HH'h'mm")
        return df.format(start)
    }

    val imageUrl: String get() {
        // Falls back to thumbnailUrl when coverUrl is empty or only whitespace.
        return if(coverUrl.isBlank()) thumbnailUrl else coverUrl
    }

    /**
     * Example: singer "A B" and title "C" give "A+B+C".
     */
    val previewAppleName: String get() = "$singer+$title".replace(' ', '+')

    /**
     * Both dates are sent as epoch milliseconds.
     */
    fun toServer() = SongPlayedServer(
        duration,
        coverUrl,
        singerId,
        thumbnailUrl,
        singer,
        null,
        start.time,
        id,
        end.time,
        title
    )
}

/**
 * Returns, in order, only the songs whose start is on the same day as dayToCheck; an empty list
 * gives an empty result.
 */
fun List<SongPlayed>.removeSameDaySong(dayToCheck: GregorianCalendar): List<SongPlayed> {
    val result = ArrayList<SongPlayed>()
    this.forEach { songPlayed ->
        val calendar = GregorianCalendar()
        calendar.time = songPlayed.start
        if (dayToCheck.isSameDay(calendar)) {
            result.add(songPlayed)
        }
    }
    return result
}

/*
 * Models one scheduled broadcast slot with its dates, hosts, nested chronicles and replays. It
 * derives display strings from the dates, always formatted in the Europe/Paris zone whatever the
 * device zone is. The Map extension at the end turns a unit-to-amount breakdown into a clock-style
 * duration, and durationToDisplay feeds it the result of computeDiff.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.computeDiff
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Schedule(
    val id: String,
    @Serializable(with = DateSerializer::class)
    val dateStart: Date,
    @Serializable(with = DateSerializer::class)
    val dateEnd: Date,
    val hostList: List<String>,
    val programId: String,
    val chronicleList: List<Schedule>,
    val replayList: List<Replay>,
    val title: String?,
    val imageList: List<ImageFlux>?,
    val hostIdList: List<String>?
) : MobileModel, Parcelable {
    /**
     * Zero-padded hours. For example, a slot from 9:05 to 10:30 Paris time gives "09h05 - 10h30".
     */
    val homeDateData: String
        get() {
            val dateParser: DateFormat = SimpleDateFormat("HH'h'mm", Locale.FRANCE)
            val tz = TimeZone.getTimeZone("Europe/Paris")
            dateParser.timeZone = tz
            return "${dateParser.format(dateStart)} - ${dateParser.format(dateEnd)}"
        }

    /**
     * Unpadded hours, so the same 9:05 to 10:30 slot gives "9h05 - 10h30".
     */
    val programDateData: String
        get() {
            val dateParser: DateFormat = SimpleDateFormat("H'h'mm", Locale.FRANCE)
            val tz = TimeZone.getTimeZone("Europe/Paris")
            dateParser.timeZone = tz
            return "${dateParser.format(dateStart)} - ${dateParser.format(dateEnd)}"
        }

    /**
     * Negative if dateEnd precedes dateStart.
     */
    val durationInMillis: Long
        get() = dateEnd.time - dateStart.time

    /**
     * Null amounts from computeDiff become 0 so the extension always receives non-null values.
     */
    val durationToDisplay: String
        get() = dateStart.computeDiff(dateEnd).mapValues { it.value ?: 0L }.durationToDisplay

    /**
     * Compares against the current device time on every read.
     */
    val isNow: Boolean
        get() = Date().between(dateStart, dateEnd)

    @Parcelize
    data class Chronicle(
        val contentId: String,
        val dateStart: Date,
        val replayList: List<Replay>
    ) : Parcelable
}

/**
 * Reads only the HOURS, MINUTES and SECONDS entries and ignores other units. Missing units count
 * as 0, and a repeated unit keeps the last value iterated.
 */
val Map<TimeUnit, Long>.durationToDisplay: String
    get() {
        val durationArray: Array<Long> = arrayOf(0L, 0L, 0L)
        for (duration: Map.Entry<TimeUnit, Long> in this) {
            when (duration.key) {
                TimeUnit.HOURS -> {
                    durationArray[0] = duration.value
                }
                TimeUnit.MINUTES -> {
                    durationArray[1] = duration.value
                }
                TimeUnit.SECONDS -> {
                    durationArray[2] = duration.value
                }
                else -> {
                }
            }
        }

        // Hours appear only when positive, and minutes and seconds are padded to two digits. For
        // example, {HOURS=1, MINUTES=5, SECONDS=7} gives "1:05:07", and without hours it gives
        // "05:07".
        return "${(if (durationArray[0] > 0) "${durationArray[0]}:" else "")}${durationArray[1].toString().padStart(2,'0')}:${durationArray[2].toString().padStart(2, '0')}"
    }

/*
 * Holds one schedule entry as Gson reads it and turns it into the mobile Schedule model. toMobile
 * parses the start and end strings with a fixed pattern in the Europe/Paris zone. If either is
 * missing or can't be parsed, it uses the current time instead. Nested chronicles, replays and
 * images are converted through their own toMobile, and null elements are dropped.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

data class ScheduleServer(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("replays")
    val replays: List<ReplayServer?>? = null,
    @SerializedName("images")
    val images: List<ImagesItem?>? = null,
    @SerializedName("dateStart")
    val dateStart: String? = null,
    @SerializedName("dateEnd")
    val dateEnd: String? = null,
    @SerializedName("radioId")
    val radioId: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("hostsId")
    val hostsId: List<String?>? = null,
    @SerializedName("slot")
    val slot: String? = null,
    @SerializedName("chronicles")
    val chronicles: List<ScheduleServer?>? = null,
    @SerializedName("programId")
    val programId: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
) : ServerModel {
    /**
     * Chronicles are ScheduleServer objects too, so their conversion recurses. The last three
     * arguments are positional: a blank or null title becomes null.
     */
    override fun toMobile(): Schedule = Schedule(
        id = id.orEmpty(),
        dateStart = dateStart?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                    // The pattern has no offset, so this zone fixes the instant; "10:00:00" means
                    // 10:00 Paris time.
                    timeZone = TimeZone.getTimeZone("Europe/Paris")
                }.parse(dateStart)
            } catch (e: ParseException) {
                // A malformed string does not fail the conversion; it falls back to the time of
                // mapping.
                Date()
            }
        } ?: Date(),

        dateEnd = dateEnd?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                    timeZone = TimeZone.getTimeZone("Europe/Paris")
                }.parse(dateEnd)
            } catch (e: ParseException) {
                Date()
            }
        } ?: Date(),
        hostList = hostsId.orEmpty().filterNotNull(),
        programId = programId.orEmpty(),
        chronicleList = chronicles?.mapNotNull { it?.toMobile() }.orEmpty(),
        replayList = replays?.mapNotNull { it?.toMobile() }.orEmpty(),
        title.takeIf { it?.isBlank() == false },
        images?.mapNotNull { it?.toMobile() },
        hostsId?.filterNotNull()
    )
}

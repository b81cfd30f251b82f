/*
 * Turns this model's ad-slot settings into a playable configuration for a requested slot, made of
 * zone ids and a total duration. getPlayableConfiguration first picks the zone ids, then
 * multiplies the slot's duration unit by their count. Midroll index 0 reads midroll1; any other
 * index reads midroll2.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import androidx.annotation.Keep
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.extension.isNotEmptyNorBlank
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@Keep
data class Obleno(
    val urlAdLive: String? = null,
    val adBreaks: List<AdBreak>? = null,
    val preroll: OblenoSlotConfiguration? = null,
    val midroll1: OblenoSlotConfiguration? = null,
    val midroll2: OblenoSlotConfiguration? = null,
) : MobileModel, Parcelable {
    
    // Takes as many zone ids as the pressure for the given duration allows, dropping blank ones.
    private fun generateZoneIds(configuration: OblenoSlotConfiguration?, duration: OblenoItemDuration?): List<String> {
        if (configuration != null && duration != null) {
            val ids = mutableListOf<String>()
            ids.add(configuration.zoneId1)
            ids.add(configuration.zoneId2)
            ids.add(configuration.zoneId3)

            // Pressure is how many leading zone ids are kept; e.g. mediumPressure 2 keeps zoneId1
            // and zoneId2, and a blank zoneId2 is then filtered out, leaving one id.
            val rawZoneIds = when (duration) {
                OblenoItemDuration.SHORT -> ids.subList(0, configuration.shortPressure)
                OblenoItemDuration.MEDIUM -> ids.subList(0, configuration.mediumPressure)
                OblenoItemDuration.LONG -> ids.subList(0, configuration.longPressure)
            }

            return rawZoneIds.filter { !it.isEmptyOrBlank() }
        }
        // A missing configuration or duration gives no zones, so the computed duration becomes
        // zero.
        return emptyList()
    }

    /**
     * For example, a midroll1 durationUnit of 10 with 3 zones gives 30; a missing configuration
     * uses DEFAULT_DURATION per zone.
     */
    private fun getOblenoDuration(slot: OblenoSlot, zoneIdsCount: Int) = when (slot) {
        is OblenoSlot.Live,
        is OblenoSlot.Preroll -> {
            preroll?.durationUnit ?: DEFAULT_DURATION
        }
        is OblenoSlot.Midroll -> {
            if (slot.index == 0) {
                midroll1?.durationUnit ?: DEFAULT_DURATION
            } else {
                midroll2?.durationUnit ?: DEFAULT_DURATION
            }
        }
    } * zoneIdsCount

    private fun getLiveZoneId(): List<String> {
        // Live slots take only preroll's first zone id, and only when its short pressure is
        // positive and the id is not blank.
        val midrollWithZoneId = preroll?.takeIf { it.shortPressure > 0 && it.zoneId1.isNotEmptyNorBlank() }
        return if (midrollWithZoneId != null) listOf(midrollWithZoneId.zoneId1) else emptyList()
    }

    private fun getZoneIds(slot: OblenoSlot, duration: OblenoItemDuration? = null) = when (slot) {
        is OblenoSlot.Live -> getLiveZoneId()
        is OblenoSlot.Preroll -> generateZoneIds(preroll, duration)
        is OblenoSlot.Midroll -> if (slot.index == 0) {
            generateZoneIds(midroll1, duration)
        } else {
            generateZoneIds(midroll2, duration)
        }
    }

    /**
     * Applies the live zone rule to midroll1 and returns null when the check fails.
     */
    fun getLiveMidrollZoneId(): String? {
        val midrollWithZoneId = midroll1?.takeIf { it.shortPressure > 0 && it.zoneId1.isNotEmptyNorBlank() }
        return midrollWithZoneId?.zoneId1
    }

    fun getPlayableConfiguration(oblenoSlot: OblenoSlot, duration: OblenoItemDuration? = null): OblenoPlayableConfiguration {
        val zoneIds = getZoneIds(oblenoSlot, duration)
        return OblenoPlayableConfiguration(zoneIds, getOblenoDuration(oblenoSlot, zoneIds.size))
    }

    companion object {
        const val DEFAULT_DURATION = 32
    }
}

/*
 * Converts one ad-slot payload read from JSON into an OblenoSlotConfiguration, replacing missing
 * zone ids with empty strings and copying the numeric settings unchanged.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Obleno
import com.jaltevo.app.mobile.OblenoSlotConfiguration
import com.google.gson.annotations.SerializedName

data class OblenoSlotConfigurationServer(
    @SerializedName("zoneId1")
    val zoneId1: String? = null,
    @SerializedName("zoneId2")
    val zoneId2: String? = null,
    @SerializedName("zoneId3")
    val zoneId3: String? = null,
    @SerializedName("shortPressure")
    val shortPressure: Int = 0,
    @SerializedName("mediumPressure")
    val mediumPressure: Int = 0,
    @SerializedName("longPressure")
    val longPressure: Int = 0,
    @SerializedName("durationUnit")
    val durationUnit: Int = Obleno.DEFAULT_DURATION
) : ServerModel {
    /**
     * Only the zone ids need a fallback here, because the constructor already defaults the
     * pressures to 0 and durationUnit to Obleno.DEFAULT_DURATION.
     */
    override fun toMobile() = OblenoSlotConfiguration(
        zoneId1 = zoneId1 ?: "",
        zoneId2 = zoneId2 ?: "",
        zoneId3 = zoneId3 ?: "",
        shortPressure = shortPressure,
        mediumPressure = mediumPressure,
        longPressure = longPressure,
        durationUnit = durationUnit
    )
}

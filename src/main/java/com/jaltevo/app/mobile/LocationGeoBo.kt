/*
 * Stores a latitude/longitude pair, converts it to and from an Android Location, and formats it as
 * a path string.
 */
package com.jaltevo.app.mobile

import android.location.Location
import kotlinx.serialization.Serializable

@Serializable
data class LocationGeoBo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : MobileModel {
    constructor(location: Location) : this(location.latitude, location.longitude)

    companion object {
        const val defaultPathLocation = "DEFAULT"
        fun from(location: Location): LocationGeoBo {
            return LocationGeoBo(location)
        }
    }

    /**
     * If either coordinate is exactly 0.0 this returns DEFAULT, so (48.8, 0.0) gives DEFAULT while
     * (48.8, 2.3) gives "48.8,2.3".
     */
    fun getPath(): String {
        return if (longitude == 0.0 || latitude == 0.0) {
            defaultPathLocation
        } else {
            "$latitude,$longitude"
        }
    }

    /**
     * Builds a new Location that has only latitude and longitude set.
     */
    fun toLocation(): Location {
        return Location("locationGeoBo").apply {
            latitude = this@LocationGeoBo.latitude
            longitude = this@LocationGeoBo.longitude
        }
    }
}

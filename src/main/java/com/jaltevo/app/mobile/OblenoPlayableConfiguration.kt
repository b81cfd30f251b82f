package com.jaltevo.app.mobile

/**
 * Unlike the other models, neither Serializable nor Parcelable; nothing here rejects an empty
 * zoneIds.
 */
data class OblenoPlayableConfiguration(
    val zoneIds: List<String>,
    val duration: Int,
    /** The ad server asked for the VAST document, the one the pre-roll request names. */
    val server: String = "adserver.example",
)

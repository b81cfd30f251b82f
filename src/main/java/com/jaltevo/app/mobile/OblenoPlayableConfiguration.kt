package com.jaltevo.app.mobile

/**
 * Unlike the other models, neither Serializable nor Parcelable; nothing here rejects an empty
 * zoneIds.
 */
data class OblenoPlayableConfiguration(
    val zoneIds: List<String>,
    val duration: Int,
)

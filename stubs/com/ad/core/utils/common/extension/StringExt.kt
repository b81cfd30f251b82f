// Stand-in for the ad core SDK's string helpers (com.ad.core.utils.common.extension), which no registry serves.
package com.ad.core.utils.common.extension

/** A VAST time "HH:MM:SS" or "HH:MM:SS.mmm" in seconds; null when it is not of that form. */
fun String.parseToDurationInDouble(): Double? {
    val parts = trim().split(":")
    if (parts.size != 3) return null
    val hours = parts[0].toIntOrNull() ?: return null
    val minutes = parts[1].toIntOrNull() ?: return null
    val seconds = parts[2].toDoubleOrNull() ?: return null
    return hours * 3600.0 + minutes * 60.0 + seconds
}

/** "true"/"1" (any case, trimmed) is true, anything else false. */
fun String.toBooleanPermissive(): Boolean = trim().lowercase().let { it == "true" || it == "1" }

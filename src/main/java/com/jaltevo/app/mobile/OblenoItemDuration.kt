/*
 * Maps a length in seconds to one of three buckets.
 */
package com.jaltevo.app.mobile

enum class OblenoItemDuration {
    SHORT,
    MEDIUM,
    LONG;

    companion object {
        fun fromDuration(seconds: Int? = null): OblenoItemDuration {
            return when {
                seconds == null -> SHORT
                // Bounds are inclusive: 600 gives SHORT, 601 gives MEDIUM and 1201 gives LONG.
                seconds <= 600 -> SHORT
                seconds <= 1200 -> MEDIUM
                else -> LONG
            }
        }
    }
}

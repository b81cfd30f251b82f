/*
 * Holds a parcelable, serializable replay playback record, turns it into a PlaybackBundle with
 * defaults for missing fields, and compares update times.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.extension.toDate
import com.jaltevo.app.network.bundle.PlaybackBundle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Playback(
    val replayId: String? = null,
    var updatedAt: String? = null,
    var state: Int? = null,
    val radio: String? = null,
    var progress: Int? = null,
    val replay: Replay? = null,
    var needToBeUpdatedOnServer: Boolean = false
): MobileModel, Parcelable {

    /**
     * Stored state values are these ordinals, so reordering the constants changes what they mean.
     */
    enum class State {
        DELETED,
        STARTED,
        READ
    }

    /**
     * Null fields become an empty string, the STARTED ordinal (1) or progress 0.
     */
    fun toBundle() = PlaybackBundle(
        replayId = replayId ?: "",
        updatedAt = updatedAt ?: "",
        state = state ?: State.STARTED.ordinal,
        progress = progress ?: 0
    )

    /**
     * Returns null when this updatedAt is missing or unparsed; true only if strictly later.
     */
    fun updatedAfter(playback: Playback): Boolean? {
        val updatedAt = updatedAt?.toDate() ?: return null
        // Unknown when the other playback has no parseable date
        return updatedAt.after(playback.updatedAt?.toDate() ?: return null)
    }
}

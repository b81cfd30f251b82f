/*
 * Holds one favorited song with its change time and a state stored as a State ordinal, and can be
 * serialized and parcelled. toBundle shapes it for the server, createFromSong makes a liked entry
 * stamped with the current time, and the map extension turns liked entries into view items, newest
 * first.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.extension.formatToServerMillis
import com.jaltevo.app.network.bundle.FavoriteBundle
import com.jaltevo.app.qect.QectViewItem
import com.jaltevo.app.qect.transformToViewItem
import java.util.Date
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Favorite(
    val itemId: String,
    @Serializable(with = DateSerializer::class)
    val updatedAt: Date,
    val state: Int,
    val payload: SongPlayed,
    var needToBeUpdatedOnServer: Boolean = false
) : Parcelable, MobileModel {

    /**
     * State is stored as its ordinal, so reordering these constants changes what stored state
     * values mean.
     */
    enum class State { DELETED, LIKED }

    /**
     * For itemId "42" this gives "ext-42".
     */
    val serverId: String get() = "ext-$itemId"

    fun toBundle(): FavoriteBundle = FavoriteBundle(
        serverId,
        updatedAt.formatToServerMillis(),
        state,
        payload.toServer()
    )

    companion object {
        fun createFromSong(song: SongPlayed): Favorite {
            return Favorite(song.id, Date(), State.LIKED.ordinal, song)
        }
    }
}

fun Map<String, Favorite>.transformToViewItem(): List<QectViewItem> {
    // DELETED entries are dropped, and the remaining ones keep their newest-first order.
    return values
        .sortedByDescending { it.updatedAt }
        .filter { it.state == Favorite.State.LIKED.ordinal }
        .map { it.payload }
        .transformToViewItem()
        .toMutableList()
}

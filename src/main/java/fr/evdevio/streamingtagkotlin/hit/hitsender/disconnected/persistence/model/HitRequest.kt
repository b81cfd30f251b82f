/*
 * One stored hit as a row: its serialized form plus the keys the DAO sorts and filters by.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HitRequest(
        @PrimaryKey(autoGenerate = true) val id: Int? = null,
        @ColumnInfo(name = "cms_vi") val cmsVI: String,
        @ColumnInfo(name = "auth_response_type") val authResponseType: String,
        @ColumnInfo val rank: Int = 1,
        @ColumnInfo(name = "serialized_hit") val serializedHit: String,
        @ColumnInfo(name = "creation_ts") val creationTS: Long = System.currentTimeMillis() / 1000
)

/*
 * Room queries for stored HitRequest rows: read all of them, or only those matching ids or a
 * cms_vi, plus insert and delete.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest

@Dao
interface HitRequestDao {
    /**
     * The sort keeps rows with the same auth_response_type and cms_vi next to each other, in
     * ascending rank.
     */
    @Query("SELECT * FROM HitRequest ORDER BY auth_response_type, cms_vi, rank")
    fun getAll(): List<HitRequest>

    @Query("SELECT * FROM HitRequest WHERE id IN (:ids)")
    fun loadAllByIds(ids: IntArray): List<HitRequest>

    @Query("SELECT * FROM HitRequest WHERE cms_vi=:cmsVI")
    fun findByCmsVI(
            cmsVI: String
    ): List<HitRequest>

    @Insert
    fun insert(user: HitRequest)

    /**
     * Room deletes by primary key, so the rows passed in need the id Room generated for them.
     */
    @Delete
    fun delete(hitRequest: HitRequest)

    @Delete
    fun delete(hitRequests: List<HitRequest>)

    @Insert
    fun insertAll(vararg users: HitRequest)
}

/*
 * Room database with a single HitRequest table at schema version 1; Room generates the
 * implementation and the hitRequestDao accessor.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao.HitRequestDao
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest

@Database(entities = [HitRequest::class], version = 1, exportSchema = false)
abstract class TagDatabase : RoomDatabase() {
    abstract fun hitRequestDao(): HitRequestDao
}

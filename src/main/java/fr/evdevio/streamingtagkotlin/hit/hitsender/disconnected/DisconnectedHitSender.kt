/*
 * Hands each hit to registerDisconnectedHit on a background coroutine, along with this sender and
 * onError. The init block opens a Room database from ContextHolder.context and keeps its
 * HitRequestDao in hitRequestDao, so ContextHolder must already hold a context when a sender is
 * constructed.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected

import androidx.room.Room

import app.hit.disconnected.registerDisconnectedHit

import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.TagDatabase
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao.HitRequestDao
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DisconnectedHitSender : HitSender {

    companion object {
        const val LOG_TAG = "DISCO_HIT_SENDER"
    }

    var hitRequestDao: HitRequestDao

    init {
        val db: TagDatabase = Room.databaseBuilder(
                ContextHolder.context,
                TagDatabase::class.java,
                "tag-database"
        ).build()
        hitRequestDao = db.hitRequestDao()
    }

    override fun sendHit(hit: Hit, onError: (Exception) -> Unit) {
        // sendHit returns before the work runs; Dispatchers.IO keeps it off the caller's thread,
        // since Room rejects main-thread database access by default.
        CoroutineScope(Dispatchers.IO).launch {
            registerDisconnectedHit(hit, this@DisconnectedHitSender, onError)
        }
    }

}

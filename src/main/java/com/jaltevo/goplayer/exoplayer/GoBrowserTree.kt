/*
 * Keeps an in-memory tree of media items, where each parent id maps to a mutable list of
 * MediaMetadataCompat children. A second map serves Waze and is consulted when the main map has
 * nothing for an id. Subclasses fill the tree through onInitialDataFetched and the set, addAll and
 * clearParent mutators. findPlayableItemWithQueue combines get with the parent id stored in each
 * item's bundle to find an item and its playable queue. The companion constants are the ids and
 * bundle keys that these items carry.
 */
package com.jaltevo.goplayer.exoplayer

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import androidx.annotation.DrawableRes
import com.jaltevo.goplayer.other.resourceUri

abstract class GoBrowserTree {

    abstract suspend fun onInitialDataFetched(
        context: Context,
        data: Map<String, List<Any>>
    )

    open fun addCustomMedia(context: Context, media: MediaMetadataCompat) = Unit

    /**
     * get reads this map only when mediaIdToChildren has no entry for the id.
     */
    val mediaIdWazeToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>() // used by Waze
    val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()
    /**
     * A parent mapped to an empty list still counts, so after clearParent the tree is not empty.
     */
    val isEmpty get() = mediaIdToChildren.isEmpty()

    /**
     * Stores a copy, so later changes to the passed list do not reach the tree.
     */
    operator fun set(parentId: String, medias: List<MediaMetadataCompat>) {
        mediaIdToChildren[parentId] = medias.toMutableList()
    }

    /**
     * Duplicates are detected with contains, which uses equals rather than the mediaId match used
     * by the single-item set. For example, adding [A, B] to [A] yields [A, B].
     */
    fun addAll(parentId: String, medias: List<MediaMetadataCompat>) {
        val originList = mediaIdToChildren[parentId] ?: mutableListOf()
        medias.forEach { media ->
            if (originList.contains(media).not()) {
                originList.add(media)
            }
        }
        // This is needed when the parent had no list yet, because otherwise the freshly created
        // list would never be stored.
        mediaIdToChildren[parentId] = originList
    }

    /**
     * Prevent duplicate add same media or update the media
     */
    operator fun set(parentId: String, media: MediaMetadataCompat) {
        val originList = mediaIdToChildren[parentId] ?: mutableListOf()
        val index =
            originList.indexOfFirst { it.description.mediaId == media.description.mediaId }
        // Removing and then appending moves an updated item to the end. For example, with [A, B,
        // C] and a new B, the list becomes [A, C, B].
        if (index != -1) originList.removeAt(index)
        originList.add(media)
        mediaIdToChildren[parentId] = originList
    }

    /**
     * Returns a copy. An id found in neither map gives an empty list.
     */
    operator fun get(mediaId: String) =
        mediaIdToChildren[mediaId]?.toList() ?: mediaIdWazeToChildren[mediaId]?.toList() ?: listOf()

    internal fun clearParent(parentId: String) {
        // Goes only one level deep: each child's own entry is removed, but entries keyed by
        // grandchildren stay.
        mediaIdToChildren[parentId]?.let {
            if (it.isNotEmpty()) {
                it.map { media -> mediaIdToChildren.remove(media.description.mediaId) }
                mediaIdToChildren[parentId] = mutableListOf()
            }
        }
    }


    /**
     * Looks up the playable media for the given id together with the queue it belongs to,
     * also searching the Waze children.
     *
     * Checking out one of the pairs, which returns is:
     * @first: The specific playable media.
     * @second: The related Queue, limited to items that have a media uri.
     */
    fun findPlayableItemWithQueue(
        mediaId: String
    ): Pair<MediaMetadataCompat?, List<MediaMetadataCompat>> {
        // Takes the first child listed under mediaId. The Waze map is tried next when get found
        // nothing, which includes the case where the main map holds an empty list.
        var selectedMedia = get(mediaId).getOrNull(0)
            ?: mediaIdWazeToChildren[mediaId]?.getOrNull(0)
        var queue = listOf<MediaMetadataCompat>()

        // If the first child carries the requested id, the id named a playable item and its queue
        // comes from its parent. Otherwise the id named a parent, and its children become the
        // queue.
        if (selectedMedia != null && selectedMedia.description.mediaId == mediaId) {
            val parentId = selectedMedia.bundle?.getString(parentIdKey)

            queue = parentId
                ?.let {
                    // When get finds children for the parent, they form the queue. The exception
                    // is when the Waze map holds an empty list for that parent, in which case the
                    // queue is the selected item alone.
                    if (get(it).isNotEmpty()) {
                        mediaIdWazeToChildren[it]?.let { list ->
                            if (list.isEmpty()) listOf(selectedMedia!!)
                            else if (get(it).isNotEmpty()) get(it)
                            else list
                        } ?: get(it)
                    } else listOf(selectedMedia!!)
                }
                ?: listOf(selectedMedia!!)
        } else if (selectedMedia != null) {
            queue = get(mediaId)
        }

        // Items without a media uri, such as browsable folders, are dropped. The selected item is
        // returned even if it has no uri.
        val androidAuto = queue.toMutableList()
            .filter { media ->
                media.description.mediaUri != null
            }

        return selectedMedia to androidAuto
    }

    fun buildRoot(
        context: Context,
        id: String,
        title: String,
        @DrawableRes iconRes: Int
    ): MediaMetadataCompat {
        // Builds a browsable root node whose icon is a resource uri, with the browsable flag
        // stored as a long under mediaBrowserFlagKey.
        return MediaMetadataCompat.Builder().apply {
            putString(METADATA_KEY_MEDIA_ID, id)
            putString(METADATA_KEY_TITLE, title)
            putString(
                METADATA_KEY_DISPLAY_ICON_URI,
                context.resourceUri(iconRes).toString()
            )
            putLong(mediaBrowserFlagKey, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()
    }

    /**
     * These are ids and metadata or bundle keys, each prefixed with the package name or a shared
     * custom-key prefix.
     */
    companion object {
        const val defaultPackageName = "com.jaltevo.goplayer"
        const val defaultRootId = "$defaultPackageName.root"
        const val defaultCustomRootId = "$defaultPackageName.root.custom"
        const val wazeRootId = "$defaultPackageName.waze"
        const val isAdMediaKey = "$defaultPackageName.is.ad.media"
        const val shouldUpdateTimetableOnLaunch =
            "$defaultPackageName.should.update.timtable.on.launch.key"

        /**
         * The key under which buildRoot stores the MediaItem flags.
         */
        val mediaBrowserFlagKey = "com.jaltevo.goplayer.custom.key" + ".flag"
        /**
         * findPlayableItemWithQueue reads this key from an item's bundle to find its queue's
         * parent.
         */
        val parentIdKey = "com.jaltevo.goplayer.custom.key" + ".parentId"
        val forceLiveEdge = "com.jaltevo.goplayer.custom.key" + ".forceLiveEdge"
        val shouldUseTimeTableOnPlaying =
            "com.jaltevo.goplayer.custom.key" + ".shouldUseTimeTableOnPlaying"
        val defaultStartPositionKey =
            "com.jaltevo.goplayer.custom.key" + ".default.start.position.key"
    }
}

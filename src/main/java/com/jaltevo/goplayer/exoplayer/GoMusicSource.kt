package com.jaltevo.goplayer.exoplayer

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.other.toBrowseMediaItem
import com.jaltevo.goplayer.other.toMediaMetadataCompat

/**
 * Contract of media source providers.
 * Also responsible for media tree set up from service side by implementing its version of [browserTree].
 */
abstract class GoMusicSource(val browserTree: GoBrowserTree) {

    /** Simple default playable content of source.*/
    open val playableContent: List<MediaMetadataCompat> = listOf()

    /** Internal state of source. */
    enum class State {
        STATE_CREATED,
        STATE_INITIALIZING,
        STATE_INITIALIZED,
        STATE_ERROR
    }

    /**
     * State of source. Reaching [State.STATE_INITIALIZED] or [State.STATE_ERROR]
     * notifies the callbacks registered by [whenReady].
     */
    var state: State = State.STATE_CREATED
        set(value) {
            // Only terminal states notify, each callback once: they are removed after running.
            // True is passed only for STATE_INITIALIZED.
            if (value == State.STATE_INITIALIZED || value == State.STATE_ERROR) {
                synchronized(stateCallbacks) {
                    field = value
                    stateCallbacks.forEach { callback ->
                        callback(field == State.STATE_INITIALIZED)
                    }
                    stateCallbacks.clear()
                }
            } else {
                field = value
            }
        }

    /**
     * Creates or retrieves playable media item. In case of real media id, searches media in tree,
     * for special media ids fetches the items of its parent and plays the first of them.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open suspend fun getPlayableMediaItem(mediaId: String): Pair<MediaMetadataCompat?, List<MediaMetadataCompat>> =
        // Waze items carry a special suffix after their parent id
        if (mediaId.contains("$packageName.waze")) {
            // contains matches anywhere, but removeSuffix strips only a trailing suffix, e.g.
            // "album1com.jaltevo.goplayer.waze" becomes "album1".
            val parentId = mediaId.removeSuffix("$packageName.waze")
            val mediaList = fetchMediaForParent(parentId)
            // The first item plays and the whole list becomes the queue. An empty list gives
            // no item to play.
            mediaList.firstOrNull() to mediaList
        } else {
            browserTree.findPlayableItemWithQueue(mediaId)
        }

    /** Fetches all available media from backend or wherever the source is pulling its data from. */
    abstract suspend fun fetchMediaData()

    /**
     * Specific for media source logic for adding [newMedia] to custom structure.
     */
    open fun addCustomMedia(newMedia: MediaMetadataCompat) {}

    /**
     * Resolves all music items for specific [parentId] in browse tree.
     * @return music items. Can return empty list in case of no results.
     */
    open suspend fun fetchMediaForParent(parentId: String): List<MediaMetadataCompat> = mutableListOf()

    /**
     * Builds the updated media item for [mediaId] from [bundle].
     * By default converts [bundle] to [MediaMetadataCompat].
     */
    open fun updateMedia(
        mediaId: String,
        bundle: Bundle,
        mediaInPlayer: MediaMetadataCompat?
    ): MediaMetadataCompat? = bundle.toMediaMetadataCompat()

    /**
     * Prepares track before playback.
     * @return new media metadata item to replace in queue.
     */
    open suspend fun prepareMedia(media: MediaMetadataCompat): MediaMetadataCompat? = null

    /**
     * Called with each new queue once it is in the player, for sources that complete the items'
     * metadata after the fact. Nothing to do by default.
     */
    open suspend fun initMetadata(queue: List<MediaMetadataCompat>) {}

    /** List of subscriptions. */
    private val stateCallbacks = ArrayList<(Boolean) -> Unit>()

    /** True if music has been loaded to source. */
    fun hasMedia() = !browserTree.isEmpty
    /**
     * Adds new [MediaMetadataCompat] item to service source side browser tree.
     * @param isFirst true if the new item has to be put first among the items of its parent
     */
    fun addMedia(media: MediaMetadataCompat, isFirst: Boolean) {
        // Items without a media id are ignored. Each item is stored under its own id as a one-item
        // list, then added to its parent's list.
        val mediaId = media.description.mediaId ?: return
        val items = mutableListOf(media)
        browserTree[mediaId] = items

        val parentId = media.getString(GoBrowserTree.parentIdKey) ?: return
        val treeItems = browserTree[parentId]
        // There is no duplicate check, so adding an id already under the parent lists it twice.
        // With parent [a, b], isFirst gives [media, a, b], otherwise [a, b, media].
        if (treeItems.isNotEmpty()) {
            val newTreeItems = if (isFirst) {
                mutableListOf(media).apply {
                    addAll(treeItems)
                }
            } else {
                treeItems.toMutableList().apply {
                    add(media)
                }
            }
            browserTree[parentId] = newTreeItems.toList()
        } else {
            // First child of this parent: the parent list becomes just [media].
            browserTree[parentId] = items
        }
    }

    /**
     * Updates existed [MediaMetadataCompat] item at service side source browser tree
     */
    fun updateMedia(media: MediaMetadataCompat) {
        val mediaId = media.description.mediaId ?: return
        val items = browserTree[mediaId]
        // Only items already stored under their own id are updated; unknown ids are ignored rather
        // than added.
        if (items.isNotEmpty()) {
            browserTree[mediaId] = media

            val parentId = media.getString(GoBrowserTree.parentIdKey) ?: return
            val treeItems = browserTree[parentId]
            if (treeItems.isNotEmpty()) {
                val newTreeItems = treeItems.toMutableList()
                val deletedItemIndex = newTreeItems.indexOfFirst {
                    it.description.mediaId == media.description.mediaId
                }
                // The item keeps its position among its siblings. If the parent does not list it,
                // the parent list is left as is.
                if (deletedItemIndex != -1) {
                    newTreeItems[deletedItemIndex] = media
                    browserTree[media.getString(GoBrowserTree.parentIdKey)] = newTreeItems
                }
            }
        }
    }

    /**
     * Returns [MediaMetadataCompat] item from service side source browser tree
     */
    fun getMedia(mediaId: String): MediaMetadataCompat? {
        val items = browserTree[mediaId]
        // For a leaf this is the item itself; for an id used as a parent it is the first child.
        return if (items.isNotEmpty()) items.first() else null
    }

    /**
     * Clears [parentId] in [browserTree].
     * @param parentId id of parent item
     */
    internal fun clearParent(parentId: String) {
        browserTree.clearParent(parentId)
    }

    /** Returns the items under [parentId] as [MediaBrowserCompat.MediaItem], excluding the parent itself. */
    fun getMediaItems(parentId: String): List<MediaBrowserCompat.MediaItem> {
        val items = browserTree[parentId]
        // Every media id also maps to a one-item list holding itself (see addMedia), so a leaf id
        // would list itself. Dropping that entry gives an empty result for leaves.
        val mediaItems = items.filter {
            it.description.mediaId != parentId
        }.map {
            it.toBrowseMediaItem()
        }
        return mediaItems
    }

    /**
     * Returns false when the action is queued until a terminal state, true when it ran at once
     * with the current outcome.
     */
    fun whenReady(action: (success: Boolean) -> Unit): Boolean = synchronized(stateCallbacks) {
        if (state == State.STATE_CREATED || state == State.STATE_INITIALIZING) {
            stateCallbacks += action
            false
        } else {
            action(state == State.STATE_INITIALIZED)
            true
        }
    }

    /**
     * Called with the start command of the service.
     */
    open fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {}

    companion object {
        /**
         * Prefix for the keys below and for the Waze media id suffix; changing it changes every
         * key.
         */
        const val packageName = "com.jaltevo.goplayer"
        const val mediaItemKey = "$packageName.mediaItem"
        const val MEDIA_URL_KEY = "$packageName.media.url.key"
        const val MEDIA_FILE_PATH_KEY = "$packageName.media.file.path.key"
        const val ORIGINAL_MEDIA_METADATA = "$packageName.media.original.metadata.key"
        const val NEED_TO_UPDATE_BEFORE_PLAY = "$packageName.need.to.update.before.play"
        const val ORIGINAL_ICON_URI = "$packageName.mediaItem.icon.uri"
        const val MEDIA_MIME_TYPE = "$packageName.mediaItem.mime.type"
        const val MEDIA_CAST_STREAM_TYPE = "$packageName.mediaItem.cast.type"
    }

}

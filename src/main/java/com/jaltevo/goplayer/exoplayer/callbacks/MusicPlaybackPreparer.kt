/*
 * Turns media session prepare requests and custom commands into calls on the callbacks passed to
 * the constructor. In onCommand, each command string reads its arguments from the extras Bundle
 * and forwards them to one callback, and returns true only when the needed values were found.
 * Preparing by media ID or by search waits for goMusicSource.whenReady and picks a start item from
 * playableContent. Preparing by URI builds the metadata directly from the extras. Each prepare
 * path hands playerPrepared the chosen item, its whole queue and a start position, where a stored
 * position of 0 becomes -1.
 */
package com.jaltevo.goplayer.exoplayer.callbacks

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.other.toMediaMetadataCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

/**
 * Holds no state of its own beyond goMusicSource; every change to the library or the player goes
 * through the injected lambdas, so the owner decides what each callback does.
 */
class MusicPlaybackPreparer (
    private val goMusicSource: GoMusicSource,
    private val playerPrepared: (MediaMetadataCompat, List<MediaMetadataCompat>, Long) -> Unit,
    private val onRequestCurrentMetadata: () -> Unit,
    private val onUpdateChildren: (parentId: String) -> Unit,
    private val onClearParent: (parentId: String) -> Unit,
    private val onClickBackToStart: () -> Unit,
    private val updateLocaleFile: (mediaId: String, remove: Boolean, newUrl: String?) -> Unit,
    private val addNewMedia: (media: MediaMetadataCompat, isFirstForParent: Boolean) -> Unit,
    private val updateMedia: (mediaId: String, value: Bundle, allowModifiedItem: Boolean) -> Unit
) : MediaSessionConnector.PlaybackPreparer {

    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?): Boolean {

        // MediaSessionConnector uses the returned Boolean to know whether this preparer handled
        // the command, so unknown commands fall through to false.
        when (command) {
            "REQUEST_CURRENT_MEDIA_METADATA" -> {
                onRequestCurrentMetadata()
                return true
            }
            "goplayer.backtostart.command" -> {
                onClickBackToStart()
                return true
            }
            "UPDATE_LOCALE_FILE_REQUEST" -> {
                val mediaId = extras?.getString("UPDATE_LOCALE_FILE_MEDIAID_KEY")
                val remove = extras?.get("UPDATE_LOCALE_FILE_REMOVE_KEY") as Boolean?
                val newUrl = extras?.getString("UPDATE_LOCALE_FILE_NEW_URL_KEY")
                // A mediaId alone means removal, so it is passed as remove = true with no URL. A
                // mediaId with both remove and newUrl passes them as given. Any other mix, such as
                // a remove flag without a URL, is rejected with false.
                return when {
                    mediaId != null && remove == null && newUrl == null -> {
                        updateLocaleFile(mediaId, true, null)
                        true
                    }
                    mediaId != null && remove != null && newUrl != null -> {
                        updateLocaleFile(mediaId, remove, newUrl)
                        true
                    }
                    else -> false
                }
            }
            "CLEAR_PARENT_MEDIAS" -> {
                // The inner return leaves onCommand with true, so the false below is reached only
                // when extras or the parent ID is missing.
                extras?.let {
                    it.getString("CLEAR_PARENT_MEDIA_ID")?.let {parentId ->
                        onClearParent(parentId)
                        return true
                    }
                }
                return false
            }
            "ADD_NEW_MEDIA_REQUEST" -> {
                extras?.let {
                    // A missing nested bundle ends the command at once with false, before any
                    // conversion is tried.
                    val bundle = it.getBundle("ADD_NEW_MEDIA_MEDIAID_KEY") ?: return false
                    val media = bundle.toMediaMetadataCompat()
                    val isFirstForParent = it.getBoolean("ADD_NEW_MEDIA_VALUE_IS_FIRST_KEY@&/1")

                    // A conversion that yields no metadata keys is not added. Control then falls
                    // through to return false.
                    if(!media.bundle.isEmpty()) {
                        addNewMedia(
                            media,
                            isFirstForParent
                        )
                        // Media without a parent ID is still added, but no browse node is told to
                        // refresh.
                        media.getString(GoBrowserTree.parentIdKey)?.let { parentId ->
                            onUpdateChildren(parentId)
                        }
                        return true
                    }
                }
                return false
            }
            "ADD_NEW_SOURCE_REQUEST" -> {
                extras?.let {
                    // Unlike ADD_NEW_MEDIA_REQUEST, this request expects a ready-made
                    // MediaMetadataCompat parcelable rather than a bundle to convert.
                    val mediaItem: MediaMetadataCompat? = extras.getParcelable("ADD_NEW_SOURCE_DATA")

                    mediaItem?.let { media ->
                        goMusicSource.addCustomMedia(media)
                        val parent = media.getString(GoBrowserTree.parentIdKey)

                        // Media in the custom node or without a parent refreshes both the root and
                        // the custom node. For example, parent "com.jaltevo.goplayer.root.custom"
                        // triggers two onUpdateChildren calls, while any other parent triggers one
                        // call for that parent.
                        if(parent != null) {
                            if(parent == "com.jaltevo.goplayer.root.custom") {
                                onUpdateChildren("com.jaltevo.goplayer.root")
                                onUpdateChildren(parent)
                            } else {
                                onUpdateChildren(parent)
                            }
                        } else {
                            onUpdateChildren("com.jaltevo.goplayer.root")
                            onUpdateChildren("com.jaltevo.goplayer.root.custom")
                        }

                        // The caller learns the outcome through the ResultReceiver codes in the
                        // companion object, because the Boolean return value does not reach it.
                        cb?.send(addNewSourceResultSuccess, bundleOf())
                        return true
                    }
                }
                cb?.send(addNewSourceResultFailed, bundleOf())
                return false
            }
            "UPDATE_MEDIA_REQUEST" -> {
                val mediaId = extras?.getString("UPDATE_MEDIA_MEDIAID_KEY")
                val value = extras?.getBundle("UPDATE_MEDIA_VALUE_KEY")

                if(mediaId != null && value != null) {
                    updateMedia(mediaId, value, true)


                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Has an empty body. onPrepareFromSearch still calls it when there is no playable content.
     */
    override fun onPrepare(playWhenReady: Boolean) {}

    override fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?) {
        // The block runs only after the source reports readiness; with initiated false, nothing is
        // prepared.
        goMusicSource.whenReady { initiated ->

            if(initiated) {
                goMusicSource.playableContent.run {
                    val initialStartIndex = this.indexOfFirst { it.description.mediaId == mediaId }
                    // An unknown mediaId falls back to the first item. For example, an ID absent
                    // from a three-item list gives -1, which becomes index 0.
                    val index = if(initialStartIndex < 0) 0 else initialStartIndex

                    // This check matters only when the list is empty: index 0 with count 0 skips
                    // preparation instead of throwing.
                    if(index < this.count()) {
                        this[index].let { metadata ->
                            val defaultStartPosition = metadata.getLong(GoBrowserTree.defaultStartPositionKey)
                            // getLong returns 0 for a missing key, so an absent or zero position
                            // reaches playerPrepared as -1; for example, 45000 passes through
                            // unchanged.
                            val startPosition = if(defaultStartPosition == 0L) -1L else defaultStartPosition
                            playerPrepared(metadata, this, startPosition)
                        }
                    }
                }
            }
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {

        goMusicSource.whenReady { initiated ->
            if(initiated) {
                goMusicSource.playableContent.let { mediaSource ->
                    if(mediaSource.isNotEmpty()) {
                        // Matching is a case-insensitive substring test on title, artist or genre,
                        // and the first match wins. An empty query matches the first item. If
                        // nothing matches, nothing is prepared.
                        mediaSource.find { metadata ->
                            query.isEmpty() || listOf(
                                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                                metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                                metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                            ).any { value ->
                                value?.contains(query, true) == true
                            }
                        }
                            ?.let { metadata ->
                                val defaultStartPosition =
                                    metadata.getLong(GoBrowserTree.defaultStartPositionKey)
                                val startPosition =
                                    if (defaultStartPosition == 0L) -1L else defaultStartPosition
                                playerPrepared(metadata, mediaSource, startPosition)
                            }
                    } else {
                        onPrepare(playWhenReady)
                    }
                }
            }
        }
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        // Each bundle in the manual playlist becomes metadata. Only String, CharSequence,
        // RatingCompat, Bitmap and Long values are copied, and values of other types, such as Int,
        // are dropped. String is tested before CharSequence so plain strings go through putString.
        val defaultMetadata = extras?.getParcelableArrayList<Bundle>(manualPlaylistKey)
            ?.map { media ->
                MediaMetadataCompat.Builder().apply {
                    media?.keySet()?.forEach { key ->
                        when (val value = media.get(key)) {
                            is String -> putString(key, value)
                            is CharSequence -> putText(key, value)
                            is RatingCompat -> putRating(key, value)
                            is Bitmap -> putBitmap(key, value)
                            is Long -> putLong(key, value)
                            else -> {}
                        }
                    }
                }.build()
            }
        if(defaultMetadata != null) {
            // The playlist entry whose media URI equals the requested URI becomes the start item,
            // and the whole list becomes the queue. If no entry matches, nothing is prepared.
            val metadata = defaultMetadata.find { metadata ->
                metadata.description.mediaUri == uri
            }
            if(defaultMetadata.isNotEmpty() && metadata != null) {
                val defaultStartPosition = metadata.getLong(GoBrowserTree.defaultStartPositionKey)

                val startPosition = if(defaultStartPosition == 0L) -1L else defaultStartPosition

                playerPrepared(metadata, defaultMetadata, startPosition)
            }
        } else {
            // Without a manual playlist, every extra is copied into one metadata item using the
            // same type rules, and that item plays as a single-entry queue.
            MediaMetadataCompat.Builder().apply {
                extras?.keySet()?.forEach { key ->
                    when (val value = extras.get(key)) {
                        is String -> putString(key, value)
                        is CharSequence -> putText(key, value)
                        is RatingCompat -> putRating(key, value)
                        is Bitmap -> putBitmap(key, value)
                        is Long -> putLong(key, value)
                        else -> {}
                    }
                }
            }.build().let {newMedia ->
                val newMetadata = listOf(newMedia)
                val defaultStartPosition = newMedia.getLong(GoBrowserTree.defaultStartPositionKey)

                val startPosition = if(defaultStartPosition == 0L) -1L else defaultStartPosition

                playerPrepared(newMedia, newMetadata, startPosition)
            }
        }
    }

    companion object {
        const val manualPlaylistKey = "com.jaltevo.goplayer.custom.manual.playlist.key"
        /**
         * These are result codes for the ADD_NEW_SOURCE_REQUEST ResultReceiver.
         */
        const val addNewSourceResultSuccess = 123
        const val addNewSourceResultFailed = 124
    }

    override fun getSupportedPrepareActions(): Long {
        // The PlaybackStateCompat action flags are single bits, so OR-ing them advertises prepare
        // and play support for media ID, search and URI.
        return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI
    }

}

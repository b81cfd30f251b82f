/*
 * Feeds a RecyclerView that shows a fixed header block followed by the queue of items waiting
 * after the current media. Positions 0 to 2 hold the now-playing title, the now-playing row and
 * the waiting title, and position 3 onward maps to playlist index position − 3. Every count and
 * notify call therefore offsets by WaitingItem's ordinal. The constructor trims the given list in
 * place to what follows the current media. updateCurrentPlaying later compares a fresh queue with
 * playlist and sends row-level notifications, while updateCurrentItemState and the payload bind
 * refresh only the playing row without a full rebind.
 */
package com.jaltevo.app.playlist

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.goplayer.other.isNotEqualTo

class PlaylistAdapter(
    var currentMedia: MediaMetadataCompat,
    var currentPlaybackState: PlaybackStateCompat,
    var playlist: MutableList<MediaDescriptionCompat>,
    val onClickPlayPause: () -> Unit,
    val onClickQueueItem: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        NowPlayingTitle,
        NowPlayingItem,
        WaitingTitle,
        WaitingItem
    }

    /**
     * Marker base for partial-update payloads handled by the payload variant of onBindViewHolder.
     */
    abstract class PlaylistUpdatePayload

    class CurrentPlayingUpdate(
        val mediaPlaying: MediaMetadataCompat,
        val newState: PlaybackStateCompat
    ) : PlaylistUpdatePayload()

    init {
        // Drops everything up to the current media, or the first item when it is not in the list
        val index = playlist.indexOfFirst { it.mediaId == currentMedia.description.mediaId }
        /**
         * Example: [a,b,c,d] with current c gives index 2 and removes items 2, 1 and 0, leaving
         * [d]. An empty list gives minOf(0, -1) = -1, so the loop runs zero times. The list passed
         * in is changed in place, not copied.
         */
        for (i in (if (index != -1) index else minOf(0, playlist.lastIndex)) downTo 0){
            playlist.removeAt(i)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val entries = ViewType.values()
        // Positions 0 to 3 map straight to the enum order, and every later position is another
        // waiting item, so position 7 returns WaitingItem's ordinal 3.
        return if (position <= entries.lastIndex) {
            entries[position].ordinal
        } else {
            entries.last().ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Index into playlist for waiting rows, so position 3 is playlist[0].
        val itemPosition = position - ViewType.WaitingItem.ordinal

        when {
            // Both titles share one holder class, so the position tells them apart: 0 is the
            // now-playing title and 2 is the waiting title.
            holder is PlaylistTitleViewHolder && position == 0 -> {
                holder.bind(R.string.playlist_now_playing_title)
            }

            holder is PlaylistTitleViewHolder -> {
                holder.bind(R.string.playlist_waiting_title)
            }

            holder is PlaylistPlayingItem -> {
                holder.bind(currentMedia, currentPlaybackState, onClickPlayPause)
            }

            // The bounds check skips binding when a stale position points past the current
            // playlist.
            holder is PlaylistWaitingItem
                    && itemPosition >= 0
                    && itemPosition <= playlist.lastIndex -> {
                playlist[itemPosition].also { item ->
                    holder.bind(item)
                    // The listener is set again on every bind because holders are recycled across
                    // items.
                    holder.itemView.setOnClickListener(ClickDispatcher(20,item,this))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always an ordinal produced by getItemViewType, so indexing values() maps it
        // back to the enum.
        return when (ViewType.values()[viewType]) {
            ViewType.NowPlayingTitle -> {
                val view = parent.inflate(R.layout.item_title_playlist)
                PlaylistTitleViewHolder(view)
            }

            ViewType.NowPlayingItem -> {
                val view = parent.inflate(R.layout.item_playing_playlist)
                PlaylistPlayingItem(view)
            }

            ViewType.WaitingTitle -> {
                val view = parent.inflate(R.layout.item_title_playlist)
                PlaylistTitleViewHolder(view)
            }

            ViewType.WaitingItem -> {
                val view = parent.inflate(R.layout.item_waiting_playlist)
                PlaylistWaitingItem(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the default implementation falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            payloads.forEach {
                when (it) {
                    is CurrentPlayingUpdate -> {

                        // A payload for media other than currentMedia is ignored, so a late update
                        // for a previous track cannot overwrite the playing row.
                        if (it.mediaPlaying.description.mediaId == currentMedia.description.mediaId) {
                            if (holder is PlaylistPlayingItem) {
                                holder.setRessources(it.mediaPlaying)
                                holder.setState(it.newState)
                            }
                        }
                    }

                    is MediaMetadataCompat -> {
                        // A bare MediaMetadataCompat payload refreshes only the row's media
                        // resources and leaves its state untouched. Payloads of any other type are
                        // ignored.
                        if (holder is PlaylistPlayingItem) {
                            holder.setRessources(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Three fixed rows plus one row per waiting item, so an empty playlist still yields 3.
     */
    override fun getItemCount(): Int = ViewType.WaitingItem.ordinal + playlist.size


    /**
     * Playing item update
     */
    fun updateCurrentItemState(state: PlaybackStateCompat, mediaPlaying: MediaMetadataCompat) {

        // Only the state is stored and currentMedia stays as it is, so the row updates only if
        // mediaPlaying has the same id as currentMedia.
        currentPlaybackState = state
        notifyItemChanged(
            ViewType.NowPlayingItem.ordinal,
            CurrentPlayingUpdate(mediaPlaying, state)
        )
    }

    fun updateCurrentPlaying(
        currentMedia: MediaMetadataCompat,
        currentPlaybackState: PlaybackStateCompat,
        currentPendingList: List<MediaDescriptionCompat>
    ) {

        // The playing row is refreshed only when the media id or the playback state code changed,
        // so repeated identical calls send no notification.
        if (this.currentMedia.mediaId() != currentMedia.mediaId() ||
            this.currentPlaybackState.state != currentPlaybackState.state
        ) {
            this.currentMedia = currentMedia
            this.currentPlaybackState = currentPlaybackState
            notifyItemChanged(
                ViewType.NowPlayingItem.ordinal,
                CurrentPlayingUpdate(this.currentMedia, this.currentPlaybackState)
            )
        }

        // The work happens on a copy, so the caller's list stays unchanged and the adapter owns
        // the list it keeps.
        val currentPendingListMutable = currentPendingList.toMutableList()

        val index = currentPendingListMutable.indexOfFirst { it.mediaId == currentMedia.mediaId() }
        // This branch runs only when the current media is in the new queue, and everything up to
        // and including it is dropped below. Example: [a,b,c,d] with current b leaves [c,d].
        if (index != -1
            && playlist.isNotEqualTo(currentPendingListMutable)
        ) {
            for (i in index downTo 0) {
                currentPendingListMutable.removeAt(i)
            }

            val oldSize = playlist.size
            val newSize = currentPendingListMutable.size
            // The id of the new head decides whether the new queue extends the old one from its
            // start.
            val firstPendingId = if (currentPendingListMutable.isNotEmpty()) {
                currentPendingListMutable.first().mediaId
            } else {
                null
            }
            val firstPendingIndex = playlist.indexOfFirst { it.mediaId == firstPendingId }

            // Any shrink is reported as rows removed from the top of the waiting block. Example:
            // old [b,c,d] to new [c,d] removes one row at position 3.
            if (oldSize > newSize) {
                playlist = currentPendingListMutable.toMutableList()
                val removedCount = oldSize - newSize
                if (removedCount == 1) {
                    notifyItemRemoved(ViewType.WaitingItem.ordinal)
                    return
                }
                notifyItemRangeRemoved(ViewType.WaitingItem.ordinal, removedCount)
                return
            }

            // Growth whose new head is already in the old playlist is reported as rows appended at
            // the end. Example: old [c,d] to new [c,d,e] gives insertPosition 2 + 3 = 5, the row
            // of e.
            if (currentPendingListMutable.isNotEmpty() && oldSize < newSize && firstPendingIndex != -1) {
                playlist = currentPendingListMutable.toMutableList()
                val insertedCount = newSize - oldSize
                val insertPosition = playlist.lastIndex + ViewType.WaitingItem.ordinal
                if (insertedCount == 1) {
                    notifyItemInserted(insertPosition)
                    return
                }
                notifyItemRangeInserted(insertPosition, insertedCount)
                return
            }

            // For growth with an unknown head, the old head's index in the new list is taken as
            // the count of rows inserted at the top. Example: old [c,d] to new [x,c,d] inserts one
            // row at position 3. If the old head is absent too, playlist is kept and nothing is
            // notified.
            if (currentPendingListMutable.isNotEmpty() && playlist.isNotEmpty()
                && oldSize < newSize && firstPendingIndex == -1
            ) {
                val firstPlaylistId = playlist.first().mediaId
                val firstPlaylistIndex = currentPendingListMutable.indexOfFirst { it.mediaId == firstPlaylistId }
                if (firstPlaylistIndex != -1) {
                    playlist = currentPendingListMutable.toMutableList()
                    if (firstPlaylistIndex == 1) {
                        notifyItemInserted(ViewType.WaitingItem.ordinal)
                        return
                    }
                    notifyItemRangeInserted(ViewType.WaitingItem.ordinal, firstPlaylistIndex)
                }
                return
            }

            if (currentPendingListMutable.isEmpty() && playlist.isNotEmpty()) {
                val removedCount = playlist.size
                playlist = currentPendingListMutable.toMutableList()
                if (removedCount == 1) {
                    notifyItemRemoved(ViewType.WaitingItem.ordinal)
                    return
                }
                notifyItemRangeRemoved(ViewType.WaitingItem.ordinal, removedCount)
                return
            }

            // This branch is reached when the old list was empty, since firstPendingIndex is then
            // -1 and the branches above do not match, so the whole new list is inserted.
            if (currentPendingListMutable.isNotEmpty() && playlist.isEmpty()) {
                val insertedCount = currentPendingListMutable.size
                playlist = currentPendingListMutable.toMutableList()
                if (insertedCount == 1) {
                    notifyItemInserted(ViewType.WaitingItem.ordinal)
                    return
                }
                notifyItemRangeInserted(ViewType.WaitingItem.ordinal, insertedCount)
            }
            // Non-empty lists of equal size match no branch, so playlist stays as it was.
            return
        } else {
            // Reached when the current media is not in the new queue, or when isNotEqualTo reports
            // no difference. The full, untrimmed queue replaces playlist: every old row is removed
            // and then every new row is inserted.
            if (playlist.isNotEqualTo(currentPendingListMutable)) {

                val removedCount = playlist.size
                playlist.clear()
                when (removedCount) {
                    1 -> {
                        notifyItemRemoved(ViewType.WaitingItem.ordinal)
                    }

                    else -> {
                        notifyItemRangeRemoved(ViewType.WaitingItem.ordinal, removedCount)
                    }
                }

                // The copy made above is used directly, with no further copy.
                playlist = currentPendingListMutable
                when (playlist.size) {
                    1 -> {
                        notifyItemInserted(ViewType.WaitingItem.ordinal)
                    }

                    else -> {
                        notifyItemRangeInserted(ViewType.WaitingItem.ordinal, playlist.size)
                    }
                }
            }
        }

    }

    fun updatePendingItems(currentPlaying: MediaMetadataCompat, newQueue: List<MediaDescriptionCompat>) {

    }
}

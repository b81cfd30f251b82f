/*
 * Backs a RecyclerView of played songs, adding one trailing loading row while more pages may still
 * arrive, except in favorite mode. Callers change the rows through addItem, addData, addNewData
 * and resetList, and finishLoading removes the footer row. Playback progress and state reach each
 * row by matching the playing media id against song ids. They are sent as partial-bind payloads,
 * which the payload overload of onBindViewHolder applies to the holder without a full rebind.
 */
package com.jaltevo.app.qect

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.replay.LoadingViewHolder
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.createPlaybackState

class QectListAdapter(
        private val dataList: MutableList<QectViewItem>,
        private val radio: Radio?,
        private val clickListenerQect: (SongPlayed) -> (Unit),
        private val favoriteClickListener: ((Boolean, SongPlayed) -> Unit),
        private val isFavorite: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        Qect,
        Loading
    }

    /**
     * Stays true until finishLoading and is set back to true by resetList; while true,
     * getItemCount adds the footer row.
     */
    private var loading = true

    sealed class QectChange {
        data class State(val state: PlaybackStateCompat?) : QectChange()
        data class Progress(val progressThousandage: Int) : QectChange()
    }

    /**
     * Any position at or past dataList.size is the footer; only the one extra row from
     * getItemCount can reach it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < dataList.size) {
            ViewType.Qect.ordinal
        } else {
            ViewType.Loading.ordinal
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 items while loading gives 11 rows, or 10 rows when isFavorite is true.
        return this.dataList.size + if (loading && !isFavorite) 1 else 0
    }

    fun isLoading() = loading

    fun addItem(item: QectViewItem) {
        // New items go to the top, so every existing row shifts down one position.
        dataList.add(0, item)
        this.notifyItemInserted(0)
    }

    fun removeItem(index: Int) {
        dataList.removeAt(index)
        this.notifyItemRemoved(index)
    }

    fun addNewData(list: List<QectViewItem>) {
        dataList.clear()
        dataList.addAll(list)
        this.notifyDataSetChanged()
    }

    fun finishLoading() {
        this.loading = false
        this.notifyDataSetChanged()
    }

    fun resetList(newDataList: List<QectViewItem>) {
        dataList.clear()
        dataList.addAll(newDataList)
        this.loading = true
        this.notifyDataSetChanged()
    }

    fun addData(dataListToAdd: List<QectViewItem>) {
        val startPosition = this.dataList.size
        this.dataList.addAll(dataListToAdd)
        // Remove duplicate values in the list
        val itemsAlreadySeen = HashSet<String>()
        // HashSet.add returns false for an id it has already seen, so the first occurrence of each
        // id is kept and later duplicates are dropped.
        val distinctItems = this.dataList.filter { qectViewItem -> itemsAlreadySeen.add(qectViewItem.songRecentlyPlayed.id) }
        this.dataList.clear()
        this.dataList.addAll(distinctItems)
        // With 10 distinct existing items and 5 added, 2 of them duplicates, the list ends at 13
        // and positions 10 to 12 are reported as inserted.
        this.notifyItemRangeInserted(startPosition, this.dataList.size - startPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.Loading.ordinal -> {
                if (holder is LoadingViewHolder) {
                    holder.bind(radio?.backgroundColor)
                }
            }

            else -> {
                if (holder is QectViewHolder) {
                    holder.bind(dataList[position], radio?.backgroundColor, clickListenerQect, favoriteClickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType index falls back to the loading row instead of failing.
        val type = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Loading
        }
        return when (type) {
            ViewType.Qect -> {
                QectViewHolder(parent.inflate(R.layout.item_recently_played_verticale), isFavorite)
            }
            ViewType.Loading -> {
                LoadingViewHolder(
                        parent.inflate(R.layout.item_loading)
                )
            }
        }
    }

    /***
     * Gather the progress and set it then notify with the PAYLOAD !
     */
    fun setQectProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        // The match is a substring test on the media id, so more than one row can match and each
        // one is updated.
        dataList.forEachIndexed { index, qectViewItem ->
            if (mediaPlaying?.description?.mediaId?.contains(qectViewItem.songRecentlyPlayed.id) == true) {
                qectViewItem.progress = progressThousandage
                // A row still in STATE_NONE is switched to playing on its first progress tick, so
                // its State payload is queued before its Progress payload.
                if (qectViewItem.playbackState?.state == PlaybackStateCompat.STATE_NONE) {
                    setQectState(createPlaybackState(PlaybackStateCompat.STATE_PLAYING), mediaPlaying)
                }
                this@QectListAdapter.notifyItemChanged(index, QectChange.Progress(progressThousandage))
            }
        }
    }

    fun setQectState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        dataList.forEachIndexed { index, qectViewItem ->
            if (mediaPlaying?.description?.mediaId?.contains(qectViewItem.songRecentlyPlayed.id) == true) {
                qectViewItem.playbackState = state
                this@QectListAdapter.notifyItemChanged(index, QectChange.State(state))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, super performs the full bind through the two-argument
        // onBindViewHolder.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // ON_BIND PARTIAL

            if (holder is QectViewHolder) {
                // Batched payloads are applied in order, and anything that is not a QectChange is
                // ignored; loading holders skip partial binds entirely.
                payloads
                        .filterIsInstance<QectChange>()
                        .forEach {
                            when (it) {
                                is QectChange.State -> {
                                    holder.setState(it.state)
                                }
                                is QectChange.Progress -> {
                                    holder.setProgress(it.progressThousandage)
                                }
                            }
                        }

            }
        }
    }

    /**
     * Throws for the footer position or any other index outside dataList.
     */
    fun retrieveSongByPosition(position: Int) = this.dataList[position].songRecentlyPlayed
}

/*
 * RecyclerView adapter that shows ReplayViewItem rows from the mutable list passed in, and adds
 * one trailing loading row while the loading flag is set. getItemViewType maps each item variant
 * to a ViewType ordinal, and onCreateViewHolder turns that ordinal back into a holder. A full bind
 * sends each item to the matching holder's bind method along with the three click callbacks. The
 * update methods find a row by replay id, sometimes change the stored item, and call
 * notifyItemChanged with a payload, so the payload overload of onBindViewHolder patches only that
 * part of the row. For paging, callers call setLoading before a fetch and addMoreReplay when
 * results arrive.
 */
package com.jaltevo.app.replayList

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.replay.LoadingViewHolder
import com.jaltevo.app.detail.program.viewholder.LargeSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayDownloadRemoved
import com.jaltevo.app.detail.program.viewholder.ReplayUpdateDownload
import com.jaltevo.app.detail.program.viewholder.ReplayUpdatePayload
import com.jaltevo.app.detail.program.viewholder.ReplayUpdatePlaybackState
import com.jaltevo.app.detail.program.viewholder.ReplayUpdateProgress
import com.jaltevo.app.detail.program.viewholder.ReplayUpdateState
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.detail.program.viewholder.SmallSydaZoViewHolder
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loge
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.mediaId

class ReplayListAdapter(private val sydaZoList: MutableList<ReplayViewItem>,
                        private val clickListener: (Replay, Content, List<People>) -> Unit,
                        private val clickPlayListener: (Replay, Content, List<People>) -> Unit,
                        private val clickDownloadListerner: (Download?, Replay, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //region variables
    private var loading: Boolean = false
    //endregion

    //region override method
    override fun getItemViewType(position: Int): Int {
        // Positions at or past the list size only exist while loading; for example, 10 items plus
        // loading give a count of 11, so position 10 is the Loading row.
        return if (position >= sydaZoList.size) {
            ViewType.Loading.ordinal
        } else {
            val replayItem =
                sydaZoList[position]

            // Squared has no ViewType of its own and reuses Small. Video gets its own ordinal, but
            // onCreateViewHolder inflates the small layout for it.
            when (replayItem) {
                is ReplayViewItem.Small -> ViewType.Small.ordinal
                is ReplayViewItem.Medium -> ViewType.Medium.ordinal
                is ReplayViewItem.Large -> ViewType.Large.ordinal
                is ReplayViewItem.Video -> ViewType.Video.ordinal
                is ReplayViewItem.Squared -> ViewType.Small.ordinal
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument overload. RecyclerView may merge payloads from several notifyItemChanged
        // calls, so each one is applied in turn. Payloads that are not ReplayUpdatePayload are
        // ignored, and so are holders that are not ReplayViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is ReplayViewHolder) {
            payloads.filterIsInstance<ReplayUpdatePayload>().forEach { payload ->
                when (payload) {
                    is ReplayUpdateProgress -> holder.setProgress(payload.progressThousandage)
                    is ReplayUpdateState -> holder.setState(payload.newState)
                    is ReplayUpdatePlaybackState -> holder.setReadState(payload.state, payload.hasEnded)
                    is ReplayUpdateDownload -> holder.setStateDownload(payload.download, payload.progress ?: 0)
                    is ReplayDownloadRemoved -> holder.setStateDownload(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An out-of-range type index falls back to Small instead of throwing. Because of this, the
        // order of ViewType must stay in step with the ordinals returned by getItemViewType.
        return when (
            try { ViewType.values()[viewType] } catch (exception: Exception) { ViewType.Small }
        ) {
            ViewType.Small -> SmallSydaZoViewHolder(
                parent.inflate(
                    R.layout.item_replay_podcast_small
                )
            )
            ViewType.Medium -> MediumSydaZoViewHolder(
                parent.inflate(
                    R.layout.item_replay_podcast_medium
                )
            )
            ViewType.Large -> LargeSydaZoViewHolder(
                parent.inflate(
                    R.layout.item_replay_podcast_large
                )
            )
            ViewType.Video -> SmallSydaZoViewHolder(
                parent.inflate(
                    R.layout.item_replay_podcast_small
                )
            )
            ViewType.Loading -> LoadingViewHolder(
                parent.inflate(
                    R.layout.item_loading
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // lastIndex is size minus one, so this test is the same as position >= size, which is the
        // loading row. The safe cast skips binding if the holder is not a LoadingViewHolder.
        if (position > sydaZoList.lastIndex) {
            (holder as? LoadingViewHolder)?.bindAppColor()
        } else {
            // Each branch needs both the holder class and the item variant to match; if they
            // don't, no branch runs and the holder is not bound.
            when {
                (holder is SmallSydaZoViewHolder) && (sydaZoList[position] is ReplayViewItem.Small || sydaZoList[position] is ReplayViewItem.Squared || sydaZoList[position] is ReplayViewItem.Video) -> {
                    val item = sydaZoList[position]
                    // Here item is typed as the base ReplayViewItem, so only shared fields are
                    // passed. Only the small holder gets a FromScreen, and it is fixed to
                    // REPLAY_LIST.
                    holder.bind(item.sydaZo, item.content, item.peopleList, clickListener, clickPlayListener, clickDownloadListerner, item.state, KebabReplayDialog.Companion.FromScreen.REPLAY_LIST)
                }
                (holder is MediumSydaZoViewHolder) && (sydaZoList[position] is ReplayViewItem.Medium) -> {
                    val item = sydaZoList[position] as ReplayViewItem.Medium
                    // Medium and Large holders also take fullNamePeople; Large adds the item's
                    // color as well.
                    holder.bind(item.sydaZo, item.content, item.fullNamePeople, item.peopleList, clickListener, clickPlayListener, clickDownloadListerner, item.state)
                }
                (holder is LargeSydaZoViewHolder) && (sydaZoList[position] is ReplayViewItem.Large) -> {
                    val item = sydaZoList[position] as ReplayViewItem.Large
                    holder.bind(item.sydaZo, item.content, item.fullNamePeople, item.peopleList, item.color, clickListener, clickPlayListener, clickDownloadListerner, item.state)
                }
            }
        }
    }

    override fun getItemCount(): Int =
        sydaZoList.size + if (loading) 1 else 0
    //endregion

    //region custom method

    fun setLoading() {
        // The item count changes by one, so the whole data set is reported as changed, and every
        // visible row is rebound.
        loading = true
        notifyDataSetChanged()
    }

    fun stopLoading() {
        loading = false
        notifyDataSetChanged()
    }

    fun isLoading(): Boolean = loading

    /**
     * Throws for the loading position, because that index equals the list size.
     */
    fun retrieveReplayByPosition(position: Int): Replay =
        sydaZoList[position].sydaZo

    fun addMoreReplay(replays: List<ReplayViewItem>) {
        // The items are appended before stopLoading, so its single notifyDataSetChanged both drops
        // the loading row and shows the new rows.
        sydaZoList.addAll(replays)
        stopLoading()
    }

    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        // Download updates match on revoId, while the other updates match on id. indexOfFirst
        // returns -1 when nothing matches, which equals NO_POSITION, so an unknown replay is
        // ignored and only the first match is updated.
        sydaZoList.indexOfFirst {
            it.sydaZo.revoId == download.replay.revoId
        }.let { index ->
            if (index != RecyclerView.NO_POSITION) {
                notifyItemChanged(index, ReplayUpdateDownload(download, progress))
            }
        }
    }

    fun updateCurrentItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        sydaZoList.indexOfFirst {
            it.sydaZo.id == mediaPlaying.mediaId()
        }.let { index ->
            if (index != RecyclerView.NO_POSITION) {
                // The state is saved on the item so that a later full bind, which passes
                // item.state, shows it. The payload refreshes the visible row at once.
                sydaZoList[index].state = state
                notifyItemChanged(index, ReplayUpdateState(state))
            }
        }
    }

    fun updateReplayState(state: Int, replayId: String, hasEnded: Boolean) {
        sydaZoList.indexOfFirst {
            it.sydaZo.id == replayId
        }.let { index ->
            if (index != RecyclerView.NO_POSITION) {
                // Only a payload is sent; nothing in the list is changed by this method.
                notifyItemChanged(index, ReplayUpdatePlaybackState(state, hasEnded))
            }
        }
    }

    fun updateCurrentItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        sydaZoList.indexOfFirst {
            it.sydaZo.id == mediaPlaying.mediaId()
        }.let { index ->
            if (index != RecyclerView.NO_POSITION) {
                // Progress is written onto the Replay object itself, so later full binds, and
                // anything else that holds the same Replay, see the new values.
                sydaZoList[index].sydaZo.savedThousandage = progressThousandage
                sydaZoList[index].sydaZo.savedPosition = progressPosition
                notifyItemChanged(index, ReplayUpdateProgress(progressThousandage, progressPosition, mediaPlaying))
            }
        }
    }

    fun removeReplay(id: String) {
        loge("removeReplay", id)
        sydaZoList.indexOfFirst {
            it.sydaZo.id == id
        }.let { index ->
            if (index != RecyclerView.NO_POSITION) {
                // The list is changed before notifyItemRemoved, so the adapter's count and the
                // list agree when RecyclerView reacts.
                sydaZoList.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
    //endregion

    enum class ViewType {
        /**
         * Ordinals act as the view type integers in both directions, so reordering these entries
         * changes which holder each item gets.
         */
        Small, Medium, Large, Video, Loading
    }
}

/*
 * Shows a list of replay items between a leading order-button row and an optional trailing loading
 * row. Because of the button row, adapter positions are sydaZoList indexes plus one. Each update
 * method finds an item's index and notifies index + 1 with a payload object. The payload overload
 * of onBindViewHolder hands that payload to a ReplayViewHolder setter instead of rebinding the
 * whole row. addItem appends pages, finishLoading drops the loading row, updateNewProgramList
 * replaces the content and updateNewStateRequested switches the order and empties the list.
 */
package com.jaltevo.app.detail.program.replay

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ButtonOrderProgramViewHolder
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
import com.jaltevo.app.detail.program.viewholder.VideoSydaZoViewHolder
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.mediaId

/**
 * sydaZoList is the caller's own mutable list and is changed in place by addAll and clear. radio
 * is read only for the loading row's background colour. The listeners are passed unchanged to the
 * row holders.
 */
class SydaZoSubAdapter(
    private val sydaZoList: MutableList<ReplayViewItem>,
    private val radio: Radio?,
    private val clickButtonOrderListener: () -> Unit,
    private val clickListener: (Replay, Content, List<People>) -> Unit,
    private val clickPlayListener: (Replay, Content, List<People>) -> Unit,
    private val clickPlayVideoListener: (Replay, Content) -> Unit,
    private val clickMoreListener: (Replay, Radio, Content, List<People>) -> Unit,
    private val clickDownloadListener: (Download?, Replay, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shown only in the button row and changed only by updateNewStateRequested.
     */
    private var order = SydaZoRepository.Order.Descending
    /**
     * When true, getItemCount adds one trailing loading row.
     */
    private var loadingVisible = true

    /**
     * Appends a page and redraws every row; the loading row stays until finishLoading is called.
     */
    fun addItem(sydaZoListToAdd: List<ReplayViewItem>) {
        sydaZoList.addAll(sydaZoListToAdd)
        notifyDataSetChanged()
    }

    /**
     * Lowers getItemCount by one, removing the trailing loading row.
     */
    fun finishLoading() {
        loadingVisible = false
        notifyDataSetChanged()
    }

    /**
     * Squared items reuse the Small view type, so they share SmallSydaZoViewHolder. With three
     * items and loading visible, position 0 is the button, positions 1 to 3 are items and position
     * 4 is loading.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // Checked before the list lookup, so position 0 never reads sydaZoList[-1].
            position == 0 -> ViewType.Button.ordinal
            // Any position past the last item maps to loading, and that row exists only while
            // loadingVisible adds it to the count.
            position >= sydaZoList.size + 1 -> ViewType.Loading.ordinal
            else -> when (sydaZoList[position - 1]) {
                is ReplayViewItem.Small -> ViewType.Small.ordinal
                is ReplayViewItem.Medium -> ViewType.Medium.ordinal
                is ReplayViewItem.Large -> ViewType.Large.ordinal
                is ReplayViewItem.Video -> ViewType.Video.ordinal
                is ReplayViewItem.Squared -> ViewType.Small.ordinal
            }
        }
    }

    /**
     * A viewType outside the enum's ordinals makes the array lookup throw, and the catch falls
     * back to a Small holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Small
        }) {
            ViewType.Small -> SmallSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_small)
            )
            ViewType.Medium -> MediumSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_medium)
            )
            ViewType.Large -> LargeSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_large)
            )
            ViewType.Video -> VideoSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_video)
            )
            ViewType.Loading -> LoadingViewHolder(
                parent.inflate(R.layout.item_loading)
            )
            ViewType.Button -> ButtonOrderProgramViewHolder(
                parent.inflate(R.layout.item_button_order_replay)
            )
        }
    }

    /**
     * Matches on replay id and uses only the first hit; a download with no matching item does
     * nothing.
     */
    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        val index =
            sydaZoList.indexOfFirst { it.sydaZo.id == download.replay.id }

        if (index != -1) {
            notifyItemChanged(index + 1, ReplayUpdateDownload(download, progress))
        }
    }

    /**
     * The progress is written into the item so that a later full bind shows it too. The payload
     * tells the holder only the thousandage value.
     */
    fun updateCurrentItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        val index = sydaZoList.indexOfFirst { it.sydaZo.id == mediaPlaying.mediaId() }

        if (index != -1) {
            sydaZoList[index].sydaZo.savedThousandage = progressThousandage
            sydaZoList[index].sydaZo.savedPosition = progressPosition
            notifyItemChanged(index + 1, ReplayUpdateProgress(progressThousandage, progressPosition, mediaPlaying))
        }
    }

    /**
     * Stored on the item because the full bind of Small, Medium and Large rows passes item.state.
     */
    fun updateCurrentItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        val index = sydaZoList.indexOfFirst { it.sydaZo.id == mediaPlaying.mediaId() }
        if (index == -1) return

        sydaZoList[index].state = state
        notifyItemChanged(index + 1, ReplayUpdateState(state))
    }

    /**
     * Loading is shown again because the new list may be followed by more pages through addItem.
     */
    fun updateNewProgramList(newSydaZoList: List<ReplayViewItem>) {
        loadingVisible = true
        sydaZoList.clear()
        sydaZoList.addAll(newSydaZoList)

        notifyDataSetChanged()
    }

    /**
     * Leaves only the button row, so getItemCount becomes 1 until new items arrive, and the button
     * is redrawn with newOrder.
     */
    fun updateNewStateRequested(newOrder: SydaZoRepository.Order) {
        this.loadingVisible = false
        this.order = newOrder
        sydaZoList.clear()
        notifyDataSetChanged()
    }

    /**
     * Matches on revoId rather than id, unlike the other update methods.
     */
    fun updateRemovedDownload(replayRevoId: String) {
        val index = sydaZoList.indexOfFirst { it.sydaZo.revoId == replayRevoId }

        if (index != -1) {
            notifyItemChanged(index + 1, ReplayDownloadRemoved)
        }
    }

    /**
     * Nothing is stored on the item here, so a later full rebind does not restore this read state.
     */
    fun updateReplayState(state: Int, replayId: String, hasEnded: Boolean) {
        val index = sydaZoList.indexOfFirst { it.sydaZo.id == replayId }

        if (index != -1) {
            notifyItemChanged(index + 1, ReplayUpdatePlaybackState(state, hasEnded))
        }
    }

    /**
     * With no payloads, the RecyclerView default falls through to the two-argument bind. Button
     * and loading holders are not ReplayViewHolder and ignore payloads. Payloads of other types
     * are filtered out, and several queued updates are applied in order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val viewHolder = holder
            if (viewHolder !is ReplayViewHolder) return

            val updates = payloads.filterIsInstance<ReplayUpdatePayload>()
            updates.forEach {
                when (it) {
                    is ReplayUpdateProgress -> viewHolder.setProgress(it.progressThousandage)
                    is ReplayUpdateState -> viewHolder.setState(it.newState)
                    is ReplayUpdatePlaybackState -> viewHolder.setReadState(it.state, it.hasEnded)
                    is ReplayUpdateDownload -> viewHolder.setStateDownload(it.download, it.progress ?: 0)
                    is ReplayDownloadRemoved -> viewHolder.setStateDownload(null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row never reads sydaZoList, whose index would be past the end.
        if (getItemViewType(position) != ViewType.Loading.ordinal) {
            if (holder is ButtonOrderProgramViewHolder) {
                holder.bind(order, clickButtonOrderListener)
            } else {
                // Shifts past the button row, so position 1 reads sydaZoList[0].
                val index = position - 1
                val item = sydaZoList[index]

                // If the holder and item kinds do not pair up, no branch matches and the row stays
                // unbound.
                when {
                    holder is SmallSydaZoViewHolder && (item is ReplayViewItem.Small || item is ReplayViewItem.Squared) -> holder.bind(
                        item.sydaZo,
                        item.content,
                        item.peopleList,
                        clickListener,
                        clickPlayListener,
                        clickDownloadListener,
                        item.state,
                        KebabReplayDialog.Companion.FromScreen.REPLAY_PROGRAM
                    )
                    holder is MediumSydaZoViewHolder && item is ReplayViewItem.Medium -> holder.bind(
                        item.sydaZo,
                        item.content,
                        item.fullNamePeople,
                        item.peopleList,
                        clickListener,
                        clickPlayListener,
                        clickDownloadListener,
                        item.state
                    )
                    holder is LargeSydaZoViewHolder && item is ReplayViewItem.Large -> holder.bind(
                        item.sydaZo,
                        item.content,
                        item.fullNamePeople,
                        item.peopleList,
                        item.color,
                        clickListener,
                        clickPlayListener,
                        clickDownloadListener,
                        item.state
                    )
                    // The last argument is true only for the final item of the list.
                    holder is VideoSydaZoViewHolder && item is ReplayViewItem.Video -> holder.bind(
                        item.sydaZo,
                        item.content,
                        item.peopleList,
                        clickListener,
                        clickPlayVideoListener,
                        index >= sydaZoList.lastIndex
                    )
                }
            }
        } else if (holder is LoadingViewHolder)
            // With no radio, a null colour is passed to the loading holder.
            holder.bind(radio?.backgroundColor)
    }

    /**
     * One button row plus the items plus an optional loading row: three items with loading visible
     * gives 5.
     */
    override fun getItemCount() = sydaZoList.size + 1 + if (loadingVisible) 1 else 0

    fun isLoading() = loadingVisible

    /**
     * Ordinals are used as view type ints in both getItemViewType and onCreateViewHolder, so any
     * out-of-range int maps back to Small.
     */
    enum class ViewType {
        Button, Small, Medium, Large, Video, Loading
    }
}

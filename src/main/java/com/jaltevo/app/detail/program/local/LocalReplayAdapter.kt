/*
 * Displays replay rows behind a fixed ordering button at adapter position 0, so each list index
 * maps to adapter position index + 1. The owning view changes rows through the update methods.
 * They find a row by replay id (or revo id), store any new value on the item, and post a typed
 * payload through notifyItemChanged. The payload overload of onBindViewHolder then applies only
 * that change to a ReplayViewHolder instead of doing a full rebind. Full binds pick the holder's
 * bind overload by item kind and give the last row extra bottom padding for the sticky player.
 */
package com.jaltevo.app.detail.program.local

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.replay.SydaZoRepository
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
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.mediaId
import java.util.WeakHashMap

/**
 * sydaZoList is read and changed in place: updateReplayState removes entries from it, so any other
 * holder of the same list sees the removals. The listeners are handed unchanged to each row holder
 * on a full bind.
 */
class LocalReplayAdapter(
    val sydaZoList: MutableList<ReplayViewItem>,
    val clickListener: (Replay, Content, List<People>) -> Unit,
    val clickPlayListener: (Replay, Content, List<People>) -> Unit,
    val clickMoreListener: (Replay, Radio, Content, List<People>) -> Unit,
    val clickDownloadListener: (Download?, Replay, Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The header button shows this order on each full bind, so a new value appears only after
     * position 0 is rebound.
     */
    var order = SydaZoRepository.Order.Descending

    // Bottom padding of each row view before any sticky-player padding is applied.
    private val defaultBottomPadding = WeakHashMap<View, Int>()

    /**
     * Position 0 is always the button. Otherwise the item at position - 1 picks the type, and
     * kinds without their own layout, such as Squared and Video, fall back to Small.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ViewType.Button.ordinal
        } else {
            when (sydaZoList[position - 1]) {
                is ReplayViewItem.Small -> ViewType.Small.ordinal
                is ReplayViewItem.Medium -> ViewType.Medium.ordinal
                is ReplayViewItem.Large -> ViewType.Large.ordinal
                else -> ViewType.Small.ordinal
            }
        }
    }

    /**
     * The ordinals serve as view type ids, so reordering the constants changes the ints exchanged
     * between getItemViewType and onCreateViewHolder.
     */
    enum class ViewType {
        Button,
        Small,
        Medium,
        Large
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which super routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder is ReplayViewHolder) {
                // Several payloads may arrive merged in one call. Each is applied in order, other
                // payload objects are ignored, and holders that are not ReplayViewHolder, such as
                // the button, ignore them all.
                payloads.filterIsInstance<ReplayUpdatePayload>().forEach {
                    when (it) {
                        is ReplayUpdateProgress -> {
                            holder.setProgress(it.progressThousandage)
                        }
                        is ReplayUpdatePlaybackState -> {
                            holder.setReadState(it.state, it.hasEnded)
                        }
                        is ReplayUpdateState -> {
                            holder.setState(it.newState)
                        }
                        is ReplayUpdateDownload -> {
                            // A null progress is shown as 0.
                            holder.setStateDownload(it.download, it.progress ?: 0)
                        }
                        is ReplayDownloadRemoved -> {
                            holder.setStateDownload(null)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown type int falls back to Small instead of crashing; for example, viewType 7 is
        // past the four constants and lands in the catch.
        val type = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Small
        }
        return when (type) {

            ViewType.Small -> SmallSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_small))
            ViewType.Medium -> MediumSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_medium))
            ViewType.Large -> LargeSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_large))
            ViewType.Button -> ButtonOrderProgramViewHolder(parent.inflate(R.layout.item_button_order_replay))
        }
    }

    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        // Matches the row by the download's replay id, and an unknown replay is ignored. A list
        // index of 2 notifies adapter position 3 because of the header.
        val position = sydaZoList.indexOfFirst { it.sydaZo.id == download.replay.id }

        if (position != -1)
            notifyItemChanged(position + 1, ReplayUpdateDownload(download, progress))
    }

    fun updateCurrentItemProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        val position = sydaZoList.indexOfFirst { it.sydaZo.id == mediaPlaying?.mediaId() }

        if (position != -1) {
            // The progress is written into the replay before notifying, so a later full rebind
            // shows the same values as the payload.
            sydaZoList[position].sydaZo.savedThousandage = progressThousandage
            sydaZoList[position].sydaZo.savedPosition = progressPosition

            notifyItemChanged(position + 1, ReplayUpdateProgress(progressThousandage, progressPosition, mediaPlaying))
        }
    }

    fun updateCurrentItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        val position = sydaZoList.indexOfFirst { it.sydaZo.id == mediaPlaying?.mediaId() }

        if (position != -1) {
            // The state is kept on the item so that a full rebind passes it to the holder's bind
            // call.
            sydaZoList[position].state = state
            notifyItemChanged(position + 1, ReplayUpdateState(state))
        }
    }

    fun updateRemovedDownload(replayRevoId: String) {
        // Removed downloads are found by revoId, whereas the other updates match on id.
        val position = sydaZoList.indexOfFirst { it.sydaZo.revoId == replayRevoId }

        if (position != -1)
            notifyItemChanged(position + 1, ReplayDownloadRemoved)
    }

    /**
     * DELETED removes the row, and any other state refreshes it with a payload. One of the two
     * callbacks runs afterwards even when replayId matched nothing, so the caller can react to the
     * resulting list size.
     */
    fun updateReplayState(state: Int, replayId: String, onEmptyList: (() -> Unit)? = null, onListFilled: (() -> Unit)? = null, hasEnded: Boolean) {
        val position = sydaZoList.indexOfFirst { it.sydaZo.id == replayId }

        // The state int is compared with the enum ordinal, so callers must pass an ordinal of
        // Playback.State.
        if (position != -1 && state == Playback.State.DELETED.ordinal) {
            sydaZoList.removeAt(position)
            // The item is removed from the list before the notification so that itemCount already
            // matches it; position + 1 accounts for the header.
            notifyItemRemoved(position+1)
        } else if (position != -1) {
            notifyItemChanged(position + 1, ReplayUpdatePlaybackState(state, hasEnded))
        }

        // Checked after any removal: deleting the last replay calls onEmptyList, while the header
        // remains and itemCount stays 1.
        if (sydaZoList.size == 0) {
            onEmptyList?.invoke()
        } else
            onListFilled?.invoke()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is bound with the current order, and every other position binds item position
        // - 1.
        if (holder is ButtonOrderProgramViewHolder) {
            holder.bind(order, null)
            holder.itemView.setOnClickListener {
            }
        } else {
            when(val current = sydaZoList[position - 1]) {
                is ReplayViewItem.Small, is ReplayViewItem.Squared, is ReplayViewItem.Video -> {
                    // The instance checks skip binding when the holder is of another kind.
                    if (holder is SmallSydaZoViewHolder) {
                        holder.bind(
                            current.sydaZo, current.content, current.peopleList, clickListener,
                            clickPlayListener, clickDownloadListener, current.state,
                            KebabReplayDialog.Companion.FromScreen.LOCAL_REPLAY
                        )
                    }
                }
                is ReplayViewItem.Medium -> {
                    if (holder is MediumSydaZoViewHolder) {
                        holder.bind(current.sydaZo, current.content, current.fullNamePeople, current.peopleList, clickListener, clickPlayListener, clickDownloadListener, current.state)
                    }
                }
                is ReplayViewItem.Large -> {
                    if (holder is LargeSydaZoViewHolder) {
                        holder.bind(current.sydaZo, current.content, current.fullNamePeople, current.peopleList, current.color, clickListener, clickPlayListener, clickDownloadListener, current.state)
                    }
                }
                // The local list builds no squared or video rows.
                else -> Unit
            }
        }

        // The padding is captured once per view, before it is changed below, so a recycled view
        // that was the last row can get its original padding back.
        val bottomPadding = defaultBottomPadding.getOrPut(holder.itemView) { holder.itemView.paddingBottom }
        // Only the final adapter position gets the sticky-player height as bottom padding. For
        // example, with 5 replays itemCount is 6 and position 5 is padded. With an empty list the
        // header itself is last and gets the padding.
        if (position == itemCount -1) {
            holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop, holder.itemView.paddingEnd,
                holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
            )
        } else {
            holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop, holder.itemView.paddingEnd,
                bottomPadding
            )
        }
    }

    override fun getItemCount(): Int {
        // The extra slot holds the ordering button, so an empty list still shows it.
        return sydaZoList.size + 1
    }
}

/*
 * Feeds a RecyclerView from a fixed list of sound-detail rows and picks one of nine holder kinds
 * from each item's class. The row kind goes from getItemViewType to onCreateViewHolder as an enum
 * ordinal. A full bind pairs each holder type with its item type and passes in the constructor's
 * click listeners. The set/update methods find rows by replay id, revoId or position, change the
 * shared item objects where needed, and post a Change payload. The payload bind then refreshes
 * only that part of the row, and every full bind also fixes padding on the first and last rows.
 */
package com.jaltevo.app.detail.sound

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.detail.program.viewholder.LargeSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.detail.program.viewholder.SmallSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.ButtonViewHolder
import com.jaltevo.app.vertical.Change
import com.jaltevo.app.vertical.ContentListViewHolder
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleViewHolder
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import java.util.WeakHashMap

/**
 * Listeners are handed to the view holders: clickFollowSubContent when a content-list holder is
 * created, the others on each full bind. dataList is a val, so updates change its items in place
 * and then notify positions.
 */
class DetailSoundAdapter(
    val dataList: List<DetailSoundViewItem>,
    val clickMainProgramListener: (content: Content, peopleList: List<People>) -> Unit,
    val clickFollowSubContent: (SubItemCarouselItemAdapter.SubContentViewItem, position: Int) -> Unit,
    val clickMiscButtonListener: (Block.Deeplink) -> Unit,
    val clickContentListener: (Content, List<People>) -> Unit,
    val clickListener: (Replay, Content, List<People>) -> Unit,
    val clickPlayListener: (Replay, Content, List<People>) -> Unit,
    val clickMoreListener: (Replay, Radio, content: Content, peopleList: List<People>) -> Unit,
    val clickDownloadListener: (Download?, replay: Replay, replaysView: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinal of each constant is the view type id: getItemViewType returns it and
     * onCreateViewHolder indexes values() with it, so both sides stay consistent if constants are
     * added or reordered.
     */
    enum class ViewType {
        ProgramButton,
        Description,
        Title,
        LittleTitle,
        Button,
        ContentList,
        SmallReplay,
        MediumReplay,
        LargeReplay
    }

    // Top and bottom padding of each row view as inflated, before the first or last row's padding.
    private val defaultPadding = WeakHashMap<View, Pair<Int, Int>>()

    /**
     * The when is a value with no else branch, so a new row class needs its own case here.
     * Example: a DetailSoundViewItemButton row yields ViewType.Button.ordinal, which is 4.
     */
    override fun getItemViewType(position: Int) = with(dataList[position]) {
        when (this) {
            is DetailSoundViewItemProgramButton -> ViewType.ProgramButton.ordinal
            is DetailSoundViewItemSummaryContent -> ViewType.Description.ordinal
            is DetailSoundViewItemLittleTitle -> ViewType.LittleTitle.ordinal
            is DetailSoundViewItemTitle -> ViewType.Title.ordinal
            is DetailSoundViewItemButton -> ViewType.Button.ordinal
            is DetailSoundViewItemSmallReplay -> ViewType.SmallReplay.ordinal
            is DetailSoundViewItemMediumReplay -> ViewType.MediumReplay.ordinal
            is DetailSoundViewItemLargeReplay -> ViewType.LargeReplay.ordinal
            is DetailSoundViewItemContentList -> ViewType.ContentList.ordinal
        }
    }

    /**
     * Reached through notifyItemChanged(position, payload) from the update methods. With no
     * payloads RecyclerView wants a full rebind, and super forwards to the two-argument
     * onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads that are not Change are dropped, and the rest are applied in order. Replay
            // changes are skipped for holders that are not a ReplayViewHolder. Follow triggers a
            // full rebind, because setFollowItem has already written the flag into the item list.
            val changes = payloads.filterIsInstance<Change>()
            changes.forEach { change ->
                when (change) {
                    is Change.State -> (holder as? ReplayViewHolder)
                        ?.setState(change.state)
                    is Change.Progress -> (holder as? ReplayViewHolder)
                        ?.setProgress(change.progressThousandage)
                    is Change.StateUI -> (holder as? ReplayViewHolder)
                        ?.setReadState(change.state, change.hasEnded)
                    is Change.DL -> (holder as? ReplayViewHolder)
                        ?.setStateDownload(change.download, change.progress)
                    is Change.DownloadRemoved -> (holder as? ReplayViewHolder)
                        ?.setStateDownload(null)
                    is Change.Follow -> onBindViewHolder(holder, position)
                    else -> Unit
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An int outside the range of values() throws and is caught, so an unknown type produces a
        // LittleTitle row instead of a crash.
        val viewType = try {
            ViewType.values().get(viewType)
        } catch (e: Exception) {
            ViewType.LittleTitle
        }
        return when (viewType) {
            ViewType.ProgramButton -> ProgramButtonViewHolder(parent.inflate(R.layout.item_button_header_program_detail_sound), null, null)
            ViewType.Description -> DescriptionViewHolder(parent.inflate(R.layout.item_description_detail_sound))
            ViewType.Title -> TitleViewHolder(parent.inflate(R.layout.item_title_verticale))
            ViewType.LittleTitle -> LittleTitleViewHolder(parent.inflate(R.layout.item_little_title_detail_sound))
            ViewType.Button -> ButtonViewHolder(parent.inflate(R.layout.item_button_verticale))
            ViewType.ContentList -> ContentListViewHolder(
                parent.inflate(R.layout.item_horizontal_scrollable_verticale),
                listenerFollowContent = clickFollowSubContent
            )
            ViewType.SmallReplay -> SmallSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_small))
            ViewType.MediumReplay -> MediumSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_medium))
            ViewType.LargeReplay -> LargeSydaZoViewHolder(parent.inflate(R.layout.item_replay_podcast_large))
        }
    }

    /**
     * Sets the follow flag on each contentList entry that equals itemChanged, then posts a Follow
     * payload so the row is rebound from the updated list. If the row is not a content list, or
     * its contentList is null, nothing changes and nothing is notified.
     */
    fun setFollowItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubItemCarouselItemAdapter.SubContentViewItem) {
        val item = dataList[positionToUpdate] as? DetailSoundViewItemContentList
        item?.contentList?.let { contentList ->
            contentList.forEach { subContentViewItem ->
                if (itemChanged == subContentViewItem) {
                    subContentViewItem.isFollowed = isFollowed
                }
            }
            notifyItemChanged(positionToUpdate, Change.Follow(itemChanged, isFollowed))
        }
    }

    /**
     * Every row whose replay id equals the download's replay id is refreshed, since one replay can
     * appear in several rows. A null progress is sent as 0.
     */
    fun setReplayDownload(download: Download, progress: Int?) {
        val modifiedIndexes = ArrayList<Int>()
        dataList.forEachIndexed { index, item ->
            if (item is SuperReplayViewItem && item.sydaZo.id == download.replay.id) {
                modifiedIndexes.add(index)
            }
        }
        modifiedIndexes.forEach { index ->
            notifyItemChanged(index, Change.DL(download, progress ?: 0))
        }
    }

    /**
     * Each matching row gets the saved position and thousandage on its item before the notify.
     * This way a later full bind is given an item that carries the values the Progress payload
     * showed. Example: 250 and 60000 are stored on every row whose id equals the playing media id.
     */
    fun setReplayProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        val modifiedIndexes = ArrayList<Int>()
        dataList.forEachIndexed { index, item ->
            if (item is SuperReplayViewItem && item.sydaZo.id == mediaPlaying.mediaId()) {
                modifiedIndexes.add(index)
            }
        }
        modifiedIndexes.forEach { index ->
            (dataList[index] as SuperReplayViewItem).sydaZo.savedPosition = progressPosition
            (dataList[index] as SuperReplayViewItem).sydaZo.savedThousandage = progressThousandage
            notifyItemChanged(index, Change.Progress(progressThousandage, progressPosition, mediaPlaying))
        }
    }

    /**
     * The state is stored on the item because the full bind passes item.state to the replay
     * holders. Without it, a rebound row would lose the state that the State payload set.
     */
    fun setReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        val modifiedIndexes = ArrayList<Int>()
        dataList.forEachIndexed { index, item ->
            if (item is SuperReplayViewItem && item.sydaZo.id == mediaPlaying.mediaId()) {
                modifiedIndexes.add(index)
            }
        }
        modifiedIndexes.forEach { index ->
            (dataList[index] as SuperReplayViewItem).state = state
            notifyItemChanged(index, Change.State(state, mediaPlaying))
        }
    }

    /**
     * Matches on revoId rather than id. Each matching row gets DownloadRemoved, which clears the
     * holder's download state.
     */
    fun updateRemovedDownload(replayRevoId: String) {
        val modifiedIndexes = ArrayList<Int>()
        dataList.forEachIndexed { index, item ->
            if (item is SuperReplayViewItem && item.sydaZo.revoId == replayRevoId) {
                modifiedIndexes.add(index)
            }
        }
        modifiedIndexes.forEach { index ->
            notifyItemChanged(index, Change.DownloadRemoved)
        }
    }

    /**
     * Only the first matching replay row is found, since indexOfFirst stops at the first hit.
     * Other rows with the same id keep their old read state.
     */
    fun updateReplayState(state: Int, replayId: String, hasEnded: Boolean) {
        val index = dataList.indexOfFirst {
            when (it) {
                is DetailSoundViewItemSmallReplay -> it.sydaZo.id == replayId
                is DetailSoundViewItemMediumReplay -> it.sydaZo.id == replayId
                is DetailSoundViewItemLargeReplay -> it.sydaZo.id == replayId
                else -> false
            }
        }

        // An index of -1 means no replay row has that id, so nothing is notified.
        if (index != -1) {
            notifyItemChanged(index, Change.StateUI(state, hasEnded))
        }
    }

    /**
     * A holder is bound only when the item has the matching class. A mismatched pair binds nothing
     * but still goes through the padding step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (holder is DescriptionViewHolder && item is DetailSoundViewItemSummaryContent) {
            holder.bind(item.summary, item.about)
        } else if (holder is LittleTitleViewHolder && item is DetailSoundViewItemLittleTitle) {
            holder.bind(item.title)
        } else if (holder is TitleViewHolder && item is DetailSoundViewItemTitle) {
            holder.bind(
                null,
                ContextCompat.getColor(SwitchApplication.get(), R.color.white),
                item.title,
                ContextCompat.getColor(SwitchApplication.get(), R.color.transparent),
                null,
                null,
                // No button on this title, so its listener has nothing to do.
                {},
                position = position,
                verticaleContext = VerticaleBlockAdapter.Context.OTHER
            )
        } else if (holder is ButtonViewHolder && item is DetailSoundViewItemButton) {
            holder.bind(ContextCompat.getColor(SwitchApplication.get(), R.color.transparent), item.button, clickMiscButtonListener)
        } else if (holder is ContentListViewHolder && item is DetailSoundViewItemContentList) {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.transparent)
            holder.bind(
                color,
                item.contentList,
                position,
                item.heightItemCell,
                clickContentListener
            )
        } else if (holder is SmallSydaZoViewHolder && item is DetailSoundViewItemSmallReplay) {
            holder.bind(item.sydaZo, item.content, item.peopleList, clickListener, clickPlayListener, clickDownloadListener, item.state, KebabReplayDialog.Companion.FromScreen.DETAIL_SOUND)
        } else if (holder is MediumSydaZoViewHolder && item is DetailSoundViewItemMediumReplay) {
            holder.bind(item.sydaZo, item.content, item.fullNamePeople, item.peopleList, clickListener, clickPlayListener, clickDownloadListener, item.state)
        } else if (holder is LargeSydaZoViewHolder && item is DetailSoundViewItemLargeReplay) {
            holder.bind(item.sydaZo, item.content, item.fullNamePeople, item.peopleList, item.colorContent, clickListener, clickPlayListener, clickDownloadListener, item.state)
        } else if (holder is ProgramButtonViewHolder && item is DetailSoundViewItemProgramButton) {
            holder.bind(item, clickMainProgramListener)
        }
        // Recycled views may still carry the padding set for a first or last row, so the padding
        // each view has at its first bind here is cached. getOrPut runs before any setPadding in
        // this method, so the cached pair is the inflated value. Weak keys let views the
        // RecyclerView drops be collected.
        val (defaultTop, defaultBottom) = defaultPadding.getOrPut(holder.itemView) {
            holder.itemView.paddingTop to holder.itemView.paddingBottom
        }
        // Position 0 is checked first, so a single row gets the 16 dp top and no bottom padding.
        // Example with itemCount 5: row 0 gets 16 dp on top and 0 on the other sides, and row 4
        // gets heightStickyPlayerOpen at the bottom. Rows 1 to 3 get their cached values back.
        when (position) {
            0 -> holder.itemView.setPadding(0, holder.itemView.context.dpToPx(16).toInt(), 0, 0)
            itemCount - 1 -> holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop,
                holder.itemView.paddingEnd,
                holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
            )
            // Other rows get back the top and bottom padding their view was inflated with.
            else -> holder.itemView.setPadding(
                holder.itemView.paddingStart,
                defaultTop,
                holder.itemView.paddingEnd,
                defaultBottom
            )
        }
    }

    /**
     * The size never changes through this adapter, since updates only mutate items.
     */
    override fun getItemCount() = dataList.size

}

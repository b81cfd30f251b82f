/*
 * Drives a RecyclerView whose position 0 holds a player header and whose other positions show
 * playerViewItemList shifted by one. The adapter creates one non-recyclable PlayerViewHolder,
 * keeps a reference to it after it is bound, and passes playback updates (progress, state, speed,
 * ads, sleep timer) straight to it. Those forwarding calls do nothing until position 0 has been
 * bound. Items below the player are bound to description, title, button and replay holders, and
 * Change payloads let a holder refresh only the part that changed. PlayerViewHolder reads
 * MusicServiceConnection metadata to pick a live, web radio or replay layout, and it reports user
 * actions to PlayerClickEvent.
 */
package com.jaltevo.app.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import com.ad.core.companion.AdCompanionView
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.custom.OnOneOffClickListener
import com.jaltevo.app.detail.program.viewholder.LargeSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.detail.program.viewholder.SmallSydaZoViewHolder
import com.jaltevo.app.detail.sound.DescriptionViewHolder
import com.jaltevo.app.detail.sound.LittleTitleViewHolder
import com.jaltevo.app.detail.sound.ProgramButtonViewHolder
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.dimens
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.fadeIn
import com.jaltevo.app.extension.fadeOut
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.invisibleIf
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.extension.toDp
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.utils.MarqueeTextView
import com.jaltevo.app.vertical.ButtonViewHolder
import com.jaltevo.app.vertical.ContentListViewHolder
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem
import com.jaltevo.app.vertical.TitleViewHolder
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.other.isConstrainToLiveEdge
import com.jaltevo.goplayer.settings.GoPlayer
import com.sollevel.sdk.WazeNavigationBar

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The adapter owns playerViewItemList and changes it in place. List index i is shown at adapter
 * position i + 1, so every notify call on a list item adds one to the index. The constructor
 * lambdas are handed to the view holders that raise those clicks.
 */
class PlayerAdapter(
    private val activity: Activity,
    private val insets: WindowInsetsCompat?,
    private val musicServiceConnection: MusicServiceConnection,
    private var titleMargin: Int,
    private val playerViewItemList: MutableList<PlayerViewItem>,
    val onClickMainContent: (Content, List<People>) -> Unit,
    val onClickFollowContent: () -> Unit,
    private val onClickFollowSubContent: (SubContentViewItem, Int) -> Unit,
    private val onClickNotificationListener: (Content, NotificationSwitch.Type) -> Unit,
    val onClickRelatedContent: (Content, List<People>) -> Unit,
    val onClickParticipate: (revoId: String) -> Unit,
    val onClickQect: (revoId: String) -> Unit,
    val onClickVideo: (revoId: String, url: String, isReplay: Boolean) -> Unit,
    val onClickPlayReplay: (Replay, Content, List<People>) -> Unit,
    val onClickItemReplay: (Replay, Content, List<People>) -> Unit,
    val onClickMoreReplay: (Replay, Radio, Content, List<People>) -> Unit,
    val onClickDownloadReplay: (Download?, Replay, Boolean) -> Unit,
    val clickMiscButtonListener: (Block.Deeplink) -> Unit,
    val onClickPlaylist: () -> Unit,
    private val playerEventListener: PlayerClickEvent
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only when position 0 is bound. Every forwarding method below uses a safe call on it, so
     * calls made before the first bind are dropped.
     */
    private var playerViewHolder: PlayerViewHolder? = null

    /**
     * Each entry's ordinal is the integer view type that getItemViewType returns and
     * onCreateViewHolder maps back. Reordering the entries changes those integers, which is
     * harmless because only this adapter produces and reads them.
     */
    enum class ViewType {
        PlayerView,
        ProgramButtonView,
        SummaryContentView,
        ContentListView,
        TitleView,
        LittleTitleView,
        SmallReplayView,
        MediumReplayView,
        LargeReplayView,
        ButtonReplayView
    }

    /**
     * Payload objects for notifyItemChanged. The payload overload of onBindViewHolder applies each
     * one only to a holder of the matching type, so a payload that reaches another kind of holder
     * has no effect.
     */
    sealed class Change {
        class Follow(val isFollowed: Boolean) : Change()
        class FollowSubContent(val subContent: SubContentViewItem, val isFollowed: Boolean) : Change()
        class DL(val download: Download, val progress: Int) : Change()
        class Notification(val isEnabled: Boolean) : Change()
        class WazeVisibility(val wazeIsVisible: Boolean) : Change()
        class PlayerTitleMargin(val titleMargin: Int) : Change()
    }

    /**
     * An empty argument clears the list instead of appending, and the removal is reported from
     * position 1 so the player at position 0 is kept. A non-empty argument is appended. For
     * example, with 3 items already present and 2 new ones, positions 4 and 5 are reported as
     * inserted.
     */
    fun addView(playerViewItemList: List<PlayerViewItem>) {
        val previousPlayerViewSize = this.playerViewItemList.size
        if (playerViewItemList.isEmpty()) {
            this.playerViewItemList.clear()
            notifyItemRangeRemoved(1, previousPlayerViewSize)
        } else {
            this.playerViewItemList.addAll(playerViewItemList)
            val playerViewItemListSize = playerViewItemList.size
            notifyItemRangeInserted(previousPlayerViewSize + 1, playerViewItemListSize)
        }
    }

    /**
     * Passes newMedia through when the caller already has fresh metadata. When newMedia is null,
     * the holder falls back to the connection's current song.
     */
    fun bind(musicServiceConnection: MusicServiceConnection, newMedia: MediaMetadataCompat? = null) {
        playerViewHolder?.bind(musicServiceConnection, newMedia)
    }

    /**
     * Position 0 is always the player. Every other position looks up the list item one index
     * earlier and maps its class to a view type.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        ViewType.PlayerView.ordinal
    } else {
        val index = position - 1
        val item = playerViewItemList[index]
        when (item) {
            is PlayerViewItemContentList -> ViewType.ContentListView.ordinal
            is PlayerViewItemProgramButton -> ViewType.ProgramButtonView.ordinal
            is PlayerViewItemSummaryContent -> ViewType.SummaryContentView.ordinal
            is PlayerViewItemLittleTitle -> ViewType.LittleTitleView.ordinal
            is PlayerViewItemSmallReplay -> ViewType.SmallReplayView.ordinal
            is PlayerViewItemMediumReplay -> ViewType.MediumReplayView.ordinal
            is PlayerViewItemLargeReplay -> ViewType.LargeReplayView.ordinal
            is PlayerViewItemTitle -> ViewType.TitleView.ordinal
            is PlayerViewItemButton -> ViewType.ButtonReplayView.ordinal
        }
    }

    /**
     * Full bind. The player holder is pinned as non-recyclable and stored for later forwarding
     * calls. Its state and title margin are restored from the connection and the adapter field,
     * because a holder created earlier may have missed updates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 && holder is PlayerViewHolder) {
            holder.setIsRecyclable(false)
            holder.bind(musicServiceConnection)
            holder.setState(musicServiceConnection.playbackState.value)
            holder.setTitleMargin(titleMargin)
            playerViewHolder = holder
        } else {
            // Each branch checks both the item class and the holder class. A pairing that does not
            // match binds nothing, but the padding step below still runs.
            val index = position - 1
            val playerViewItem = playerViewItemList[index]
            if (playerViewItem is PlayerViewItemContentList && holder is ContentListViewHolder) {
                val color = ContextCompat.getColor(holder.itemView.context, R.color.transparent)
                val items = playerViewItem.contentList
                // The fourth argument is position - 1, which equals the list index. setFollowItem
                // later receives that index back as positionToUpdate.
                holder.bind(color, items, position - 1, playerViewItem.heightItemCell, onClickRelatedContent)
            } else if (playerViewItem is PlayerViewItemProgramButton && holder is ProgramButtonViewHolder) {
                holder.bind(playerViewItem, onClickMainContent)
            } else if (playerViewItem is PlayerViewItemSummaryContent && holder is DescriptionViewHolder) {
                holder.bind(playerViewItem.summary, playerViewItem.about)
            } else if (playerViewItem is PlayerViewItemLittleTitle && holder is LittleTitleViewHolder) {
                holder.bind(playerViewItem.title)
            } else if (playerViewItem is PlayerViewItemSmallReplay && holder is SmallSydaZoViewHolder) {
                holder.bind(playerViewItem.sydaZo, playerViewItem.content, playerViewItem.peopleList, onClickItemReplay, onClickPlayReplay, onClickDownloadReplay, playerViewItem.state, KebabReplayDialog.Companion.FromScreen.PLAYER)
            } else if (playerViewItem is PlayerViewItemMediumReplay && holder is MediumSydaZoViewHolder) {
                holder.bind(playerViewItem.sydaZo, playerViewItem.content, playerViewItem.fullNamePeople, playerViewItem.peopleList, onClickItemReplay, onClickPlayReplay, onClickDownloadReplay, playerViewItem.state)
            } else if (playerViewItem is PlayerViewItemLargeReplay && holder is LargeSydaZoViewHolder) {
                holder.bind(playerViewItem.sydaZo, playerViewItem.content, playerViewItem.fullNamePeople, playerViewItem.peopleList, playerViewItem.colorContent, onClickItemReplay, onClickPlayReplay, onClickDownloadReplay, playerViewItem.state)
            } else if (playerViewItem is PlayerViewItemTitle && holder is TitleViewHolder) {
                // The title block takes a white text color and a transparent background from the
                // application context. The click handler is empty, so these titles do nothing when
                // tapped.
                holder.bind(
                    null,
                    ContextCompat.getColor(SwitchApplication.get(), R.color.white),
                    playerViewItem.title,
                    ContextCompat.getColor(SwitchApplication.get(), R.color.transparent),
                    null,
                    null,
                    {},
                    position = position,
                    verticaleContext = VerticaleBlockAdapter.Context.OTHER,
                )
            } else if (playerViewItem is PlayerViewItemButton && holder is ButtonViewHolder) {
                holder.bind(
                    ContextCompat.getColor(SwitchApplication.get(), R.color.transparent),
                    playerViewItem.button,
                    clickMiscButtonListener
                )
            }
            // Only the last list item gets bottom padding equal to the system window inset, so the
            // end of the list clears the navigation area. Any other item has its bottom padding
            // reset to 0, because holders are recycled and could still carry padding from an
            // earlier last position.
            if (index == (playerViewItemList.size - 1)) {
                with(holder.itemView) {
                    setPadding(0, 0, 0, insets?.systemWindowInsetBottom ?: 0)
                }
            } else {
                with(holder.itemView) {
                    setPadding(paddingLeft, paddingTop, paddingRight, 0)
                }
            }
        }
    }


    /**
     * An unknown integer falls back to PlayerView through getOrElse. For the player type, an
     * existing holder is returned instead of inflating a new one, so the screen keeps a single
     * player header.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ViewType.values().getOrElse(viewType) { ViewType.PlayerView }) {
        ViewType.PlayerView ->
            playerViewHolder
                ?: PlayerViewHolder(
                    activity,
                    parent.inflate(R.layout.include_player),
                    onClickParticipate,
                    onClickQect,
                    onClickVideo,
                    insets,
                    playerEventListener,
                    onClickPlaylist
                ).apply { setIsRecyclable(false) }

        // The follow and notification callbacks go to this holder at creation time, not at bind
        // time. Its bind call only receives the main-content click handler.
        ViewType.ProgramButtonView ->
            ProgramButtonViewHolder(
                parent.inflate(R.layout.item_button_header_program_detail_sound),
                onClickFollowContent,
                onClickNotificationListener
            )
        ViewType.SummaryContentView ->
            DescriptionViewHolder(
                parent.inflate(R.layout.item_description_detail_sound)
            )
        ViewType.ContentListView ->
            ContentListViewHolder(
                parent.inflate(R.layout.item_horizontal_scrollable_verticale),
                listenerFollowContent = onClickFollowSubContent
            )
        ViewType.LittleTitleView ->
            LittleTitleViewHolder(
                parent.inflate(R.layout.item_little_title_detail_sound)
            )
        ViewType.SmallReplayView ->
            SmallSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_small)
            )
        ViewType.MediumReplayView ->
            MediumSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_medium)
            )
        ViewType.LargeReplayView ->
            LargeSydaZoViewHolder(
                parent.inflate(R.layout.item_replay_podcast_large)
            )
        ViewType.TitleView ->
            TitleViewHolder(
                parent.inflate(R.layout.item_title_verticale)
            )
        ViewType.ButtonReplayView ->
            ButtonViewHolder(
                parent.inflate(R.layout.item_button_verticale)
            )
    }

    /**
     * Updates the stored follow flag on every program button item, so a later full rebind shows
     * the same state. Each one is then refreshed with a Follow payload at index + 1.
     */
    fun setButtonIsFollow(isFollowed: Boolean) {
        for (index in playerViewItemList.indices) {
            if (playerViewItemList[index] is PlayerViewItemProgramButton) {
                with(playerViewItemList[index] as PlayerViewItemProgramButton) {
                    this.isFollowed = isFollowed
                }
                notifyItemChanged(index + 1, Change.Follow(isFollowed))
            }
        }
    }

    /**
     * positionToUpdate is a list index, the same value ContentListViewHolder received as position
     * - 1. Items are compared with ==, so every entry equal to itemChanged gets the new flag. If
     * that index does not hold a content list, nothing is changed or notified.
     */
    fun setFollowItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubContentViewItem) {
        (playerViewItemList[positionToUpdate] as? PlayerViewItemContentList)?.contentList?.let { contentList ->
            contentList.forEach { item ->
                if (itemChanged == item) {
                    item.isFollowed = isFollowed
                }
            }
            // Sends a FollowSubContent payload. The payload handler treats it as a full rebind of
            // the carousel row.
            notifyItemChanged(positionToUpdate + 1, Change.FollowSubContent(itemChanged, isFollowed))
        }
    }

    /**
     * Finds the first program button whose content revoId matches the notification's program id.
     * The search stops there, so at most one row is refreshed.
     */
    fun setProgramNotification(programNotification: ProgramNotification) {
        var indexItemprogram = -1
        for (index in playerViewItemList.indices) {
            val item = playerViewItemList[index]
            if (item is PlayerViewItemProgramButton && item.content.revoId == programNotification.programRevoId) {
                indexItemprogram = index
                break
            }
        }

        if (indexItemprogram != -1) {
            // The bell counts as on when either replay or live notifications are enabled. For
            // example, isReplayOn = false with isLiveOn = true still sends true.
            notifyItemChanged(indexItemprogram + 1, Change.Notification(programNotification.isReplayOn || programNotification.isLiveOn))
        }
    }

    /**
     * progressThousandage is on the seek bar's 0..1000 scale (seekBarTouched multiplies duration /
     * 1000 by it). The holder ignores the call while the user is dragging the seek bar.
     */
    fun setProgress(progressThousandage: Int, progressToDisplay: String, progressRemainingToDisplay: String) = playerViewHolder?.setProgress(progressThousandage, progressToDisplay, progressRemainingToDisplay)

    fun setState(state: PlaybackStateCompat) = playerViewHolder?.setState(state)
    /**
     * Stores the margin so a later full bind reapplies it. The ordinal of PlayerView is 0, which
     * is the player's adapter position, so that row gets the PlayerTitleMargin payload.
     */
    fun setTitleMargin(titleMargin: Int) {
        this.titleMargin = titleMargin
        notifyItemChanged(ViewType.PlayerView.ordinal, Change.PlayerTitleMargin(titleMargin))
    }

    /**
     * Null title, subtitle or icon values become empty strings. An empty icon leaves the current
     * cover image in place (see PlayerViewHolder.updateCover).
     */
    fun updateCover(media: MediaMetadataCompat) = playerViewHolder?.updateCover(
        media.description.title?.toString().orEmpty(),
        media.description.subtitle?.toString().orEmpty(),
        media.description.iconUri?.toString().orEmpty()
    )

    /**
     * Looks for the first replay item whose sydaZo revoId matches the download's replay. A null
     * progress is sent as 0.
     */
    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        var index = -1
        for (indexItem in playerViewItemList.indices) {
            val item = playerViewItemList[indexItem]
            if (item is ReplayViewItem && item.sydaZo.revoId == download.replay.revoId) {
                index = indexItem
                break
            }
        }
        if (index != -1) {
            // Adapter positions are shifted by one because of the player at position 0
            notifyItemChanged(index + 1, Change.DL(download, progress ?: 0))
        }
    }

    /**
     * Replaces the whole list below the player. The old range is reported removed and the new
     * range inserted, both from position 1, so the player row is never rebound by this.
     */
    fun updateLocalItem(playerViewItemList: List<PlayerViewItem>) {
        logd("Test", "updateLocalItem")
        val previousValue = this.playerViewItemList.size
        this.playerViewItemList.clear()
        notifyItemRangeRemoved(1, previousValue)
        this.playerViewItemList.addAll(playerViewItemList)
        val nextValue = playerViewItemList.size
        notifyItemRangeInserted(1, nextValue)
    }

    /**
     * An empty payload list falls back to super, which in RecyclerView calls the two-argument
     * onBindViewHolder above for a full bind. Otherwise every Change in the list is applied in
     * order, and any non-Change payload is skipped.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = if (payloads.isEmpty()) {
        super.onBindViewHolder(holder, position, payloads)
    } else {
        payloads.filterIsInstance<Change>().forEach { event ->
            when (event) {
                is Change.Follow -> {
                    if (holder is ProgramButtonViewHolder) {
                        holder.setStateFollow(event.isFollowed)
                    }
                }

                is Change.DL -> {
                    if (holder is ReplayViewHolder) {
                        holder.setStateDownload(event.download, event.progress)
                    }
                }

                is Change.Notification -> {
                    if (holder is ProgramButtonViewHolder) {
                        holder.setNotificationButton(event.isEnabled)
                    }
                }

                is Change.WazeVisibility -> {
                    if (holder is PlayerViewHolder) {
                        holder.handleHeight(event.wazeIsVisible)
                    }
                }

                is Change.PlayerTitleMargin -> {
                    if (holder is PlayerViewHolder) {
                        holder.setTitleMargin(event.titleMargin)
                    }
                }

                is Change.FollowSubContent -> {
                    // The sub-content change is not applied piecemeal. The row is rebound from the
                    // list, which setFollowItem has already updated.
                    onBindViewHolder(holder, position)
                }

                else -> {}
            }
        }
    }

    /**
     * The extra slot is the player at position 0, so an empty list still shows the player.
     */
    override fun getItemCount(): Int = playerViewItemList.size + 1

    /**
     * The Triple is (progress on the 0..1000 scale, elapsed text, duration text). A null value
     * leaves the display unchanged.
     */
    fun handleLocalChange(informations: Triple<Int, String, String>?) = playerViewHolder?.handleLocalChange(informations)

    /**
     * Updates the progress display for the slider value the user is dragging, using the
     * connection's current metadata and buffered position.
     */
    fun seekBarTouched(progress: Int) = playerViewHolder?.seekBarTouched(musicServiceConnection, progress)

    fun setDesync(isDesync: Boolean) = playerViewHolder?.setDesync(isDesync)
    fun setSecondaryProgress(secondProgressThousandage: Int) = playerViewHolder?.setSecondaryProgress(secondProgressThousandage)

    fun setSpeed(speed: Float) = playerViewHolder?.setSpeed(speed)

    fun setStateFastForwardButton(isEnabled: Boolean) = playerViewHolder?.setStateFastForwardButton(isEnabled)

    fun setStateLeftButton(isEnabled: Boolean) = playerViewHolder?.setStateLeftButton(isEnabled)
    fun updateAdState(isPlayingAd: Boolean) = playerViewHolder?.updateAdState(isPlayingAd)

    fun updateNextState(hasNext: Boolean) = playerViewHolder?.updateNextState(hasNext)

    /**
     * Sent as a payload to position 0, so the player only recomputes its height and is not fully
     * rebound.
     */
    fun updatePlayerSize(wazeIsVisible: Boolean) = notifyItemChanged(0, Change.WazeVisibility(wazeIsVisible))

    fun updateSleepProgress(formattedTimeRemaining: String?) = playerViewHolder?.updateSleepProgress(formattedTimeRemaining)

    /**
     * One full-screen player layout. The view lookups are nullable, and every use goes through a
     * safe call, so layouts without some of these views still work. The holder implements the ad
     * companion listener so it can swap the cover image for a companion ad.
     */
    class PlayerViewHolder(
        val activity: Activity,
        view: View,
        val onClickParticipate: (revoId: String) -> Unit,
        val onClickQect: (revoId: String) -> Unit,
        val onClickVideo: (revoId: String, url: String, isReplay: Boolean) -> Unit,
        private val insets: WindowInsetsCompat?,
        val playerClickEvent: PlayerClickEvent,
        private val onClickPlaylist: () -> Unit
    ) : RecyclerView.ViewHolder(view), AdCompanionView.Listener {
        private val playerRoot = itemView.findViewById<ConstraintLayout>(R.id.includePlayerRoot)
        private val backToLiveButton = itemView.findViewById<ImageButton>(R.id.btnBackToLivePlayer)
        private val backToStartButton = itemView.findViewById<ImageButton>(R.id.btnBackStartPlayer)
        private val companionView: AdCompanionView? = itemView.findViewById(R.id.companionView)
        private val contextualControls: ConstraintLayout = itemView.findViewById(R.id.playerContextualControls)
        private val currentTimeText = itemView.findViewById<TextView>(R.id.currentTimePositionPlayer)
        private val durationText = itemView.findViewById<TextView>(R.id.durationPlayer)
        val endPlaceHolder = itemView.findViewById<View>(R.id.backgroundEndPlaceHolderProgressBar)
        private val fastForwardButton = itemView.findViewById<ImageButton>(R.id.btnFastForwardPlayer)
        // The click on this button calls playerClickEvent.next(), and updateAdState and
        // updateNextState control whether it is enabled.
        private val goToAppButton = itemView.findViewById<ImageButton>(com.tapptic.rtl2.R.id.goToAppButton)
        private val headerContent = itemView.findViewById<View>(R.id.headerContentPlayer)
        private val headerTitle = itemView.findViewById<TextView>(R.id.titleContentHeaderPlayer)
        private val liveReplayImage = itemView.findViewById<ImageView>(R.id.imageLiveReplayPlayed)
        private val liveReplayLayout = itemView.findViewById<FrameLayout>(R.id.imageLiveReplayLayout)
        private val liveReplayPeople = itemView.findViewById<TextView>(R.id.peopleLiveReplayPlayer)
        val liveReplayProgress = itemView.findViewById<ProgressBar>(R.id.backgroundProgressLiveReplayPlayed)
        private val liveReplayTitle = itemView.findViewById<TextView>(R.id.titleLiveReplayPlayer)
        private val loadingView = itemView.findViewById<View>(R.id.loadingPlayer)
        private val nextSongArtist = itemView.findViewById<View>(R.id.nextSongArtist)
        private val nextSongGroup = itemView.findViewById<View>(R.id.nextSongGroup)
        private val nextSongTitle = itemView.findViewById<View>(R.id.nextSongTitle)
        private val participateAssistText = itemView.findViewById<TextView>(R.id.textButtonAssistParticipate)
        private val participateButton = itemView.findViewById<View>(R.id.btnParticipateShow)
        private val pauseIcon = itemView.findViewById<ImageView>(R.id.pauseIconPlayer)
        private val playButton = itemView.findViewById<View>(R.id.btnPlayPlayer)
        private val playIcon = itemView.findViewById<View>(R.id.playIconPlayer)
        private val playbackSpeedButton = itemView.findViewById<TextView>(R.id.btnPlaybackSpeed)
        private val playerReplayPodcastsControls: ConstraintLayout = itemView.findViewById(R.id.playerReplayPodcastsControls)
        private val playlistButton = itemView.findViewById<ImageButton>(R.id.btnPlaylist)
        private val previousButton = itemView.findViewById<ImageButton>(R.id.btnPrevious)
        private val previousSongArtist = itemView.findViewById<View>(R.id.previousSongArtist)
        private val previousSongGroup = itemView.findViewById<View>(R.id.previousSongGroup)
        private val previousSongTitle = itemView.findViewById<View>(R.id.previousSongTitle)
        private val qectButton = itemView.findViewById<View>(R.id.btnQect)
        private val rewindButton = itemView.findViewById<ImageButton>(R.id.btnRewindPlayer)
        val seekBar = itemView.findViewById<SeekBar>(R.id.seekBarProgressPlayer)
        private val sleepModeButton = itemView.findViewById<LinearLayout>(R.id.sleepMode)
        private val sleepModeIcon = itemView.findViewById<ImageView>(R.id.icSleepMode)
        val startPlaceHolder = itemView.findViewById<View>(R.id.backgroundStartPlaceHolderProgressBar)
        private val titleToolbar = itemView.findViewById<MarqueeTextView>(R.id.titleToolbarPlayer)
        private val videoButton = itemView.findViewById<ConstraintLayout>(R.id.btnVideo)
        private val watchButtonText = videoButton?.findViewById<TextView>(R.id.textBtnWatchDetailSound)
        private val webRadioPlaceHolder = itemView.findViewById<View>(R.id.webRadioGlobalPlaceHolder)

        private val exitPlaceHolder = itemView.findViewById<View>(R.id.placeHolderExitPlayer)
        private val progressView = itemView.findViewById<View>(R.id.progress)

        // The title shown in the toolbar whenever no ad is playing. updateMetadata and
        // updateAdState both choose between it and the ads string.
        private var playerTitle = ""
        // Last known "has next item" value. updateAdState reads it to decide whether the next
        // button may be re-enabled once an ad ends.
        private var hasNextItem = false
        // When true, the rewind and fast-forward setters keep their buttons disabled at half
        // alpha, whatever value they are given.
        private var isAdPlaying = false
        // Set only by bind. While true, setStateLeftButton hides both live/start buttons and shows
        // the speed button, and updateAdState also drives the previous, playlist and next buttons.
        private var isReplay = false
        // True between start and stop of a seek bar drag. bind and setProgress skip progress
        // updates during that time, so incoming positions do not move the thumb under the user's
        // finger.
        private var isTrackingTouch = false
        private var isWebRadio = false
        // The animator currently moving the progress bars. animateProgress detaches its listeners
        // before it starts another one.
        private var progressAnimator: ValueAnimator? = null
        // Null until the first bind with metadata, which is how bind detects a first bind and
        // resets progress to 0. The participate click handlers also read it at click time.
        private var currentMediaId: String? = null

        // Marks the holder non-recyclable and switches off clipping on the replay controls
        // container so its children can draw outside its bounds. It also wires every control to
        // PlayerClickEvent.
        init {
            setIsRecyclable(false)
            with(playerReplayPodcastsControls) {
                clipChildren = false
                clipToOutline = false
                clipToPadding = false
            }
            companionView?.setBackgroundColor(view.context.getColor(R.color.transparent))
            with(playerReplayPodcastsControls) {
                clipChildren = false
                clipToOutline = false
                clipToPadding = false
            }
            rewindButton?.setOnClickListener { playerClickEvent.rewindFifteenSeconds() }
            fastForwardButton?.setOnClickListener { playerClickEvent.fastForwardFifteenSeconds() }
            backToStartButton?.setOnClickListener { playerClickEvent.backToStart() }
            backToLiveButton?.setOnClickListener { playerClickEvent.backToLive() }
            playButton?.setOnClickListener { playerClickEvent.playPause() }
            goToAppButton?.setOnClickListener { playerClickEvent.next() }
            previousButton?.setOnClickListener { playerClickEvent.previous() }
            playbackSpeedButton?.setOnClickListener { playerClickEvent.playbackSpeed() }
            sleepModeButton?.setOnClickListener { playerClickEvent.sleepMode() }
            // OnOneOffClickListener routes clicks to onSingleClick, which opens the playlist.
            playlistButton?.setOnClickListener(object : OnOneOffClickListener() {
                override fun onSingleClick(v: View?) {
                    onClickPlaylist()
                }
            })

            // Progress events that come from code, such as animateProgress setting the bar, are
            // not passed on. Only changes made by the user reach playerClickEvent.progress.
            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) playerClickEvent.progress(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    playerClickEvent.startTrackingTouch()
                    isTrackingTouch = true
                }

                // The final progress is read before the flag is cleared and then passed to
                // stopTrackingTouch, so the listener receives the value where the drag ended.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val progressTemp = seekBar.progress
                    isTrackingTouch = false
                    playerClickEvent.stopTrackingTouch(progressTemp)
                }
            })
            companionView?.setListener(this)
        }

        // Shows or removes the next-song group. gone() frees its layout space, unlike invisible().
        fun setNextSong(isVisible: Boolean) {
            if (isVisible) {
                nextSongGroup?.visible()
            } else {
                nextSongGroup?.gone()
            }
        }

        fun setPreviousSong(isVisible: Boolean) {
            if (isVisible) {
                previousSongGroup?.visible()
            } else {
                previousSongGroup?.gone()
            }
        }

        // The video button appears only when the media carries a non-blank video URL. The
        // participate and Qect buttons are then set for the radio slug, the cover and header are
        // updated, and the toolbar title is chosen. The participate button is made visible first,
        // and each slug case may hide it again.
        fun updateMetadata(
            metadata: MediaMetadataCompat,
            isAssistable: Boolean,
            isParticipable: Boolean,
            headerText: String?
        ) {
            val title: CharSequence = metadata.description.title ?: ""
            val subtitle: CharSequence = metadata.description.subtitle ?: ""
            val iconUrl = metadata.description.iconUri?.toString()
            val radioSlug = metadata.getString("com.jaltevo.switch.media.radio.slug.key")
            val videoUrl = metadata.getString("com.jaltevo.switch.media.video.url.key")
            // Passed to onClickVideo as its isReplay argument, so the flag given to the callback
            // is the opposite of metadata.isReplay(). Keep that inversion in mind when reading the
            // callback's parameter name.
            val isNotReplay = !metadata.isReplay()
            // A duration of -1 means no known duration. Only then are the previous and next song
            // rows shown.
            val hasNoDuration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == -1L
            val isVideoUrlBlank = metadata.getString("com.jaltevo.switch.media.video.url.key").isNullOrBlank()
            if (isVideoUrlBlank) {
                videoButton?.visibility = View.GONE
                videoButton?.setOnClickListener(null)
            } else {
                videoButton?.visibility = View.VISIBLE
                videoButton?.setOnClickListener { onClickVideo(radioSlug.orEmpty(), videoUrl.orEmpty(), isNotReplay) }
            }
            participateButton?.visible()
            qectButton?.setOnClickListener { onClickQect(radioSlug.orEmpty()) }
            // Three literal slugs get their own button rules, and any other slug hides both
            // buttons while keeping their space. In the second slug case, the assist label takes
            // precedence over the participate label. When neither applies, both buttons become
            // invisible rather than gone, so the layout keeps its shape.
            when (radioSlug) {
                "rtl2" -> {
                    participateButton?.gone()
                    qectButton?.visible()
                }
                "rtl" -> {
                    if (isAssistable) {
                        participateAssistText?.setText(R.string.assistableBtnAloneTextPlayer)
                        qectButton?.gone()
                        participateButton?.setOnClickListener { onClickParticipate(currentMediaId.orEmpty()) }
                    } else if (isParticipable) {
                        participateAssistText?.setText(R.string.participableBtnAloneTextPlayer)
                        qectButton?.gone()
                        participateButton?.setOnClickListener { onClickParticipate(currentMediaId.orEmpty()) }
                    } else {
                        participateButton?.setOnClickListener(null)
                        participateButton?.invisible()
                        qectButton?.invisible()
                    }
                }
                "fun_radio" -> {
                    qectButton?.visible()
                    if (isParticipable) {
                        participateAssistText?.setText(R.string.participableBtnTextPlayer)
                        participateButton?.setOnClickListener { onClickParticipate(currentMediaId.orEmpty()) }
                    } else {
                        participateButton?.setOnClickListener(null)
                        participateButton?.gone()
                    }
                }
                else -> {
                    participateButton?.invisible()
                    qectButton?.invisible()
                }
            }
            // isRadioData is true here, so during a web radio session the web radio placeholder is
            // shown behind the cover.
            updateCover(title.toString(), subtitle.toString(), iconUrl.orEmpty(), true)
            // A null headerText removes the header block, while any non-null text, even empty,
            // shows it.
            if (headerText != null) {
                headerTitle?.text = headerText
                headerContent?.visible()
            } else {
                headerContent?.gone()
            }
            // Previous and next song visibility is applied through launchMain, nested inside
            // launchIo, so it is not set synchronously with the rest of this method.
            launchIo {
                launchMain {
                    setPreviousSong(hasNoDuration)
                    setNextSong(hasNoDuration)
                }
            }
            // While an ad is playing the toolbar shows the ads label. updateAdState restores
            // playerTitle when the ad ends.
            titleToolbar?.text = if (isAdPlaying) itemView.context.getString(R.string.ads) else playerTitle
        }

        // Rebuilds the whole player from metadata: stop or pause icon, progress, which control set
        // is visible, header and cover, ad state and height. With null metadata nothing changes at
        // all, not even currentMediaId.
        @SuppressLint("SetTextI18n")
        fun bind(musicServiceConnection: MusicServiceConnection, newMedia: MediaMetadataCompat? = null) {
            val metadata = newMedia ?: musicServiceConnection.curPlayingSong.value
            val mediaId = metadata?.description?.mediaId ?: ""
            // Read from the metadata but not used below.
            val title = metadata?.getString("com.jaltevo.switch.media.radio.title.key")
            // A local value that shadows the property of the same name. The branches below copy it
            // into this.playerTitle explicitly.
            val playerTitle: String = metadata?.getString("com.jaltevo.switch.media.player.title.key").orEmpty()
            // True when the media has no known duration
            val isLive = (metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: -1) == -1L
            // True only for the first bind with metadata on this holder. Together with live-edge
            // media, this resets the bar to 0 without animation.
            val restart = currentMediaId == null
            if (metadata != null) {
                currentMediaId = mediaId
                // Both flags are cleared before the branches, so a media change from replay to
                // live does not keep replay-only behaviour. Only the matching branch sets one of
                // them back to true.
                isWebRadio = false
                isReplay = false
                if (metadata.isWebRadio()) {
                    pauseIcon?.setImageResource(R.drawable.ic_stop)
                } else {
                    pauseIcon?.setImageResource(R.drawable.ic_pause)
                }

                if (restart || metadata.isConstrainToLiveEdge()) {
                    animateProgress(0, false)
                }

                val mediaPosition = musicServiceConnection.mediaPosition.value
                val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                // Progress is restored from the last known position only for media not held at the
                // live edge. For example, a position halfway through a known duration gives
                // progress 500 on the 0..1000 scale, and it is animated only when the user is not
                // dragging.
                if (mediaPosition != null && !metadata.isConstrainToLiveEdge()) {
                    val (progress, timeElapsed, durationTemp) = mediaPosition.toDisplayProgress(duration)
                    if (!isTrackingTouch) {
                        durationText?.text = durationTemp
                        currentTimeText?.text = timeElapsed
                        animateProgress(progress, true)
                    }
                }

                // Both control groups start hidden, and the live-with-data and replay branches
                // show the one they need.
                playerReplayPodcastsControls.invisible()
                contextualControls.invisible()

                // metadata.isLive() is the media's own live flag, while the local isLive only
                // means the duration is -1. This branch handles live media with a known duration.
                // The full controls and header are used only when the timetable's current radio id
                // equals this media id and a current programme is known.
                if (metadata.isLive() && !isLive) {
                    this.playerTitle = playerTitle
                    watchButtonText?.text = "Direct"
                    val switchTimetable = GoPlayer.get().timetable as? SwitchTimetable
                    val currentRadio = switchTimetable?.currentRadio
                    val currentContent = switchTimetable?.currentContent
                    if (currentRadio?.id == metadata.description.mediaId && currentContent != null) {
                        logd("--BindPlayer--", "isLive with data")
                        setControlsVisibility(true)
                        contextualControls.visible()
                        setDesync(musicServiceConnection.isDesync.value ?: false)
                        // Uses the current programme's assist and participate flags, plus a fixed
                        // header text that makes the about-the-programme header visible.
                        updateMetadata(
                            metadata,
                            currentContent.isAssistable,
                            currentContent.isParticipable,
                            "À propos de l’émission"
                        )
                        with(itemView) {
                            setPadding(0, 0, 0, insets?.systemWindowInsetBottom ?: 0)
                        }
                    } else {
                        logd("--BindPlayer--", "isLive without data")
                        setControlsVisibility(false)
                        updateMetadata(metadata, false, false, null)
                    }
                } else if (metadata.isLive() && isLive) {
                    logd("--BindPlayer--", "isLive without data 2")
                    this.playerTitle = playerTitle
                    watchButtonText?.text = "Direct"
                    setControlsVisibility(false)
                    updateMetadata(metadata, false, false, null)
                } else if (metadata.isWebRadio()) {
                    isWebRadio = true
                    this.playerTitle = playerTitle
                    watchButtonText?.text = "Direct"
                    setControlsVisibility(false)
                    updateMetadata(metadata, false, false, null)
                } else if (metadata.isReplay()) {
                    isReplay = true
                    this.playerTitle = playerTitle
                    setControlsVisibility(true)
                    setStateFastForwardButton(true)
                    setRewindButtonState(true)
                    setStateLeftButton(false)
                    playerReplayPodcastsControls.visible()
                    musicServiceConnection.playbackSpeed.value?.let { speed -> setSpeed(speed) }
                    // Next counts as available only when the connection reports a next item and
                    // reports no ad playing. A null isPlayingAd fails the == false check, so next
                    // is treated as unavailable.
                    hasNextItem = musicServiceConnection.hasNextItem.value == true && musicServiceConnection.isPlayingAd.value == false
                    launchMain {
                        setPreviousSong(false)
                        setNextSong(false)
                        // Episode details are bound inside the same launchMain block, after
                        // previous and next song are hidden.
                        bindEpisodeInfo(metadata)
                    }

                    with(itemView) {
                        setPadding(0, 0, 0, insets?.systemWindowInsetBottom ?: 0)
                    }
                }

                // Only switches the ad state on here. Turning it off again happens only through
                // updateAdState(false) from outside.
                if (musicServiceConnection.isPlayingAd.value == true) {
                    updateAdState(true)
                }

                // With no argument, the height comes from the navigation bar's current visibility
                // in the activity.
                handleHeight()
            }
        }

        // Rewind stays disabled at half alpha while an ad plays, even when isEnabled is true.
        fun setRewindButtonState(isEnabled: Boolean) {
            rewindButton?.let { view ->
                view.isEnabled = isEnabled && !isAdPlaying
                view.alpha = if (isEnabled && !isAdPlaying) 1.0f else 0.5f
            }
        }

        // Uses INVISIBLE rather than GONE, so the hidden progress and seek controls keep their
        // space and the layout does not shift between live and replay.
        fun setControlsVisibility(isVisible: Boolean) {
            progressView?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            rewindButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            fastForwardButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            backToStartButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            backToLiveButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            participateButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        // When a companion ad shows, it fades in over the cover image, and the image fades back in
        // when the ad ends.
        override fun didDisplayAd(adCompanionView: AdCompanionView) {
            liveReplayImage?.fadeOut()
            companionView?.fadeIn()
        }

        override fun didEndDisplay(adCompanionView: AdCompanionView) {
            liveReplayImage?.fadeIn()
            companionView?.fadeOut(0.1f)
        }

        override fun didFailToDisplayAd(adCompanionView: AdCompanionView, error: Error) {}

        override fun onRenderProcessGone(adCompanionView: AdCompanionView, didCrash: Boolean) {}

        override fun shouldOverrideClickThrough(adCompanionView: AdCompanionView, uri: Uri): Boolean = false

        override fun willLeaveApplication(adCompanionView: AdCompanionView) {}

        override fun willLoadAd(adCompanionView: AdCompanionView) {}

        // Player height in pixels: the screen height converted from dp, plus the insets, minus the
        // navigation bar height when that bar is visible. A null argument reads the bar's current
        // visibility, and outside MainActivity the height is 0. For example, if dpToPx turns 800
        // into 1600, with top inset 50 and bottom inset 40, a hidden bar gives 1690. A visible bar
        // of height 120 gives 1600 - 120 + 50 + 50 + 40 = 1620.
        fun handleHeight(wazeIsVisible: Boolean? = null) {
            val height: Int = if (activity is MainActivity) {
                val topInsets = insets?.systemWindowInsetTop ?: 0
                val bottomInsets = insets?.systemWindowInsetBottom ?: 0
                if (wazeIsVisible == true) {
                    with(itemView.context) {
                        dpToPx(itemView.resources.configuration.screenHeightDp).roundToInt() - activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).height + topInsets + topInsets + bottomInsets
                    }
                } else if (wazeIsVisible == false) {
                    with(itemView.context) {
                        dpToPx(itemView.resources.configuration.screenHeightDp).roundToInt() + topInsets + bottomInsets
                    }
                } else {
                    if (activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).visibility == View.VISIBLE) {
                        logd("--WazeVisibility--", "waze height visible")
                        with(itemView.context) {
                            dpToPx(itemView.resources.configuration.screenHeightDp).roundToInt() - activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).height + topInsets + topInsets + bottomInsets
                        }
                    } else {
                        logd("--WazeVisibility--", "waze height gone")
                        with(itemView.context) {
                            dpToPx(itemView.resources.configuration.screenHeightDp).roundToInt() + topInsets + bottomInsets
                        }
                    }
                }
            } else {
                0
            }
            // Caps the cover width at 80 percent of the screen width. If dpToPx turns 400 into
            // 800, the cap is 640 px.
            liveReplayLayout?.let { view ->
                val layoutParams = view.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintMaxWidth =
                        (itemView.context.dpToPx(itemView.resources.configuration.screenWidthDp) * 0.8).roundToInt()
                }
                view.layoutParams = layoutParams
            }
            // Pushes the exit placeholder below the status bar by adding the top inset to the
            // dimension resource margin.
            exitPlaceHolder?.let { view ->
                val layoutParams = view.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = itemView.context.dimensInPx(R.dimen.marginTopExitButtonFullPlayer) + (insets?.systemWindowInsetTop ?: 0)
                }
                view.layoutParams = layoutParams
            }
            // The new height is written into RecyclerView.LayoutParams and set again, so the row
            // is laid out at that height.
            itemView.layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams).apply { this.height = height }
        }

        fun handleLocalChange(informations: Triple<Int, String, String>?) {
            informations?.let {
                durationText?.text = it.third
                currentTimeText?.text = it.second
                animateProgress(it.first, true)
            }
        }

        // Previews the dragged position without seeking. It runs only for live or replay media
        // with a known duration. The target is duration / 1000 times the slider value, for example
        // 600000 ms at 250 gives 150000 ms. Live media cannot be dragged past the buffered
        // position: if the slider reaches or passes it, the bars and texts snap back to the
        // buffered values.
        fun seekBarTouched(musicServiceConnection: MusicServiceConnection, newProgress: Int) {
            val metadata = musicServiceConnection.curPlayingSong.value
            val duration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: -1
            val position = musicServiceConnection.bufferedPosition.value ?: 0L
            if ((metadata?.isLive() == true || metadata?.isReplay() == true) && duration != -1L) {
                val expectedPosition = (duration / 1000f * newProgress).roundToLong()
                val mediaPosition = position.toDisplayProgress(duration)
                val expectedProgress = expectedPosition.toDisplayProgress(duration)
                val progress = mediaPosition.first
                val txtDuration = durationText
                val txtCurrentTimeText = currentTimeText
                if (newProgress >= progress && metadata?.isLive() == true) {
                    liveReplayProgress?.progress = mediaPosition.first
                    seekBar?.progress = mediaPosition.first
                    txtCurrentTimeText?.text = mediaPosition.second
                    txtDuration?.text = mediaPosition.third
                } else {
                    liveReplayProgress?.progress = newProgress
                    txtCurrentTimeText?.text = expectedProgress.second
                    txtDuration?.text = expectedProgress.third
                }
            }
        }

        // When out of sync, the back-to-live button is shown and fast-forward is enabled. When in
        // sync, the back-to-start button is shown and fast-forward is disabled, since playback is
        // already at the edge.
        fun setDesync(isDesync: Boolean) {
            if (isDesync) {
                setStateLeftButton(true)
                setStateFastForwardButton(true)
            } else {
                setStateLeftButton(false)
                setStateFastForwardButton(false)
            }
        }

        // Skipped while the user is dragging, so the thumb is not pulled back mid-gesture. The
        // remaining-time text goes into durationText.
        fun setProgress(progressThousandage: Int, progressToDisplay: String, progressRemainingToDisplay: String) {
            if (!isTrackingTouch) {
                durationText?.text = progressRemainingToDisplay
                currentTimeText?.text = progressToDisplay
                animateProgress(progressThousandage, true)
            }
        }

        fun setSecondaryProgress(secondProgressThousandage: Int) {
            seekBar?.secondaryProgress = secondProgressThousandage
        }

        // For example, speed 1f shows "x1" and 1.5f shows "x1.5". Any other value is printed with
        // Kotlin's default Float formatting.
        @SuppressLint("SetTextI18n")
        fun setSpeed(speed: Float) {
            playbackSpeedButton?.text = if (speed == 1f) "x1" else "x$speed"
        }

        // Only one of play icon, pause icon and spinner is shown. Any state other than playing,
        // paused or buffering, including a null state, shows the play icon.
        fun setState(state: PlaybackStateCompat?) {
            when (state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    playIcon?.gone()
                    pauseIcon?.visible()
                    loadingView?.gone()
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    playIcon?.visible()
                    pauseIcon?.gone()
                    loadingView?.gone()
                }
                PlaybackStateCompat.STATE_BUFFERING -> {
                    playIcon?.gone()
                    pauseIcon?.gone()
                    loadingView?.visible()
                }
                else -> {
                    playIcon?.visible()
                    pauseIcon?.gone()
                    loadingView?.gone()
                }
            }
        }

        // Same rule as rewind: an ad forces the button to disabled at half alpha.
        fun setStateFastForwardButton(isEnabled: Boolean) {
            fastForwardButton?.let { view ->
                view.isEnabled = isEnabled && !isAdPlaying
                view.alpha = if (isEnabled && !isAdPlaying) 1.0f else 0.5f
            }
        }

        // The left slot holds either back-to-live or back-to-start, depending on isDirectShown. In
        // replay both are hidden and the speed button is shown instead, so the argument is ignored
        // there.
        fun setStateLeftButton(isDirectShown: Boolean) {
            val directButton = backToLiveButton
            val directERRoundButton = backToStartButton
            if (isReplay) {
                directERRoundButton?.gone()
                directButton?.gone()
                playbackSpeedButton?.visible()
            } else {
                if (isDirectShown) {
                    directERRoundButton?.gone()
                    directButton?.visible()
                } else {
                    directButton?.gone()
                    directERRoundButton?.visible()
                }
            }
        }

        // Applies the same margin on both sides of the marquee title, keeping it centred.
        fun setTitleMargin(titleMargin: Int) {
            titleToolbar?.let { view ->
                view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.marginStart = titleMargin
                    this.marginEnd = titleMargin
                }
            }
        }

        // Stores the flag first, because the rewind and fast-forward setters read it. While an ad
        // plays, every seek-related control is disabled at half alpha and the seek bar and time
        // texts are hidden. Previous, playlist and next are changed only in replay, and next comes
        // back only if hasNextItem is true.
        fun updateAdState(isPlayingAd: Boolean) {
            isAdPlaying = isPlayingAd
            val isEnabled = !isAdPlaying
            setStateFastForwardButton(isEnabled)
            setRewindButtonState(isEnabled)
            backToStartButton?.isEnabled = isEnabled
            backToLiveButton?.isEnabled = isEnabled
            playbackSpeedButton?.isEnabled = isEnabled
            if (isEnabled) {
                backToStartButton?.alpha = 1.0f
                backToLiveButton?.alpha = 1.0f
                playbackSpeedButton?.alpha = 1.0f
            } else {
                backToStartButton?.alpha = 0.5f
                backToLiveButton?.alpha = 0.5f
                playbackSpeedButton?.alpha = 0.5f
            }
            if (isReplay) {
                previousButton?.isEnabled = isEnabled
                playlistButton?.isEnabled = isEnabled
                val alpha = if (isEnabled) 1.0f else 0.5f
                previousButton?.alpha = alpha
                playlistButton?.alpha = alpha

                if (hasNextItem) {
                    goToAppButton?.isEnabled = isEnabled
                    goToAppButton?.alpha = alpha
                } else {
                    goToAppButton?.isEnabled = false
                    goToAppButton?.alpha = 0.5f
                }
            }

            if (isPlayingAd) {
                seekBar?.isEnabled = false
                liveReplayTitle?.isClickable = false
                liveReplayTitle?.alpha = 0.5f
                liveReplayPeople?.isClickable = false
                liveReplayPeople?.alpha = 0.5f
            } else {
                seekBar?.isEnabled = true
                liveReplayTitle?.isClickable = true
                liveReplayTitle?.alpha = 1.0f
                liveReplayPeople?.isClickable = true
                liveReplayPeople?.alpha = 1.0f
            }

            // Restores the saved title, or shows the ads label, so updateMetadata and this method
            // always agree on the toolbar text.
            titleToolbar?.text = if (isPlayingAd) itemView.context.getString(R.string.ads) else playerTitle
            seekBar?.invisibleIf(isPlayingAd)
            currentTimeText?.invisibleIf(isPlayingAd)
            durationText?.invisibleIf(isPlayingAd)
        }

        // The title and subtitle are always set. The image is replaced only when imageUrl is not
        // blank, so an empty URL keeps the previous cover. The swap is a flip: the cover turns to
        // -90 degrees, the new image loads while the cover is edge-on, then it jumps to -270 and
        // finishes at -360 so the new face turns into view.
        fun updateCover(title: String, subtitle: String, imageUrl: String, isRadioData: Boolean = false) {
            liveReplayTitle?.text = title
            liveReplayPeople?.text = subtitle
            if (imageUrl.isNotEmptyNorBlank()) {
                liveReplayLayout?.let { view ->
                    view.rotationY = 0f
                    val animator = view.animate()
                    // The camera distance grows with the view width, which limits perspective
                    // distortion during the flip.
                    view.cameraDistance = view.width * 10f
                    animator.rotationY(-90f)
                    animator.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            liveReplayImage?.let { image ->
                                image.loadImg(
                                    imageUrl,
                                    itemView.context.dimens(R.dimen.cornerRadiusImagePlayer).toDp
                                )
                                liveReplayLayout.cameraDistance = liveReplayLayout.width * 10f
                            }
                            view.rotationY = -270f
                            // Clearing the listener on the second rotation stops onAnimationEnd
                            // from running again and starting another flip.
                            animator.rotationY(-360f).setListener(null)
                        }
                    })
                    // The placeholder background is chosen as soon as the flip starts, not when it
                    // ends. Web radio has no rounded background, and its placeholder shows only
                    // for radio data.
                    if (isWebRadio) {
                        liveReplayImage?.background = null
                        if (isRadioData) webRadioPlaceHolder?.visible() else webRadioPlaceHolder?.gone()
                    } else {
                        liveReplayImage?.background = ContextCompat.getDrawable(view.context, R.drawable.place_holder_rounded_seven_light)
                        webRadioPlaceHolder?.gone()
                    }
                }
            }
        }

        // The value is always stored, but the button changes only in replay with no ad playing.
        // Otherwise updateAdState applies it later.
        fun updateNextState(hasNext: Boolean) {
            hasNextItem = hasNext
            if (isReplay && !isAdPlaying) {
                goToAppButton?.isEnabled = hasNext
                goToAppButton?.alpha = if (hasNext) 1.0f else 0.5f
                goToAppButton?.requestLayout()
            }
        }

        // A non-null remaining time means a sleep timer is running, which shows the filled moon on
        // a light background. A null value restores the outlined moon on the round white
        // background.
        fun updateSleepProgress(formattedTimeRemaining: String?) {
            formattedTimeRemaining?.let {
                sleepModeButton?.setBackgroundResource(R.drawable.background_btn_light)
                sleepModeIcon?.setImageResource(R.drawable.ic_moon_filled)
            } ?: run {
                sleepModeButton?.setBackgroundResource(R.drawable.btn_circle_white)
                sleepModeIcon?.setImageResource(R.drawable.ic_moon)
            }
        }

        // Moves the seek bar and the secondary progress bar together. A jump of 10 or less out of
        // 1000, or a call with animated = false, is applied at once; a value already shown is not
        // written again. Larger jumps are animated linearly over 500 ms, for example 100 to 400.
        // The old animator loses its listeners first so two animations cannot fight over the bars.
        // Without a seek bar nothing is changed.
        private fun animateProgress(progress: Int, animated: Boolean) {
            val previousProgress = seekBar?.progress

            progressAnimator?.removeAllUpdateListeners()
            if (previousProgress != null) {
                if (!animated || abs(progress - previousProgress) <= 10) {
                    if (progress != previousProgress) {
                        seekBar?.progress = progress
                        liveReplayProgress?.progress = progress
                    }
                } else {
                    progressAnimator = ValueAnimator.ofInt(previousProgress, progress).apply {
                        addUpdateListener { animation ->
                            val value = animation.animatedValue as Int
                            seekBar?.progress = value
                            liveReplayProgress?.progress = value
                        }
                        interpolator = LinearInterpolator()
                        duration = 500
                    }
                    progressAnimator?.start()
                }
            }
        }

        companion object {
            private const val DEFAULT_VALUE = 0
        }
    }
}

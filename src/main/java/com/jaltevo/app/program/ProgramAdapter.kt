/*
 * Shows a radio's program guide in a RecyclerView with three kinds of cell: an hour marker, a
 * main-program card with play, follow and notification controls, and a cell that holds a nested
 * horizontal grid of chronicles. The host reports changes through setIsFollow,
 * setIsFollowDisconnected, setIsFollowOnResume, setProgramNotification, updateCurrentItemState,
 * updateProgramChronicleList and handleDarkModeChange. Where needed these write fields on the
 * shared view items, and each then posts a Change payload. The payload-aware onBindViewHolder
 * applies that payload to the bound holder instead of rebinding the whole cell. A full bind, with
 * no payload, sets every view and wires click listeners back to the constructor lambdas. Playback
 * payloads for a chronicle cell go on to its inner ProgramChronicleAdapter, which keeps a playback
 * state for each chronicle and its own selected type index.
 */
package com.jaltevo.app.program

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.kebabNotification.NotificationButton
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.custom.LikeButton
import com.jaltevo.app.custom.ProgramChronicleDecoration
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.player.goplayer.scheduleId
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import payload.AdapterChange

/**
 * The list is only read here, but its items are changed in place (isFollowed, state,
 * indexTypeSelected), so the host's own references see those changes. Positions passed to notify
 * calls are indexes into this list, so its size and order must match what RecyclerView was last
 * told.
 */
class ProgramAdapter(
    private val programViewItemList: List<ProgramViewItem>,
    private val radio: Radio,
    private val mainContentClickListener: (Triple<Content, Schedule, List<People>>) -> Unit,
    private val playMainContentClickListener: (ProgramAsked) -> Unit,
    private val clickOnFollowContentListener: (ProgramMainContentViewItem) -> Unit,
    private val clickOnNotificationListener: (Content, NotificationSwitch.Type) -> Unit,
    private val chronicleClickListener: (Content, Schedule, Radio, List<People>) -> Unit,
    private val playChronicleClickListener: (Replay, Content, List<People>, Radio) -> Unit
) : RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder>() {

    /**
     * Only hour markers count; for example, at 14:20 a marker whose schedule runs from 14:00 to
     * 15:00 matches. When no marker spans the current time, or the list is empty, indexOfFirst
     * gives -1 and the result falls back to 0.
     */
    fun getIndexProgramNow(): Int {
        val now = Date()

        return programViewItemList.indexOfFirst { item ->
            item is ProgramHourViewItem &&
                    now.between(
                        item.schedule.dateStart,
                        item.schedule.dateEnd
                    )
        }.takeIf { it != -1 } ?: 0
    }

    /**
     * Each constant's ordinal is used as the int view type, and onCreateViewHolder maps it back
     * through values(), so both sides rely on the same constant order.
     */
    enum class ViewType { ProgramHour, ProgramMainContent, ProgramChronicleList }

    /**
     * The when has no else, so adding another ProgramViewItem subtype will not compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int) =
        when (programViewItemList[position]) {
            is ProgramHourViewItem -> ViewType.ProgramHour.ordinal
            is ProgramMainContentViewItem -> ViewType.ProgramMainContent.ordinal
            is ProgramChronicleListViewItem -> ViewType.ProgramChronicleList.ordinal
        }

    /**
     * These payloads go through notifyItemChanged or notifyItemRangeChanged to the payload
     * overloads of onBindViewHolder in both adapters. RecyclerView can hand several payloads for
     * one position over in a single list, so each receiver applies them in order.
     */
    object Change {
        object DarkMode: AdapterChange()
        data class Follow(val isFollowed: Boolean): AdapterChange()
        data class Notification(val isEnabled: Boolean): AdapterChange()
        data class UpdatePlayerState(val mediaPlaying: MediaMetadataCompat?,  val newState: PlaybackStateCompat?): AdapterChange()
        /**
         * Both indexes travel together so the receiver can skip the update when they are equal.
         */
        class TypeChronicle(val oldIndexType: Int, val newIndexType: Int): AdapterChange()
    }

    /**
     * indexOf matches by equals. When no item matches, nothing is changed or notified. The stored
     * flag is what a later full bind reads, while the Follow payload updates the button that is on
     * screen now.
     */
    fun setIsFollow(isFollowed: Boolean, programMainContentViewItem: ProgramMainContentViewItem) {
        programViewItemList.indexOf(programMainContentViewItem).takeIf { it != -1 }?.let { index ->
            (programViewItemList[index] as? ProgramMainContentViewItem)?.isFollowed = isFollowed
            notifyItemChanged(index, Change.Follow(isFollowed))
        }
    }

    /**
     * Every main-content item is cleared, then every position gets Follow(false). Hour and
     * chronicle holders ignore the payload, because the cast to ProgramMainContentViewHolder fails
     * for them.
     */
    fun setIsFollowDisconnected() {
        programViewItemList.forEachIndexed { _, programViewItem ->
            (programViewItem as? ProgramMainContentViewItem)?.isFollowed = false
        }

        notifyItemRangeChanged(0, itemCount, Change.Follow(false))
    }

    /**
     * Follow state is rebuilt from scratch by content id, so an empty subscription list unfollows
     * every card. Each main-content position is notified, even when its flag did not change.
     */
    fun setIsFollowOnResume(subscriptionList: List<SubscriptionContent>) {
        programViewItemList.forEachIndexed { index, programViewItem ->
            (programViewItem as? ProgramMainContentViewItem)?.let { item ->
                val isFollowed = subscriptionList.any { it.contentId == item.content.id }
                item.isFollowed = isFollowed
                notifyItemChanged(index, Change.Follow(isFollowed))
            }
        }
    }

    /**
     * Matching is by revoId, and every card for that program is updated. The notification is not
     * stored on the item; a full bind reads it again from BatchManager. The button counts as
     * enabled when live or replay alerts are on.
     */
    fun setProgramNotification(notification: ProgramNotification) {
        val viewItemsToUpdate = mutableListOf<Int>()

        programViewItemList.forEachIndexed { index, programViewItem ->
            (programViewItem as? ProgramMainContentViewItem)
                ?.takeIf { it.content.revoId == notification.programRevoId }
                ?.let { viewItemsToUpdate.add(index) }
        }

        viewItemsToUpdate.forEach {
            notifyItemChanged(it, Change.Notification(notification.isLiveOn || notification.isReplayOn ))
        }
    }

    /**
     * Only the first matching position is updated. A main-content card matches by its schedule id
     * or by one of its replay ids. A chronicle cell matches when any chronicle in any of its types
     * has a replay with the playing media id. State is stored here only on main-content items; a
     * chronicle's state is stored when the inner adapter applies the payload.
     */
    fun updateCurrentItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        programViewItemList.indexOfFirst {
            when(it) {
                is ProgramMainContentViewItem ->
                    it.schedule.id == mediaPlaying.scheduleId() ||
                            it.schedule.replayList.any { replay ->
                                replay.id == mediaPlaying.mediaId()
                            }
                is ProgramChronicleListViewItem ->
                    it.dataList.any { chronicle ->
                        chronicle.chronicleList.any { item ->
                            item.schedule.replayList.any { replay ->
                                replay.id == mediaPlaying.mediaId()
                            }
                        }
                    }
                else -> false
            }
        }.takeIf { it != -1 }?.let { index ->
            (programViewItemList[index] as? ProgramMainContentViewItem)?.state = state
            notifyItemChanged(index, Change.UpdatePlayerState(mediaPlaying, state))
        }
    }

    /**
     * indexOfCell must be a valid index, or the list lookup throws. The old index is read before
     * being overwritten so the payload can carry both values; positions holding other item kinds
     * are ignored.
     */
    fun updateProgramChronicleList(indexOfCell: Int, indexOfTypeClicked: Int) {
        programViewItemList[indexOfCell].let { item ->
            (item as? ProgramChronicleListViewItem)?.let {
                val oldValueIndex = it.indexTypeSelected
                it.indexTypeSelected = indexOfTypeClicked
                notifyItemChanged(indexOfCell, Change.TypeChronicle(oldValueIndex, indexOfTypeClicked))
            }
        }
    }

    /**
     * Every position gets the DarkMode payload, and each holder animates from its current colors
     * to the colors of the active theme.
     */
    fun handleDarkModeChange(firstVisiblePosition: Int?, lastVisiblePosition: Int?) {
        notifyItemRangeChanged(0, itemCount, Change.DarkMode)
    }

    /**
     * The bottom padding is captured once from the inflated layout. onBindViewHolder adds extra
     * padding to the last row and must be able to put the original back when a recycled holder
     * moves to another position.
     */
    abstract class ProgramViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val initialPaddingBottom = view.paddingBottom
        abstract fun handleDarkModeChange()
    }

    class ProgramHourViewHolder(view: View): ProgramViewHolder(view) {

        companion object {
            private const val defaultIndex = 0
        }

        private val indicatorView = itemView.findViewById<View>(R.id.indicatorRadioProgramHour)
        val dateText = itemView.findViewById<TextView>(R.id.radioProgramHour)

        /**
         * A new oval drawable filled with the radio's logo color is built on every bind. The text
         * color is read from resources each time, so the current theme applies.
         */
        fun bind(programHourViewItem: ProgramHourViewItem) {
            indicatorView.background =
                GradientDrawable().apply {
                    setColor(programHourViewItem.radio.backgroundLogoColor)
                    shape = GradientDrawable.OVAL
                }

            dateText.text = programHourViewItem.schedule.programDateData
            dateText.setTextColor(itemView.context.color(R.color.textItemProgramHour))
        }

        /**
         * Fades the hour text from its current color to the theme's color over 250 ms; the
         * indicator dot is not touched.
         */
        override fun handleDarkModeChange() {
            val initialColor = dateText.textColors.defaultColor
            val endColor = itemView.context.color(R.color.textItemProgramHour)

            val buttonColorAnim = ValueAnimator.ofArgb(initialColor, endColor)
            buttonColorAnim.duration = 250
            buttonColorAnim.addUpdateListener { animator ->
                (animator.animatedValue as? Int)?.let { value ->
                    dateText.setTextColor(value)
                }
            }
            buttonColorAnim.start()
        }
    }

    /**
     * The holder is its own Glide RequestListener, so the image group is shown or hidden according
     * to the result of the load.
     */
    class ProgramMainContentViewHolder(
        view: View,
        val clickOnFollowContentListener: (ProgramMainContentViewItem) -> Unit,
        val clickOnNotificationListener: (Content, NotificationSwitch.Type) -> Unit,
    ) : ProgramViewHolder(view), RequestListener<Drawable> {

        companion object {
            private const val defaultIndex = 0
        }

        private val imageView = itemView.findViewById<ImageView>(R.id.imageProgramMainContent)
        private val liveIndicator = itemView.findViewById<View>(R.id.indicatorLiveProgramMainContent)
        private val playButton = itemView.findViewById<View>(R.id.playBtnProgramMainContent)
        val titleText = itemView.findViewById<TextView>(R.id.titleProgramMainContent)
        val peopleText = itemView.findViewById<TextView>(R.id.peopleProgramMainContent)
        private val imageGroup = itemView.findViewById<Group>(R.id.groupImageProgramMainContent)

        private val playIcon = itemView.findViewById<View>(R.id.playIconProgramMainContent)
        private val pauseIcon = itemView.findViewById<View>(R.id.pauseIconProgramMainContent)
        private val loadingIcon = itemView.findViewById<View>(R.id.loadingProgramMainContent)
        private val notificationButton = itemView.findViewById<NotificationButton>(com.tapptic.rtl2.R.id.notificationButton)
        val followButton = itemView.findViewById<LikeButton>(R.id.followButtonProgramMainContent)

        fun bind(
            programMainContentViewItem: ProgramMainContentViewItem,
            mainContentClickListener: (Triple<Content, Schedule, List<People>>) -> Unit,
            playMainContentClickListener: (ProgramAsked) -> Unit
        ) {
            // Picks the first audio replay whose url is neither null nor blank; this is what the
            // play button uses when the program is not live.
            val firstAudioReplayAvailable = programMainContentViewItem.schedule.replayList.firstOrNull { replay ->
                replay.type == Replay.Type.Audio &&
                        replay.url?.let { url -> url.isNotBlank() && url.isNotEmpty() } == true
            }

            // Playback icons are set from the state stored by updateCurrentItemState, so a
            // recycled card shows the right icon.
            internalHandleState(programMainContentViewItem.state)

            // The schedule's horizontal image comes first. When the schedule has no image list, or
            // none of its images is horizontal, the chain yields null and the content's horizontal
            // image is used.
            val image = programMainContentViewItem.schedule.imageList
                ?.firstOrNull { it.type == ImageFlux.Type.Horizontal }
                ?.url
                ?: programMainContentViewItem.content.imageList
                    .firstOrNull { it.type ==  ImageFlux.Type.Horizontal }
                    ?.url

            // With a usable url the group keeps its current visibility until Glide calls
            // onResourceReady or onLoadFailed. A null, empty or blank url hides it at once.
            image?.takeIf { it.isNotEmpty() && it.isNotBlank() }?.let {
                imageView.loadImg(image, radius = 5, listener = this)
            } ?: imageGroup.invisible()

            // A schedule title overrides the content title.
            titleText.text = programMainContentViewItem.schedule.title
                ?: programMainContentViewItem.content.title

            peopleText.text = programMainContentViewItem.peopleList.getFullName(" & ")

            // Live is decided once, at bind time, so a card does not switch to live as time passes
            // until it is bound again. A live card plays the live stream. Otherwise the card plays
            // the first audio replay, or hides the play button when there is none.
            if (Date().between(
                    programMainContentViewItem.schedule.dateStart,
                    programMainContentViewItem.schedule.dateEnd
                )
            ) {
                liveIndicator.visible()
                playButton.visible()
                playButton.setOnClickListener {
                    playMainContentClickListener(
                        ProgramAsked.Live(
                            programMainContentViewItem.schedule,
                            programMainContentViewItem.content,
                            programMainContentViewItem.peopleList
                        )
                    )
                }
            } else {
                liveIndicator.gone()
                if (firstAudioReplayAvailable != null) {
                    playButton.visible()
                    playButton.setOnClickListener {
                        playMainContentClickListener(
                            ProgramAsked.ReplayPodcast(
                                firstAudioReplayAvailable,
                                programMainContentViewItem.content,
                                programMainContentViewItem.peopleList
                            )
                        )
                    }
                } else {
                    playButton.gone()
                }
            }

            // Tapping anywhere else on the card sends content, schedule and people to the host.
            itemView.setOnClickListener {
                mainContentClickListener(
                    Triple(
                        programMainContentViewItem.content,
                        programMainContentViewItem.schedule,
                        programMainContentViewItem.peopleList
                    )
                )
            }

            titleText.setTextColor(itemView.context.color(R.color.textItemProgramHour))
            peopleText.setTextColor(itemView.context.color(R.color.textItemProgramHour))

            // Notification state
            val content = programMainContentViewItem.content
            // Looks up the notification by the content's revoId; a null result counts as live and
            // replay both off, so the button starts disabled.
            val notification = BatchManager.getProgramNotification(content.revoId)
            val isLiveOn = notification?.isLiveOn ?: false
            val isReplayOn = notification?.isReplayOn ?: false
            notificationButton.setState(isLiveOn || isReplayOn)
            // Each tap builds a ProgramMainContentClickLambda from the content and this holder,
            // then invokes it.
            notificationButton.setOnClickListener { ProgramMainContentClickLambda(content, this)() }

            // Follow state
            setFollowButton(programMainContentViewItem.isFollowed)
            // The listener hands back the same item object, so the host can pass it straight to
            // setIsFollow.
            followButton.setOnClickListener { clickOnFollowContentListener(programMainContentViewItem) }
        }

        /**
         * Only the title color is animated here; peopleText gets its theme color on the next full
         * bind.
         */
        override fun handleDarkModeChange() {
            val initialColor = titleText.textColors.defaultColor
            val endColor = itemView.context.color(R.color.textItemProgramHour)

            val buttonColorAnim = ValueAnimator.ofArgb(initialColor, endColor)
            buttonColorAnim.duration = 250
            buttonColorAnim.addUpdateListener { animator ->
                (animator.animatedValue as? Int)?.let { value ->
                    titleText.setTextColor(value)
                }
            }
            buttonColorAnim.start()
        }

        /**
         * Buffering shows the loader, playing shows pause, and every other state shows the play
         * icon, including null, paused and stopped.
         */
        fun internalHandleState(playbackState: PlaybackStateCompat? = null) {
            when (playbackState?.state) {
                PlaybackStateCompat.STATE_BUFFERING -> {
                    playIcon.gone()
                    pauseIcon.gone()
                    loadingIcon.visible()
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    playIcon.gone()
                    pauseIcon.visible()
                    loadingIcon.gone()
                }
                else -> {
                    playIcon.visible()
                    pauseIcon.gone()
                    loadingIcon.gone()
                }
            }
        }

        /**
         * Returning false lets Glide go on and update the target as it normally does after a
         * failure; hiding the group is the only extra step.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            imageGroup.invisible()
            return false
        }

        /**
         * Shared by the full bind and by the Follow payload, so both paths render the flag the
         * same way.
         */
        fun setFollowButton(isFollowed: Boolean) = if (isFollowed) followButton.setFollowed() else followButton.setIsNotFollowed()

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The image group is shown only once a drawable has arrived.
            imageGroup.visible()
            return false
        }

        /**
         * Applied by the Notification payload without reading BatchManager again.
         */
        fun setNotificationButton(isEnabled: Boolean) {
            notificationButton.setState(isEnabled)
        }
    }

    class ProgramChronicleListViewHolder(
        view: View,
        radio: Radio
    ): ProgramViewHolder(view) {

        companion object

        private val chronicleRecyclerView =
            itemView.findViewById<RecyclerView>(R.id.programChronicleList)

        /**
         * Called once, from onCreateViewHolder. Calling it from bind would add one more decoration
         * to the same RecyclerView each time the holder is recycled.
         */
        fun addItemDecoration() {
            val verticalSpace = itemView.context.dimensInPx(R.dimen.programChronicleDecorationVerticalSpace)
            val horizontalSpace = itemView.context.dimensInPx(R.dimen.programChronicleDecorationHorizontalSpace)

            val itemDecoration = ProgramChronicleDecoration(verticalSpace, horizontalSpace)
            
            chronicleRecyclerView.addItemDecoration(itemDecoration)
        }

        fun bind(
            programChronicleListViewItem: ProgramChronicleListViewItem,
            indexOfCellSelected: Int,
            programChronicleClickListener: (Content, Schedule, Radio, List<People>) -> Unit,
            programChroniclePlayClickListener: (Replay, Content, List<People>, Radio) -> Unit
        ) {
            // Requires a non-empty dataList. The size of the first type becomes the span count,
            // clamped to 1..3; for example 0 gives 1, 2 gives 2 and 5 gives 3. For a horizontal
            // grid, the span count is the number of rows.
            val columnCount = programChronicleListViewItem.dataList
                .first()
                .chronicleList
                .size
                .let { if (it == 0) 1 else if (it > 3) 3 else it }
            val snapHelper = LinearSnapHelper()

            chronicleRecyclerView.apply {
                // attachToRecyclerView throws when an OnFlingListener is already set, and a
                // recycled holder still has the snap helper from its previous bind, so the old one
                // is cleared first.
                onFlingListener = null
                snapHelper.attachToRecyclerView(this)

                layoutManager = GridLayoutManager(
                    itemView.context,
                    columnCount,
                    GridLayoutManager.HORIZONTAL,
                    false
                )

                // A new adapter is built on every full bind, so its selectedIndex starts again at
                // 0 and it shows allChronicleList. A type selected earlier is reapplied just
                // after, through updateTypeSelected.
                adapter = ProgramChronicleAdapter(
                    chronicleProgramList = programChronicleListViewItem.allChronicleList,
                    chronicleClickListener = programChronicleClickListener,
                    playChronicleClickListener = programChroniclePlayClickListener
                )
            }
            // The old index is given as 0 to match the fresh adapter. When indexTypeSelected is 0
            // nothing changes and allChronicleList stays on screen; any other value swaps in that
            // type's list. The dataList lookup runs before the call, so indexTypeSelected must be
            // a valid index.
            updateTypeSelected(
                oldViewSelectedIndex = 0,
                newViewSelectedIndex = programChronicleListViewItem.indexTypeSelected,
                chronicleList = programChronicleListViewItem.dataList[programChronicleListViewItem.indexTypeSelected].chronicleList
            )
        }

        /**
         * The positions are null only when the layout manager is not a GridLayoutManager, and in
         * that case the inner adapter is not told.
         */
        override fun handleDarkModeChange() {
            val firstVisible =
                (chronicleRecyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition()
            val lastVisible =
                (chronicleRecyclerView.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition()

            if (firstVisible != null && lastVisible != null) {
                (chronicleRecyclerView.adapter as? ProgramChronicleAdapter)?.handleDarkModeChange(
                    firstVisible,
                    lastVisible
                )
            }
        }

        /**
         * Forwards to the inner adapter, which finds the matching chronicle and stores the state.
         */
        fun setState(programChronicleListViewItem: ProgramChronicleListViewItem, state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
            (chronicleRecyclerView.adapter as? ProgramChronicleAdapter)?.let {
                it.setState(programChronicleListViewItem, state, mediaPlaying)
            }
        }

        fun updateTypeSelected(
            oldViewSelectedIndex: Int,
            newViewSelectedIndex: Int,
            chronicleList: List<ProgramChronicleListViewItem.ChronicleViewItem>
        ) {
            // Equal indexes mean the shown list is already right, so layout and data are left as
            // they are.
            if (oldViewSelectedIndex != newViewSelectedIndex) {
                // Same 1..3 clamp as in bind, taken from the newly selected list; for example, a
                // type with 4 chronicles gets 3 rows.
                val columnCount = chronicleList.size.let { if (it == 0) 1 else if (it > 3) 3 else it }

                val layoutManager = GridLayoutManager(
                    itemView.context,
                    columnCount,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
                // A new layout manager is set before the data, so the grid is laid out with the
                // new span count.
                chronicleRecyclerView.layoutManager = layoutManager
                (chronicleRecyclerView.adapter as? ProgramChronicleAdapter)?.updateData(
                    newData = chronicleList,
                    selectedIndex = newViewSelectedIndex
                )
            }
        }

        class ProgramChronicleAdapter(
            chronicleProgramList: List<ProgramChronicleListViewItem.ChronicleViewItem>,
            private val chronicleClickListener: (Content, Schedule, Radio, List<People>) -> Unit,
            private val playChronicleClickListener: (Replay, Content, List<People>, Radio) -> Unit
        ) : RecyclerView.Adapter<ProgramChronicleAdapter.ProgramChronicleViewHolder>() {

            companion object {
                private const val defaultIndex = 0
            }

            /**
             * Replaced by updateData whenever a different type is selected.
             */
            private var chronicleList = chronicleProgramList
            /**
             * Index 0 is the only value for which chronicle images are shown; any other type hides
             * them.
             */
            var selectedIndex = defaultIndex

            class ProgramChronicleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

                companion object {
                    private const val defaultIndex = 0
                }

                /**
                 * Holds the replay chosen by the latest bind.
                 */
                private var replay: Replay? = null

                private val backgroundView =
                    itemView.findViewById<View>(R.id.fakeBackgroundChronicle)
                private val noReplayButton =
                    itemView.findViewById<ImageButton>(R.id.buttonChronicleNoReplay)
                private val programImage =
                    itemView.findViewById<ImageView>(R.id.imageProgramPeopleChronicle)
                private val hourText = itemView.findViewById<TextView>(R.id.hourProgramChronicle)
                val titleText = itemView.findViewById<TextView>(R.id.titleProgramChronicle)
                val peopleText =
                    itemView.findViewById<TextView>(R.id.peopleProgramChronicle)
                private val playButton = itemView.findViewById<View>(R.id.playBtnProgramChronicle)
                private val imageGroup =
                    itemView.findViewById<Group>(R.id.imageProgramChronicleGroup)

                private val playBackground = itemView.findViewById<View>(R.id.backgroundBtnPlayProgramChronicle)
                private val playIcon = itemView.findViewById<View>(R.id.playIconBtnPlayProgramChronicle)
                private val pauseIcon = itemView.findViewById<View>(R.id.pauseIconBtnPlayProgramChronicle)
                private val loadingIcon = itemView.findViewById<View>(R.id.loadingBtnPlayProgramChronicle)

                fun bind(
                    chronicleViewItem: ProgramChronicleListViewItem.ChronicleViewItem,
                    chronicleClickListener: (Content, Schedule, Radio, List<People>) -> Unit,
                    playChronicleClickListener: (Replay, Content, List<People>, Radio) -> Unit,
                    selectedIndex: Int
                ) {
                    // Same rule as the main card: the first audio replay whose url is not null or
                    // blank.
                    replay = chronicleViewItem.schedule.replayList.firstOrNull { replay ->
                        replay.type == Replay.Type.Audio &&
                                replay.url?.let { url -> url.isNotBlank() && url.isNotEmpty() } == true
                    }

                    handleState(chronicleViewItem.state)

                    // Shown first so a recycled view starts visible; the branches below may hide
                    // it again.
                    imageGroup.visible()
                    // The schedule's square image comes before the content's; a null or blank url
                    // is skipped, and the next candidate is tried.
                    val image =
                        listOf(
                            chronicleViewItem.schedule.imageList?.firstOrNull { it.type == ImageFlux.Type.Square }?.url,
                            chronicleViewItem.content.imageList
                                .firstOrNull { it.type ==  ImageFlux.Type.Square }
                                ?.url
                        ).firstOrNull { it != null && it.isNotEmptyNorBlank() }

                    // Even when a url exists, images load only while selectedIndex is the default
                    // type; other types hide the group.
                    image?.let {
                        when (selectedIndex) {
                            defaultIndex -> {
                                imageGroup.visible()
                                programImage.loadImg(
                                    imageUrl = image,
                                    circleCrop = true
                                )
                            }
                            else -> {
                                imageGroup.gone()
                            }
                        }
                    } ?: run {
                        imageGroup.gone()
                    }

                    // Formats the start time as hours, a literal h, then minutes; for example
                    // 07:05 becomes 07h05. A new formatter is built on every bind.
                    hourText.text = SimpleDateFormat(
                        "HH'h'mm",
                        Locale.FRENCH
                    ).format(chronicleViewItem.schedule.dateStart)

                    // The radio's logo color tints both the hour text and the play button
                    // background.
                    hourText.setTextColor(chronicleViewItem.radio.backgroundLogoColor)

                    titleText.text = chronicleViewItem.schedule.title
                        ?: chronicleViewItem.content.title

                    peopleText.text = chronicleViewItem.peopleList.getFullName(" & ")

                    playBackground.backgroundTintList = ColorStateList.valueOf(chronicleViewItem.radio.backgroundLogoColor)

                    // With a replay, the play button sends that exact replay. Without one, the
                    // no-replay button takes its place, tinted black.
                    replay?.let { availableReplay ->
                        noReplayButton.gone()
                        playButton.visible()
                        playButton.setOnClickListener {
                            playChronicleClickListener(
                                availableReplay,
                                chronicleViewItem.content,
                                chronicleViewItem.peopleList,
                                chronicleViewItem.radio
                            )
                        }
                    } ?: run {
                        noReplayButton.visible()
                        noReplayButton.setColorFilter(itemView.resources.color(R.color.black))
                        playButton.gone()
                    }

                    itemView.setOnClickListener {
                        chronicleClickListener(
                            chronicleViewItem.content,
                            chronicleViewItem.schedule,
                            chronicleViewItem.radio,
                            chronicleViewItem.peopleList
                        )
                    }

                    // A tap on the no-replay button is handled as a tap on the whole cell, so it
                    // opens the same detail.
                    noReplayButton.setOnClickListener {
                        itemView.performClick()
                    }

                    // Runs on every bind, so colors animate from whatever the view last showed,
                    // including a recycled one, to the current theme.
                    handleDarkModeChange()
                }

                /**
                 * Fades title, people and background to the theme colors over 250 ms each.
                 */
                fun handleDarkModeChange() {
                    val initialTextColor = titleText.textColors.defaultColor
                    val initialPeopleColor = peopleText.textColors.defaultColor
                    // The layout's background must be a GradientDrawable, or this cast throws.
                    val backgroundDrawable = backgroundView.background as GradientDrawable

                    val buttonTextColorAnim =
                        ValueAnimator.ofArgb(
                            initialTextColor,
                            itemView.context.color(R.color.textProgramTitleChronicle)
                        )
                    buttonTextColorAnim.duration = 250
                    buttonTextColorAnim.addUpdateListener { animator ->
                        (animator.animatedValue as? Int)?.let { value ->
                            titleText.setTextColor(value)
                        }
                    }
                    buttonTextColorAnim.start()

                    val peopleTextColorAnim =
                        ValueAnimator.ofArgb(
                            initialPeopleColor,
                            itemView.context.color(R.color.textProgramPeopleChronicle)
                        )
                    peopleTextColorAnim.duration = 250
                    peopleTextColorAnim.addUpdateListener { animator ->
                        (animator.animatedValue as? Int)?.let { value ->
                            peopleText.setTextColor(value)
                        }
                    }
                    peopleTextColorAnim.start()

                    // GradientDrawable.getColor exists only from API 24; below that, or when no
                    // solid color is set, the result is null.
                    val initialBackgroundColor =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) backgroundDrawable.color else null
                    val initialBackgroundColorValue = initialBackgroundColor?.defaultColor

                    val endBackgroundColor =
                        itemView.context.color(R.color.backgroundItemProgramChronicle)

                    // Without a known start color there is nothing to animate from, so the
                    // background jumps straight to the end color.
                    if (initialBackgroundColorValue != null) {
                        val buttonBackgroundColorAnim =
                            ValueAnimator.ofArgb(
                                initialBackgroundColorValue,
                                endBackgroundColor
                            )
                        buttonBackgroundColorAnim.duration = 250
                        buttonBackgroundColorAnim.addUpdateListener { animator ->
                            (animator.animatedValue as? Int)?.let { value ->
                                backgroundDrawable.setColor(value)
                            }
                        }
                        buttonBackgroundColorAnim.start()
                    } else {
                        backgroundDrawable.setColor(ColorStateList.valueOf(endBackgroundColor))
                    }
                }

                /**
                 * Same mapping as the main card: buffering shows the loader, playing shows pause,
                 * and anything else, null included, shows play.
                 */
                fun handleState(playbackState: PlaybackStateCompat? = null) {
                    when (playbackState?.state) {
                        PlaybackStateCompat.STATE_BUFFERING  -> {
                            playIcon.gone()
                            pauseIcon.gone()
                            loadingIcon.visible()
                        }
                        PlaybackStateCompat.STATE_PLAYING -> {
                            playIcon.gone()
                            pauseIcon.visible()
                            loadingIcon.gone()
                        }
                        else -> {
                            playIcon.visible()
                            pauseIcon.gone()
                            loadingIcon.gone()
                        }
                    }
                }
            }

            /**
             * Searches only the list currently shown and updates the first chronicle with a replay
             * matching the playing media id. No match leaves everything as it is.
             */
            fun setState(programChronicleListViewItem: ProgramChronicleListViewItem, state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
                chronicleList.indexOfFirst {
                    it.schedule.replayList.any { replay ->
                        replay.id == mediaPlaying.mediaId()
                    }
                }.takeIf { it != -1 }?.let {
                    chronicleList[it].state = state
                    notifyItemChanged(it, Change.UpdatePlayerState(mediaPlaying, state))
                }
            }

            /**
             * The list and the image mode change together, so every row is rebound with
             * notifyDataSetChanged.
             */
            fun updateData(newData: List<ProgramChronicleListViewItem.ChronicleViewItem>, selectedIndex: Int) {
                chronicleList = newData
                this.selectedIndex = selectedIndex
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ) = ProgramChronicleViewHolder(
                parent.inflate(R.layout.sub_item_program_chronicle)
            )

            /**
             * A full bind also passes selectedIndex, which decides whether images are shown.
             */
            override fun onBindViewHolder(holder: ProgramChronicleViewHolder, position: Int) {
                chronicleList[position].let { programChronicleViewItem ->
                    holder.bind(
                        chronicleViewItem = programChronicleViewItem,
                        chronicleClickListener = chronicleClickListener,
                        playChronicleClickListener = playChronicleClickListener,
                        selectedIndex = selectedIndex
                    )
                }
            }

            override fun onBindViewHolder(
                holder: ProgramChronicleViewHolder,
                position: Int,
                payloads: MutableList<Any>
            ) {
                // With no payload, super falls through to the full bind above.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    // Only playback and dark-mode payloads act on a chronicle row; any other
                    // payload is ignored.
                    payloads
                        .filterIsInstance<AdapterChange>()
                        .forEach { payload ->
                            when (payload) {
                                is Change.UpdatePlayerState -> holder.handleState(payload.newState)
                                is Change.DarkMode -> holder.handleDarkModeChange()
                            }
                        }
                }
            }

            override fun getItemCount() = chronicleList.size

            /**
             * Rebinds every row with the DarkMode payload, not only the visible ones.
             */
            fun handleDarkModeChange(firstVisiblePosition: Int, lastVisiblePosition: Int) {
                notifyItemRangeChanged(0, itemCount, Change.DarkMode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        // Unknown view types fall back to the hour cell
        val type = try {
            // values() indexing throws for a negative or too-large int, which the catch turns into
            // the fallback.
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.ProgramHour
        }

        return when (type) {
            ViewType.ProgramHour -> ProgramHourViewHolder(parent.inflate(R.layout.item_program_hour))
            ViewType.ProgramMainContent -> ProgramMainContentViewHolder(
                parent.inflate(R.layout.item_program_main_content),
                clickOnFollowContentListener,
                clickOnNotificationListener
            )
            // The decoration is added here, once per holder, because bind runs again on each
            // recycle.
            ViewType.ProgramChronicleList -> ProgramChronicleListViewHolder(
                parent.inflate(R.layout.item_program_list_chronicle),
                radio
            ).apply { addItemDecoration() }
        }
    }

    /**
     * A full bind happens only when the holder kind and the item kind match; on a mismatch no bind
     * runs, and only the padding below is applied.
     */
    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        programViewItemList[position].let { programViewItem ->
            val isProgramHour = holder is ProgramHourViewHolder
            (holder as? ProgramHourViewHolder)?.let { programHourViewHolder ->
                (programViewItem as? ProgramHourViewItem)?.let {
                    programHourViewHolder.bind(it)
                }
            } ?: run {
                (holder as? ProgramMainContentViewHolder)?.let { programMainContentViewHolder ->
                    (programViewItem as? ProgramMainContentViewItem)?.let {
                        programMainContentViewHolder.bind(
                            it,
                            mainContentClickListener,
                            playMainContentClickListener
                        )
                    }
                } ?: run {
                    (holder as? ProgramChronicleListViewHolder)?.let { programChronicleViewHolder ->
                        (programViewItem as? ProgramChronicleListViewItem)?.let {
                            programChronicleViewHolder.bind(
                                programChronicleListViewItem = it,
                                indexOfCellSelected = position,
                                programChronicleClickListener = chronicleClickListener,
                                programChroniclePlayClickListener = playChronicleClickListener
                            )
                        }
                    }
                }
            }

            // The last row gets its initial padding plus the open sticky player height, so it can
            // scroll clear of the player; for example, 8 px initial and 64 px player height give
            // 72 px.
            if (position == itemCount - 1) holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop,
                holder.itemView.paddingEnd,
                holder.initialPaddingBottom + holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
            ) else {
                // Recycled holders may still carry last-row padding. Hour cells get their layout
                // padding back, and all other cells get 0.
                val paddingBottom = if (isProgramHour) holder.initialPaddingBottom else 0

                holder.itemView.setPadding(
                    holder.itemView.paddingStart,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingEnd,
                    paddingBottom
                )
            }
        }
    }

    /**
     * Each payload touches only the views it concerns; when the holder or item does not fit a
     * payload, that payload does nothing.
     */
    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, super falls through to the full bind above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            programViewItemList[position].let { programViewItem ->
                payloads
                    .filterIsInstance<AdapterChange>()
                    .forEach { payload ->
                        when (payload) {
                            is Change.Follow -> (holder as? ProgramMainContentViewHolder)?.setFollowButton(payload.isFollowed)
                            is Change.Notification -> (holder as? ProgramMainContentViewHolder)?.setNotificationButton(payload.isEnabled)
                            is Change.UpdatePlayerState -> {
                                // Both the holder and the item must be of the matching kind. A
                                // main card gets its icons updated directly, and a chronicle cell
                                // forwards the state to its inner adapter.
                                if (holder is ProgramMainContentViewHolder && programViewItem is ProgramMainContentViewItem) {
                                    holder.internalHandleState(payload.newState)
                                } else if (holder is ProgramChronicleListViewHolder && programViewItem is ProgramChronicleListViewItem) {
                                    holder.setState(programViewItem, payload.newState, payload.mediaPlaying)
                                }
                            }
                            is Change.TypeChronicle -> {
                                // Equal indexes are skipped. Otherwise newIndexType must be a
                                // valid index into dataList, because that list is fetched before
                                // the call.
                                payload.takeIf { it.oldIndexType != it.newIndexType }
                                    ?.let {
                                        (programViewItem as? ProgramChronicleListViewItem)?.let { chronicleListViewItem ->
                                            (holder as? ProgramChronicleListViewHolder)?.updateTypeSelected(
                                                oldViewSelectedIndex = payload.oldIndexType,
                                                newViewSelectedIndex = payload.newIndexType,
                                                chronicleList = chronicleListViewItem.dataList[payload.newIndexType].chronicleList
                                            )
                                        }
                                    }
                            }
                            is Change.DarkMode -> { holder.handleDarkModeChange() }
                        }
                    }
            }
        }
    }

    /**
     * Counts every cell, whatever its kind; the last index is where the extra bottom padding goes.
     */
    override fun getItemCount() = programViewItemList.size
}

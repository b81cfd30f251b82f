/*
 * Shows a feed of mixed blocks in one RecyclerView, one row per VerticaleViewItem: live radio,
 * next schedule, events, inserts, replays, songs, articles, thematics, astro cards and web radios.
 * getItemViewType turns an item's class into a ViewType ordinal, onCreateViewHolder turns that
 * ordinal back into a layout and holder, and onBindViewHolder pairs each holder with its item and
 * gives it the callbacks received by the constructor. Outside callers change the shared item list
 * through the public add, remove, update and set methods, which change the list in place and then
 * send notify calls. Many of these calls carry a Change payload, so only the affected part of a
 * row is redrawn. Playback, progress and follow state is also written into the items, so a later
 * full rebind shows what the payload showed.
 */
package com.jaltevo.app.vertical

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import app.vertical.radio.WebRadioItemClickHandler
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import android.view.View
import android.view.ViewGroup
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.news.NewsAdapter
import com.jaltevo.app.qect.QectViewHolder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.player.goplayer.contentId
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.BlockType
import com.jaltevo.app.vertical.VerticaleViewItem.Position
import android.support.v4.media.session.MediaControllerCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.mobile.LiveRadioDisplay
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.setAndAnimateTextBackgroundNextSchedule
import com.jaltevo.app.extension.setTheme
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.scheduleId
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.custom.CountdownView
import com.jaltevo.app.extension.setDarkTheme
import com.jaltevo.app.extension.setLightTheme
import com.jaltevo.app.extension.statusBarHeight
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import android.widget.ImageButton
import android.widget.ProgressBar
import com.jaltevo.app.extension.setAndAnimateTextBackgroundEdito
import com.jaltevo.app.extension.toHtml
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import app.vertical.radio.ClickDispatcher
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.launch
import com.jaltevo.app.mobile.Playback
import app.listeners.MultiActionClickListener
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevo.app.mobile.CustomTheme
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

// RecyclerView adapter of the vertical list of blocks. It keeps the view items and the
// listeners, and finds, inserts and updates replay and radio items in the list.
class VerticaleBlockAdapter(
    verticaleContext: Context,
    verticaleViewItemList: MutableList<VerticaleViewItem>,
    nbDisplayQect: Int,
    radio: Radio?,
    musicServiceConnection: MusicServiceConnection,
    schedule: Schedule?,
    listenerListenRadioEmission: () -> Unit,
    listenerRadioSelector: ((String) -> Unit)?,
    listenerWatchLiveRadioEmission: (Radio) -> Unit,
    listenerSeeAllProgram: (Block.Deeplink) -> Unit,
    listenerCommonButton: (Block.Deeplink) -> Unit,
    listenerEventButton: (Block.Deeplink) -> Unit,
    listenerFirstEditoButton: (Block.Deeplink) -> Unit,
    listenerSecondEditoButton: (Block.Deeplink) -> Unit,
    listenerAstroButton: (Block.Deeplink) -> Unit,
    listenerFollowContent: (SubItemCarouselItemAdapter.SubContentViewItem, Int) -> Unit,
    listenerContent: (Content,List<People>) -> Unit,
    listenerPlayRadio: (Radio) -> Unit,
    listenerPlayContent: (Content) -> Unit,
    listenerClickReplayGeneric: (Replay,Content) -> Unit,
    listenerMoreReplayGeneric: (Replay,Content, Radio,List<People>) -> Unit,
    listenerPlayReplayGeneric: (Replay,Content,List<People>) -> Unit,
    listenerClickOnArticle: (News) -> Unit,
    listenerClickOnThematicExplorer: (ThematicExplorer) -> Unit,
    listenerClickOnThematicHome: (String,Int,Boolean) -> Unit,
    listenerClickOnPlayRecentlyPlayed: (SongPlayed) -> Unit,
    favoriteClickListener: (Boolean,SongPlayed) -> Unit,
    listenerClickOnDownload: (Download?,Replay?,Boolean) -> Unit,
    listenerClickOnHighlight: (Replay?,Content?) -> Unit,
    listenerClickPlayOnHighlight: (Replay?,Content?) -> Unit,
    listenerNewsletter: (String, Boolean) -> Unit,
    listenerClickOnSettingsThematic: () -> Unit,
    listenerClickOnThematicSubscribed: (Thematic,Int) -> Unit,
    listenerClickOnVoxm: (String) -> Unit,
    listenerAstroCardButton: (Block.Deeplink?,String?,String?) -> Unit,
    listenerClickOnTimeReplayPodcast : (Block.Deeplink,VerticaleViewItem.BlockType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Feed context passed to TitleViewHolder on every bind. Inside this adapter the name Context
    // means this enum, not the Android Context; the holders reach the Android one through
    // itemView.context.
    enum class Context {
        HOME,
        PUSH,
        EXPLORER,
        OTHER
    }

    private val context = verticaleContext
    // The list is kept by reference, so the caller and the adapter share one mutable list. Every
    // change to it here is followed by the matching notify call, and a change made elsewhere needs
    // the same, or RecyclerView's positions drift from the data.
    private val items = verticaleViewItemList
    // Number of songs taken from the list passed to updateMediaRecentlyPlayed; the song rows are
    // filled from that many songs, wrapping around.
    private val columnCount = nbDisplayQect
    // Fixed at construction and handed to each LiveViewHolder when it is created, where
    // handleStateButton compares them with the media that is playing.
    private val radio = radio
    // Read only when a live row is fully bound, so the play button shows the current playback
    // state and song at once, without waiting for the next setLiveState.
    private val musicServiceConnection = musicServiceConnection
    private val schedule = schedule

    // Several fields carry names that differ from their constructor parameters; onBindViewHolder
    // shows where each one ends up. For example, onDownloadCallback holds listenerSeeAllProgram
    // and goes to the next-schedule see-all button, and onDeeplinkClick holds
    // listenerSecondEditoButton and goes to the second edito button.
    private val listenAction: () -> Unit = listenerListenRadioEmission
    private val itemClickListener: ((String) -> Unit)? = listenerRadioSelector
    private val onLivePlayClick: (Radio) -> Unit = listenerWatchLiveRadioEmission
    private val onDownloadCallback: (Block.Deeplink) -> Unit = listenerSeeAllProgram
    private val commonButtonListener: (Block.Deeplink) -> Unit = listenerCommonButton
    private val deeplinkAction: (Block.Deeplink) -> Unit = listenerEventButton
    private val firstEditoButtonListener: (Block.Deeplink) -> Unit = listenerFirstEditoButton
    private val onDeeplinkClick: (Block.Deeplink) -> Unit = listenerSecondEditoButton
    private val astroButtonListener: (Block.Deeplink) -> Unit = listenerAstroButton
    private val followContentListener: (SubItemCarouselItemAdapter.SubContentViewItem, Int) -> Unit = listenerFollowContent
    private val contentListener: (Content,List<People> ) -> Unit = listenerContent
    // Public, unlike the other listeners; passed to ContentListViewHolder as its radio callback in
    // a full bind.
    val onContentListSelect: (Radio) -> Unit = listenerPlayRadio
    private val callbackAction: (Content) -> Unit = listenerPlayContent
    private val clickReplayGenericListener: (Replay,Content) -> Unit = listenerClickReplayGeneric
    private val moreReplayGenericListener: (Replay,Content, Radio,List<People>) -> Unit = listenerMoreReplayGeneric
    // Holds listenerPlayReplayGeneric; it is given to ReplayPodcastMediumViewHolder as its play
    // listener.
    private val onReplayDeleteClick: (Replay,Content,List<People>) -> Unit = listenerPlayReplayGeneric
    private val clickOnArticleListener: (News) -> Unit = listenerClickOnArticle
    private val clickOnThematicExplorerListener: (ThematicExplorer) -> Unit = listenerClickOnThematicExplorer
    private val clickOnThematicHomeListener: (String,Int,Boolean) -> Unit = listenerClickOnThematicHome
    private val clickOnPlayRecentlyPlayedListener: (SongPlayed) -> Unit = listenerClickOnPlayRecentlyPlayed
    private val favoriteClickListener: (Boolean,SongPlayed) -> Unit = favoriteClickListener
    private val clickOnDownloadListener: (Download?,Replay?,Boolean) -> Unit = listenerClickOnDownload
    private val clickOnHighlightListener: (Replay?,Content?) -> Unit = listenerClickOnHighlight
    private val clickPlayOnHighlightListener: (Replay?,Content?) -> Unit = listenerClickPlayOnHighlight
    private val newsletterListener: (String, Boolean) -> Unit = listenerNewsletter
    private val clickOnSettingsThematicListener: () -> Unit = listenerClickOnSettingsThematic
    private val clickOnThematicSubscribedListener: (Thematic,Int) -> Unit = listenerClickOnThematicSubscribed
    private val clickOnVoxmListener: (String) -> Unit = listenerClickOnVoxm
    private val astroCardButtonListener: (Block.Deeplink?,String?,String?) -> Unit = listenerAstroCardButton
    private val clickOnTimeReplayPodcastListener: (Block.Deeplink,VerticaleViewItem.BlockType) -> Unit = listenerClickOnTimeReplayPodcast

    // Inserts the items at one index and reports them as a single range. For example, three items
    // at 4 become rows 4 to 6, and the rows after them move down by three. The index must lie
    // between 0 and the list size, or addAll throws.
    fun addBlock(startBlockPosition: Int, viewItemList: List<VerticaleViewItem>) {
        items.addAll(startBlockPosition, viewItemList)
        notifyItemRangeInserted(startBlockPosition, viewItemList.size)
    }

    // Puts the historic block right after the last ContentForYou button row. Nothing happens when
    // there is no such row, or when fewer than two items are given. With the button at 5 and three
    // items, rows 6 to 8 are inserted.
    fun addHistoricBlock(historicViewItemList: List<VerticaleViewItem>) {
        if (findContentForYouIndex() != -1) {
            if (historicViewItemList.size < 2) return
            items.addAll(findContentForYouIndex() + 1, historicViewItemList)
            // The button row sits before the insertion point, so its index, and therefore the
            // start of this range, is the same after addAll as before it.
            notifyItemRangeInserted(findContentForYouIndex() + 1, historicViewItemList.size)

        }
    }

    // Adds a replay that has just been viewed at the top of the historic block, or only refreshes
    // its progress if it is already there. With no historic block yet, it creates one (title plus
    // this replay) after the ContentForYou button. Both lookups run before any change. index is
    // the row of the same replay among viewed items. existingReplayNumbers counts every viewed
    // replay item anywhere in the list.
    fun addOrUpdateReplayHistoric(
        replayHistoricTitleViewItem: TitleVerticaleViewItem,
        replayHistoricViewItem: ReplayGenericVerticaleViewItem
    ) {
        val replayGeneric = replayHistoricViewItem.replayGeneric
        val index = items.indexOfFirst {
            it is ReplayGenericVerticaleViewItem && it.replayGeneric.id == replayGeneric.id && it.hasBeenViewed
        }
        val existingReplayNumbers = items.count { it is ReplayGenericVerticaleViewItem && it.hasBeenViewed }
        if (findReplayHistoricIndex() != -1) {
            if(index == -1){
                // The new replay goes in front of the first historic row, so the most recent one
                // is on top; its own position value is kept as given.
                items.add(findReplayHistoricIndex(), replayHistoricViewItem)
                notifyItemInserted(findReplayHistoricIndex())
                // The historic block keeps three replays: the new third one closes the block
                // and the former third one is dropped.
                if ( existingReplayNumbers >= 3 ){
                    // Worked case, with historic rows 10, 11 and 12 (12 is End): after the insert
                    // they are 10 to 13. Row 12 is marked End and row 13 is removed, which leaves
                    // three rows again.
                    setItemPosition(VerticaleViewItem.Position.End, findReplayHistoricIndex() + 2)
                    items.removeAt(findReplayHistoricIndex() + 3)
                    notifyItemRemoved(findReplayHistoricIndex() + 3)
                }
            } else {
                // Already in the block, so only progress changes. It is sent as a Progress payload
                // with the replay's saved values and no media; ReplayViewHolder applies it through
                // setProgress.
                notifyItemChanged(index, Change.Progress(
                    replayGeneric.savedThousandage,
                    replayGeneric.savedPosition,
                    null))
            }
        } else {
            // With neither a historic block nor a ContentForYou button, the replay is not shown.
            if (findContentForYouIndex() != -1) {
                // The lone replay is copied with Position.End, so onBindViewHolder draws it as the
                // closing row of its block: taller, and with a wider gap under the progress bar.
                items.addAll(
                    findContentForYouIndex() + 1, listOf(
                        replayHistoricTitleViewItem,
                        replayHistoricViewItem.copy(position = VerticaleViewItem.Position.End)
                    )
                )
                notifyItemRangeInserted(
                    findContentForYouIndex() + 1,
                    2
                )
            }
        }
    }

    // Last ContentForYou button row, or -1; the historic block is always inserted right after it.
    private fun findContentForYouIndex(): Int = items.indexOfLast {
        it is ButtonVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ContentForYou
    }

    // First and last rows of the historic replay block, or -1. The code that uses them treats the
    // rows between them as one contiguous block.
    private fun findReplayHistoricIndex(): Int = items.indexOfFirst {
        it is ReplayGenericVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ReplayHistoric
    }

    private fun findLastReplayHistoricIndex(): Int = items.indexOfLast {
        it is ReplayGenericVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ReplayHistoric
    }

    // Replaces the item with a copy that carries the new position, then rebinds the row with no
    // payload, so onBindViewHolder recomputes its height and margins. The item at index must be a
    // ReplayGenericVerticaleViewItem, or the cast throws.
    private fun setItemPosition(position: VerticaleViewItem.Position,
                                index: Int) {
        items[index] = (items[index] as ReplayGenericVerticaleViewItem).copy(position = position)
        notifyItemChanged(index)
    }

    companion object {
        // True if any item is playing or has the given radio id.
        @JvmStatic
        fun isRadioPlaying(radioId: String?, webRadioItemList: List<BlockWebRadioListing.WebRadioItem>): Boolean {
            // A nonzero state also counts, so a row whose radio used to play is notified and reset
            // when another radio starts. Example: items A (state 3) and B (state 0) with B now
            // playing: the result is true on both counts.
            return webRadioItemList.any { it.playbackState != 0 || it.radioId == radioId }
        }

        @JvmStatic
        fun updatePlaybackState(
            webRadioItemList: List<BlockWebRadioListing.WebRadioItem>, radioId: String, playbackState: Int?
        ) {
            // Every item is written: the one whose radioId equals radioId gets playbackState and
            // all the others get 0. A null playbackState sets every item to 0, the matching one
            // included.
            webRadioItemList.forEach { radioItem ->
                radioItem.playbackState =
                    if (radioItem.radioId == radioId && playbackState != null) playbackState else 0
            }
        }
    }



    // Every row type the adapter can build. getItemViewType returns an ordinal, and
    // onCreateViewHolder indexes values() with it, so both sides always agree as long as they use
    // this enum. ButtonThematicExplorer is never returned by getItemViewType, because explorer
    // button items map to ThematicExplorer, so it falls to the empty holder.
    enum class ViewType {
        RadioSelector,
        Live,
        NextSchedule,
        Title,
        Button,
        Subtitle,
        Event,
        EventBetween,
        EventCenter,
        EventTop,
        EventSlider,
        Edito,
        Qect,
        ErrorQect,
        ReplayGeneric,
        ReplayNoData,
        ContentList,
        ContentVerticalList,
        NewsArticle,
        ThematicExplorer,
        ButtonThematicExplorer,
        Highlight,
        Calendar,
        Insert,
        SpecialInsert,
        AstroConnected,
        AstroLogoutOrWithoutAstro,
        Newsletter,
        ThematicHome,
        ThematicsSubscribedHorizontalScroll,
        TimeReplayPodcast,
        WebRadioCarousel,
        WebRadioGridRow,
        WebRadioLast
    }

    // The when is an expression with no else, so Kotlin requires a branch for every item class: a
    // new VerticaleViewItem subtype does not build until it gets one here. The first matching
    // branch wins.
    override fun getItemViewType(position: Int): Int = items[position].let { item ->
        when (item) {
            is RadioSelectorViewItem -> ViewType.RadioSelector
            is TitleVerticaleViewItem -> ViewType.Title
            is ButtonVerticaleViewItem -> ViewType.Button
            is SubtitleVerticaleViewItem -> ViewType.Subtitle
            is LiveVerticaleViewItem -> ViewType.Live
            is NextScheduleVerticaleViewItem -> ViewType.NextSchedule
            is ReplayGenericVerticaleViewItem -> ViewType.ReplayGeneric
            is ContentListVerticaleViewItem -> when (item.type) {
                ContentListVerticaleViewItem.Type.Content -> ViewType.ContentList
                ContentListVerticaleViewItem.Type.ContentVertical -> ViewType.ContentVerticalList
            }
            is EventVerticaleViewItem -> when (item.event.layout) {
                "center" -> ViewType.EventCenter
                "top" -> ViewType.EventTop
                "between" -> ViewType.EventBetween
                else -> ViewType.Event
            }
            is EventSliderVerticaleViewItem -> ViewType.EventSlider
            is EditoVerticaleViewItem -> ViewType.Edito
            is ErrorRecentlyPlayedViewItem -> ViewType.ErrorQect
            is RecentlyPlayedViewItem -> ViewType.Qect
            is NewsArticleViewItem -> ViewType.NewsArticle
            is ThematicExplorerViewItem, is ThematicExplorerButtonViewItem -> ViewType.ThematicExplorer
            is HighlightViewItem -> ViewType.Highlight
            is SpecialInsertVerticalViewItem -> ViewType.SpecialInsert
            is InsertVerticalViewItem -> ViewType.Insert
            is CalendarVerticaleViewItem -> ViewType.Calendar
            is AstroViewItem -> ViewType.AstroConnected
            is AstroWithoutAstroSignViewItem -> ViewType.AstroLogoutOrWithoutAstro
            is NewsletterVerticalViewItem -> ViewType.Newsletter
            is ThematicHomeViewItem -> ViewType.ThematicHome
            is ThematicsListSubscribedVerticaleViewItem -> ViewType.ThematicsSubscribedHorizontalScroll
            is ReplayNoDataVerticaleViewItem -> ViewType.ReplayNoData
            is TimeReplayPodcastViewItem -> ViewType.TimeReplayPodcast
            is WebRadioCarouselViewItem -> ViewType.WebRadioCarousel
            is WebRadioGridRowViewItem -> ViewType.WebRadioGridRow
            is WebRadioLastViewItem -> ViewType.WebRadioLast
        }
    }.ordinal

    // With no payload, the row is fully rebound through the two-argument onBindViewHolder.
    // Otherwise each Change in the list is applied in order, and anything that is not a Change is
    // ignored. RecyclerView can merge several notify calls into one list, so one row may receive,
    // for example, a State and a Progress together. The sticky-player padding is only handled in a
    // full bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else
            payloads.filterIsInstance<Change>().forEach { change ->
                when (change) {
                    is Change.DarkMode -> if (holder is DarkModeViewHolder) {
                        holder.handleDarkMode()
                    }
                    is Change.ToggleThematic -> if (holder is ThematicHomeViewHolder) {
                        holder.handleRow(change.isLeft, change.thematic)
                    }
                    is Change.SelectThematic -> if (holder is ThematicsSubscribedHorizontalScrollViewHolder) {
                        holder.selectThematic(change.thematic, change.position)
                    }
                    is Change.UpdateQectFavorite -> if (holder is QectViewHolder) {
                        holder.updateQectFavorite(change.state)
                    }
                    is Change.Progress -> when (holder) {
                        is ReplayViewHolder -> holder.setProgress(change.progressThousandage)
                        is QectViewHolder -> holder.setProgress(change.progressThousandage)
                    }
                    is Change.DL -> if (holder is ReplayViewHolder) {
                        holder.setStateDownload(change.download, change.progress)
                    }
                    is Change.FollowResume -> {
                        // FollowResume and FollowDisconnect only redraw the follow markers of a
                        // carousel; the flags themselves were already written into the items by
                        // setFollowContentResume and setDisconnectFollow.
                        if (holder is ContentListViewHolder) holder.setIsFollowedResume(change.itemSubscribed)
                    }
                    Change.FollowDisconnect ->
                        if (holder is ContentListViewHolder) holder.setIsFollowedDisconnect()

                    is Change.State -> when (holder) {
                        is LiveViewHolder -> holder.handleStateButton(change.state, change.mediaPlaying)
                        is WebRadioRowViewHolder -> holder.setPlaybackState(change.state, change.mediaPlaying)
                        is WebRadioCarouselViewHolder -> holder.setPlaybackState(change.state, change.mediaPlaying)
                        is WebRadioLastViewHolder -> holder.setPlaybackState(change.state, change.mediaPlaying)
                        is QectViewHolder -> holder.setState(change.state)
                        is ReplayViewHolder -> holder.setState(change.state)
                        is HighlightViewHolder -> holder.setState(change.state)
                        is ContentListViewHolder -> holder.setState(change.mediaPlaying, change.state)
                    }
                    is Change.StateUI -> when (holder) {
                        is ReplayViewHolder -> holder.setReadState(change.state, change.hasEnded)
                    }
                    is Change.Follow -> onBindViewHolder(holder, position)
                    // The other payloads concern other adapters' holders.
                    else -> {}
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Out-of-range view types fall back to Title
        val viewTypeItem = try { ViewType.values()[viewType] } catch (e: Exception) { ViewType.Title }
        // Holders that need callbacks or data at creation get them here: the selector listener,
        // radio and schedule, the follow listener, the explorer and thematic listeners. The others
        // receive theirs in each bind. ContentList and ContentVerticalList inflate the same layout
        // and pass the type on, so the holder can tell them apart. The else branch catches
        // ButtonThematicExplorer, which gets the empty layout.
        return when (viewTypeItem) {
            ViewType.RadioSelector -> RadioSelectorViewHolder(parent.inflate(R.layout.view_radio_selector), itemClickListener)
            ViewType.Live -> LiveViewHolder(parent.inflate(R.layout.item_live_verticale), radio, schedule)
            ViewType.NextSchedule -> NextScheduleViewHolder(parent.inflate(R.layout.item_next_schedule_verticale))
            ViewType.Title -> TitleViewHolder(parent.inflate(R.layout.item_title_verticale))
            ViewType.Button -> ButtonViewHolder(parent.inflate(R.layout.item_button_verticale))
            ViewType.Subtitle -> SubtitleViewHolder(parent.inflate(R.layout.item_subtitle_verticale))
            ViewType.EventCenter -> EventViewHolder(parent.inflate(R.layout.item_event_verticale))
            ViewType.EventBetween -> EventViewHolder(parent.inflate(R.layout.item_event_between_verticale))
            ViewType.EventTop -> EventViewHolder(parent.inflate(R.layout.item_event_top_verticale))
            ViewType.Event -> EventViewHolder(parent.inflate(R.layout.item_event_verticale))
            ViewType.EventSlider -> EventSliderViewHolder(parent.inflate(R.layout.item_event_slider_verticale))
            ViewType.Edito -> EditoViewHolder(parent.inflate(R.layout.item_edito_verticale))
            ViewType.Qect -> QectViewHolder(parent.inflate(R.layout.item_recently_played_verticale))
            ViewType.ErrorQect -> ErrorQectViewHolder(parent.inflate(R.layout.item_recently_played_error_verticale))
            ViewType.ReplayGeneric -> ReplayPodcastMediumViewHolder(parent.inflate(R.layout.item_replay_podcast_medium))
            ViewType.ReplayNoData -> ReplayNoDataViewHolder(parent.inflate(R.layout.item_replay_podcast_medium_no_data))
            ViewType.ContentList -> ContentListViewHolder(parent.inflate(R.layout.item_horizontal_scrollable_verticale), listenerFollowContent = followContentListener, type = viewTypeItem)
            ViewType.ContentVerticalList -> ContentListViewHolder(parent.inflate(R.layout.item_horizontal_scrollable_verticale), listenerFollowContent = followContentListener, type = viewTypeItem)
            ViewType.NewsArticle -> NewsArticleViewHolder(parent.inflate(R.layout.item_news))
            ViewType.ThematicExplorer -> ThemeTwoRowViewHolder(parent.inflate(R.layout.item_thematic_row), clickOnThematicExplorerListener, commonButtonListener)
            ViewType.Highlight -> HighlightViewHolder(parent.inflate(R.layout.item_highlight_verticale))
            ViewType.Calendar -> CalendarViewHolder(parent.inflate(R.layout.item_calendar), commonButtonListener)
            ViewType.Insert -> InsertViewHolder(parent.inflate(R.layout.item_insert))
            ViewType.SpecialInsert -> SpecialInsertViewHolder(parent.inflate(R.layout.item_special_insert))
            ViewType.AstroConnected -> AstroViewHolder(parent.inflate(R.layout.item_astro_verticale))
            ViewType.AstroLogoutOrWithoutAstro -> AstroWithoutAstroSignViewHolder(parent.inflate(R.layout.item_astro_without_astro_sign_verticale))
            ViewType.Newsletter -> NewsletterViewHolder(parent.inflate(R.layout.item_newsletter_block))
            ViewType.ThematicHome -> ThematicHomeViewHolder(parent.inflate(R.layout.item_thematic_home), clickOnThematicHomeListener)
            ViewType.ThematicsSubscribedHorizontalScroll -> ThematicsSubscribedHorizontalScrollViewHolder(parent.inflate(R.layout.item_thematic_horizontal_scrollable_verticale), clickOnThematicSubscribedListener)
            ViewType.TimeReplayPodcast -> TimeReplayPodcastViewHolder(parent.inflate(R.layout.item_time_replay_podcast))
            ViewType.WebRadioCarousel -> WebRadioCarouselViewHolder(parent.inflate(R.layout.item_webradio_carousel))
            ViewType.WebRadioGridRow -> WebRadioRowViewHolder(parent.inflate(R.layout.item_webradio_grid_row))
            ViewType.WebRadioLast -> WebRadioLastViewHolder(parent.inflate(R.layout.item_webradio_last))
            else -> EmptyViewHolder(parent.inflate(R.layout.item_empty))
        }
    }

    // Insert rows keep their label selected only while attached. bind and unbind set the same
    // flag, so it is true exactly while a bound insert row is on screen.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is InsertViewHolder) holder.attach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is InsertViewHolder) holder.detach()
    }

    // Event and insert holders drop their texts and images when recycled, so a reused holder does
    // not show the previous block's content while new images load.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is EventViewHolder) {
            holder.unbind()
        } else if (holder is InsertViewHolder) {
            holder.unbind()
        }
    }

    class ErrorQectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: ErrorRecentlyPlayedViewItem) {
            // backgroundColor is a color resource id, resolved here through the view's context.
            itemView.setBackgroundColor(itemView.context.color(item.backgroundColor))
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {}
    }

    class ReplayNoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row's height is fixed to 150 converted by toPx, whatever the layout declares.
         */
        fun bind(item: ReplayNoDataVerticaleViewItem) {
            val rootView = itemView.rootView
            val layoutParams = rootView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = 150.toPx
            rootView.layoutParams = layoutParams
        }
    }

    // Base class for holders that react to a Change.DarkMode payload. The adapter's handleDarkMode
    // sends that payload to every row, and only these holders respond.
    abstract class DarkModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun handleDarkMode()
    }


    // Payloads sent through notifyItemChanged are the package's Change classes (Change.kt), so a
    // view holder can update only the part a change concerns instead of rebinding the whole row.

    /**
     * Permet de supprimer tout une partie de bloc du flux
     */
    fun removeBlock(blockType: BlockType) {
        // Removes every row from the first to the last item of blockType. Any item of another type
        // lying between those two is removed too, so the code relies on a block being contiguous.
        // Rows go from the end backwards, so the indices still to be removed stay valid. Example:
        // a block at 4 to 7 removes 7, 6, 5 and 4, then reports four rows removed from 4. If the
        // type is absent, both indices are -1 and nothing happens.
        val positionStart = items.indexOfFirst { it.blockType == blockType }
        val positionEnd = items.indexOfLast { it.blockType == blockType }
        val itemCount = positionEnd - positionStart + 1

        if (positionStart != -1 && positionEnd != -1) {

            if (positionStart <= positionEnd) {
                for (i in positionEnd downTo positionStart) {
                    items.removeAt(i)
                }
            }

            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    /**
     * Permet de supprimer une replay historic du flux
     */
    fun removeReplayHistoric(replayId: String,historicReplayViewItem: ReplayGenericVerticaleViewItem? ) {

        // Removes a viewed replay from the historic block and repairs the block around it.
        // historicDataViewItems counts every viewed replay item before the removal, and that count
        // picks the repair. At 1 the block is now empty, so the title row just above it goes as
        // well. At 2 the single row left becomes End. At 3 a replacement, if one is given, becomes
        // the new third row.
        val itemIndex = items.indexOfFirst { item ->
            item is ReplayGenericVerticaleViewItem && replayId == item.replayGeneric.id && item.hasBeenViewed
        }

        if (itemIndex != -1) {
            val historicDataViewItems = items.count { item -> item is ReplayGenericVerticaleViewItem && item.hasBeenViewed }

            items.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)

            when (historicDataViewItems) {
                1 -> {
                    // This relies on the title row sitting directly before the only replay of the
                    // block.
                    items.removeAt(itemIndex - 1)
                    notifyItemRemoved(itemIndex - 1)
                }
                2 -> {
                    val index = findLastReplayHistoricIndex()
                    setItemPosition(Position.End, index)
                }
                // Example: rows 10, 11 and 12 with 11 removed. The former 12 is now 11 and becomes
                // Middle, and the replacement is inserted at 12 as End, so the block stays three
                // rows long. Without a replacement, the last remaining row becomes End. With more
                // than three viewed replays, no branch matches and no repair is made.
                3 -> {
                    if(historicReplayViewItem != null) {
                        val lastHistoricDataWithEndPositon = historicReplayViewItem.copy(position = Position.End)

                        setItemPosition(Position.Middle, findReplayHistoricIndex() + 1)

                        items.add(findReplayHistoricIndex() + 2, lastHistoricDataWithEndPositon)
                        notifyItemInserted(findReplayHistoricIndex() + 2)
                    }else {
                        val index = findLastReplayHistoricIndex()
                        setItemPosition(Position.End, index)
                    }
                }
            }
        }
    }

    // Logique pour afficher le premier thématique sélectionné
    fun selectThematic(thematic: Thematic, position: Int) {
        // Only the first subscribed-thematics row is told. Its holder selects the thematic in its
        // inner adapter and scrolls that inner list to position.
        val thematicsListSubscribedIndex = items.indexOfFirst { it is ThematicsListSubscribedVerticaleViewItem }
        if(thematicsListSubscribedIndex != -1) {
            notifyItemChanged(thematicsListSubscribedIndex, Change.SelectThematic(thematic, position))
        }
    }

    // Clears isFollowed on every content cell of every carousel, in the items themselves so a
    // later full bind agrees, then sends FollowDisconnect to each carousel row.
    fun setDisconnectFollow() {
        items.forEachIndexed { index, item ->
            if (item is ContentListVerticaleViewItem) {
                item.contentList.forEach {
                    if (it is SubContentViewItem) {
                        it.isFollowed = false
                    }
                }
                notifyItemChanged(index, Change.FollowDisconnect)
            }
        }
    }

    // A cell is followed only if some subscription carries its content id. The rule is applied to
    // every content cell, so a cell missing from the list becomes unfollowed. Every carousel row
    // gets the FollowResume payload, whether or not its flags changed.
    fun setFollowContentResume(contentSubscribedList: List<SubscriptionContent>) {
        items.forEachIndexed { index, item ->
            if (item is ContentListVerticaleViewItem) {
                item.contentList.forEach {
                    if (it is SubContentViewItem) {
                        it.isFollowed = contentSubscribedList.any { contentSubscribed ->
                            contentSubscribed.contentId == it.content.id
                        }
                    }
                }
                notifyItemChanged(index, Change.FollowResume(contentSubscribedList))
            }
        }
    }


    // Acts only when positionToUpdate holds a carousel. Cells are matched with ==, so
    // SubContentViewItem's equals decides which ones change. Example: following a cell of the
    // carousel at row 7 sets that cell's flag and fully rebinds row 7 through the Follow payload.
    fun setFollowItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubContentViewItem) {

        (items[positionToUpdate] as? ContentListVerticaleViewItem)?.let { carousel ->

            carousel.contentList.forEach {
                if (it is SubContentViewItem && itemChanged == it) {
                    it.isFollowed = isFollowed
                }
            }

            notifyItemChanged(positionToUpdate, Change.Follow(itemChanged, isFollowed))
        }
    }

    // Refreshes the play state of live and web radio rows. Every live row is notified. A web radio
    // row is notified only when isRadioPlaying reports one of its radios is, or was, playing. Grid
    // rows and the last row also rewrite each radio's playbackState first, through
    // updatePlaybackState; carousel rows are notified with their items' states left unchanged. All
    // indices are collected before the State payloads are sent.
    fun setLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {

        val mediaId = mediaPlaying?.description?.mediaId
        val webRadioIndexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            when (item) {
                is LiveVerticaleViewItem -> {
                    webRadioIndexToNotify.add(index)
                }
                is WebRadioCarouselViewItem -> {
                    if (isRadioPlaying(mediaId, item.items)) webRadioIndexToNotify.add(index)
                }
                is WebRadioGridRowViewItem -> {
                    if (isRadioPlaying(mediaId, item.items)) {
                        // With a null state, every radio of the row is set to 0, so the row shows
                        // all its radios idle.
                        updatePlaybackState(item.items, mediaId ?: "", state?.state)
                        webRadioIndexToNotify.add(index)
                    }
                }
                is WebRadioLastViewItem -> {
                    if (isRadioPlaying(mediaId, item.items)) {
                        updatePlaybackState(item.items, mediaId ?: "", state?.state)
                        webRadioIndexToNotify.add(index)
                    }
                }
                else -> {}
            }
        }

        webRadioIndexToNotify.forEach { index ->
            notifyItemChanged(index, Change.State(state, mediaPlaying))
        }

    }
    // Writes playback progress into the replay or song being played. A replay matches when its id
    // equals the media id; a song matches when the media id contains the song id. The values are
    // also stored in the items, so a full rebind shows the same progress.
    fun setProgress(
        progressThousandage: Int,
        progressPosition: Long,
        mediaPlaying: MediaMetadataCompat?
    ) {
        val indexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == mediaPlaying.mediaId()) { // Replay télé & Replay Audio
                item.replayGeneric.savedPosition = progressPosition
                item.replayGeneric.savedThousandage = progressThousandage
                indexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(mediaPlaying.mediaId()?.contains(item.songRecentlyPlayed.id) == true) {
                    item.progress = progressThousandage
                    if (item.playbackState?.state == PlaybackStateCompat.STATE_NONE) { // Si il y'avait pas encore l'état en cours de lecture (Quand il vient d'être rajouté)
                        // setReplayState sends a playing state to this song row and to the other
                        // rows it matches, and also to every carousel row.
                        setReplayState(createPlaybackState(PlaybackStateCompat.STATE_PLAYING), mediaPlaying)
                    }
                    indexToNotify.add(index)
                }
            }
        }

        indexToNotify.forEach { index -> // On met à jour les vues
            notifyItemChanged(index, Change.Progress(progressThousandage, progressPosition, mediaPlaying))
        }
    }

    // Permet de mettre à jour l'icone à coeur du QEC
    fun setQectFavorite(favorite: Favorite) {
        // Only the first row showing that song is updated, through the UpdateQectFavorite payload;
        // the favorite state is not written into the item here.
        val songRecentlyPlayedIndex = items.indexOfFirst { it is RecentlyPlayedViewItem && it.songRecentlyPlayed.id == favorite.itemId }

        if(songRecentlyPlayedIndex != -1) {
            notifyItemChanged(songRecentlyPlayedIndex, Change.UpdateQectFavorite(favorite.state))
        }
    }

    // Stores state and sends it as a State payload. Every carousel row gets it, whatever the
    // media. A replay row gets it when its id equals the media id, and a song row when the media
    // id contains the song id. A highlight row gets it only while the media is a replay, and then
    // when its replay id equals the media id or its content id equals the media's content id.
    fun setReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        val indexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            val mediaId = mediaPlaying?.description?.mediaId
            if (item is ContentListVerticaleViewItem) {
                item.state = state
                indexToNotify.add(index)
            } else if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == mediaId) {
                item.state = state
                indexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(mediaId?.contains(item.songRecentlyPlayed.id) == true) {
                    item.playbackState = state
                    indexToNotify.add(index)
                }
            } else if (item is HighlightViewItem){
                if (mediaPlaying != null && mediaPlaying.isReplay()) {
                    if (item.replay?.id == mediaId) {
                        item.state = state
                        indexToNotify.add(index)
                    } else if(item.content?.id == mediaPlaying.contentId()) {
                        item.state = state
                        indexToNotify.add(index)
                    }
                }
            }
        }

        indexToNotify.forEach { index ->
            notifyItemChanged(index, Change.State(state, mediaPlaying))
        }
    }

    // Permet de toggle un thématique
    fun toggleThematicItem(position: Int, slug: String, isLeft: Boolean) {
        // position must hold a ThematicHomeViewItem, or the cast throws. A slug equal to the first
        // thematic's selects it; any other slug selects the second, and an empty second slot
        // changes nothing. toggle() changes the thematic object itself, and the ToggleThematic
        // payload redraws only that half of the row, through handleRow.
        val thematicHomeViewItem = items[position] as ThematicHomeViewItem
        val thematic = if(thematicHomeViewItem.thematic.firstThematic.slug == slug) thematicHomeViewItem.thematic.firstThematic else thematicHomeViewItem.thematic.secondThematic

        if(thematic != null) {
            thematic.toggle()
            notifyItemChanged(position, Change.ToggleThematic(thematic, isLeft))
        }
    }

    /**
     * Permet de mettre à jour le bloc astro du flux
     */
    fun updateAstroBlock(astroBlock: BlockAstro) {
        // Uses only the first view item built for the current Session.user; if none is built, the
        // feed is left as it is. It replaces the first astro row of either kind, so the row can
        // switch between the connected and the signed-out variant. The change is sent with no
        // payload. When the feed has no astro row, nothing is added.
        val blockViewItem = astroBlock.getViewItemList(Session.user).firstOrNull() ?: return

        val indexToRemove = items.indexOfFirst { item ->
            item is AstroViewItem || item is AstroWithoutAstroSignViewItem
        }

        if(indexToRemove != -1) {
            items[indexToRemove] = blockViewItem
            notifyItemChanged(indexToRemove)
        }
    }

    /**
     * Permet de remplacer un bloc du flux par une nouvelle liste d'éléments
     */
    fun updateBlock(blockType: BlockType, viewItemList: List<VerticaleViewItem>) {

        // Replaces a block in place: the first index is taken before the removal, and the new
        // items are inserted there. Example: a block at 4 to 7 replaced by three items ends up at
        // 4 to 6. If the block is absent, nothing is inserted.
        val firstIndexBlock = items.indexOfFirst { item ->
            item.blockType == blockType
        }

        if(firstIndexBlock != -1) {
            removeBlock(blockType)
            addBlock(firstIndexBlock, viewItemList)
        }
    }

    /**
     * Permet de mettre à jour la progression d'un téléchargement en cours
     */
    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        // Replays match when their id equals download.replay.id; songs match when that id contains
        // the song id. A null progress is sent as 0 in the DL payload, and nothing is stored in
        // the items.
        val downloadReplayIndexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == download.replay.id) { // Replay télé & Replay Audio
                downloadReplayIndexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(download.replay.id.contains(item.songRecentlyPlayed.id)) {
                    downloadReplayIndexToNotify.add(index)
                }
            }
        }

        downloadReplayIndexToNotify.forEach { index -> // On met à jour les vues
            notifyItemChanged(index, Change.DL(download, progress ?: 0))
        }
    }

    /**
     * Permet d'ajouter les replays subscrits dans le flux (Derniers Replays) - Les éléments du bloc déjà présents sont remplacés, les autres sont insérés
     */
    fun updateLastReplaysFromThematicSubscribed(blockType: BlockType, updatedViewItemList: List<VerticaleViewItem>) {

        // New items are placed from two rows after the block's first item onwards. In each slot,
        // an item already belonging to the block is replaced; any other item makes room, because
        // the new item is inserted in front of it. Example: first item at 8 and three new items
        // give slots 10, 11 and 12. If 10 and 11 belong to the block and 12 does not, 10 and 11
        // are replaced and a row is inserted at 12. Block rows beyond the new list are kept.
        val labelIndex = items.indexOfFirst { item ->
            item.blockType == blockType
        }

        if(labelIndex != -1) {

            updatedViewItemList.forEachIndexed { index, verticaleViewItem ->
                val itemIndex = index + 2
                val indexToInsert = labelIndex + itemIndex
                val itemByIndex = items.getOrNull(indexToInsert)

                if(itemByIndex != null && itemByIndex.blockType == blockType) {
                    items[indexToInsert] = verticaleViewItem
                    notifyItemChanged(indexToInsert)
                } else {
                    items.add(indexToInsert, verticaleViewItem)
                    notifyItemInserted(indexToInsert)
                }
            }
        }
    }




    // Every live row takes the new display. Next-schedule rows take the next schedule only when
    // one is given, so a null keeps the previous one. The collected rows are then fully rebound,
    // with no payload.
    fun updateLive(
        liveRadioDisplay: LiveRadioDisplay,
        nextSchedule: Triple<Schedule, List<People>, Content>?
    ) {
        val positionToUpdate: MutableList<Int> = mutableListOf()
        items.onEachIndexed { index, item ->
            when (item) {

                is LiveVerticaleViewItem -> {
                    item.liveRadioDisplay = liveRadioDisplay
                    positionToUpdate.add(index)
                }
                is NextScheduleVerticaleViewItem -> {
                    nextSchedule?.let {
                        item.nextSchedule = it
                        positionToUpdate.add(index)
                    }
                }
                else -> {}
            }
        }
        positionToUpdate.forEach { notifyItemChanged(it) }
    }

    // Spreads the first columnCount songs over the song rows in list order, wrapping around.
    // Example: with columnCount 3 and five songs, s0 to s2 are kept, and six song rows get s0, s1,
    // s2, s0, s1, s2. Only rows whose song differs, by equals, are rebound. An empty list changes
    // nothing.
    fun updateMediaRecentlyPlayed(songRecentlyPlayed: List<SongPlayed>) {
        if (songRecentlyPlayed.isNotEmpty()) {
            val positionToUpdate: MutableList<Int> = mutableListOf()
            var count = 0
            val songToAdd = songRecentlyPlayed.take(columnCount)

            items.onEachIndexed { index, item ->
                when (item) {
                    is RecentlyPlayedViewItem -> {
                        if (item.songRecentlyPlayed != songToAdd[count]) {
                            item.songRecentlyPlayed = songToAdd[count]
                            positionToUpdate.add(index)
                        }
                        count++
                        if (count >= songToAdd.size) {
                            count = 0
                        }
                    }
                    else -> {}
                }
            }
            positionToUpdate.forEach {
                notifyItemChanged(it)
            }
        }
    }

    // Only the first row of that replay is changed. Its replay is replaced by the given object,
    // and a StateUI payload updates the read state through setReadState.
    fun updateReplayState(state: Int, replay: Replay, hasEnded: Boolean) {
        val position = items.indexOfFirst { it is ReplayGenericVerticaleViewItem && it.replayGeneric.id == replay.id }
        if (position != -1) {
            (items[position] as ReplayGenericVerticaleViewItem).replayGeneric = replay
            notifyItemChanged(position, Change.StateUI(state, hasEnded))
        }
    }

    // Full bind. Each holder is bound only when its item has the expected class; a mismatch leaves
    // the holder as it was. Afterwards the last row gets extra bottom space and every other row
    // loses it. That step runs on every full bind because holders are reused at other positions.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is LiveViewHolder && item is LiveVerticaleViewItem) {
            holder.bind(
                item,
                listenAction,
                onLivePlayClick,
                musicServiceConnection.playbackState.value,
                musicServiceConnection.curPlayingSong.value,
                clickOnVoxmListener
            )
        } else if (holder is NextScheduleViewHolder && item is NextScheduleVerticaleViewItem) {
            holder.bind(item, onDownloadCallback)
        } else if (holder is RadioSelectorViewHolder && item is RadioSelectorViewItem) {
            holder.bind(item.radioList)
        } else if (holder is TitleViewHolder && item is TitleVerticaleViewItem) {
            holder.bind(
                item.blockType,
                item.titleColor,
                item.title,
                item.backgroundColor,
                item.buttonImage,
                item.buttonAction,
                clickOnSettingsThematicListener,
                item.picto,
                position,
                context
            )
        } else if (holder is ButtonViewHolder && item is ButtonVerticaleViewItem) {
            holder.bind(item.backgroundColor, item.button, commonButtonListener)
        }
        else if (holder is SubtitleViewHolder && item is SubtitleVerticaleViewItem) {
            holder.bind(item.subtitleColor, item.subtitle, item.backgroundColor, item.textSize, item.textAlignment)
        }
        else if (holder is EventViewHolder && item is EventVerticaleViewItem) {
            holder.bind(item, deeplinkAction)
        }
        else if (holder is EventSliderViewHolder && item is EventSliderVerticaleViewItem) {
            holder.bind(item, deeplinkAction)
        }
        else if (holder is EditoViewHolder && item is EditoVerticaleViewItem) {
            holder.bind(item, firstEditoButtonListener, onDeeplinkClick)
        } else if (holder is ErrorQectViewHolder && item is ErrorRecentlyPlayedViewItem) {
            holder.bind(item)
        } else if (holder is ContentListViewHolder && item is ContentListVerticaleViewItem) {
            // The carousel gets its own position so that follow clicks can report it;
            // setFollowItem later uses that position to find the row again.
            holder.bind(item.backgroundColor ,item.contentList, position, item.heightItemCell, contentListener, onContentListSelect, callbackAction)
        }
        else if (holder is QectViewHolder && item is RecentlyPlayedViewItem) {
            holder.bind(item, clickOnPlayRecentlyPlayedListener, favoriteClickListener)
        }
        else if (holder is ReplayPodcastMediumViewHolder && item is ReplayGenericVerticaleViewItem) {
            holder.bind(item, clickReplayGenericListener, moreReplayGenericListener, onReplayDeleteClick, clickOnDownloadListener)

            // An End row, the last of a replay block, is 20dp taller and keeps a 24dp gap under
            // its progress bar. Other rows use the base height and a 4dp gap. Both values are set
            // again on each bind, so a holder that moves from the end to the middle shrinks back.
            val currentMargin = holder.itemView.layoutParams
            val currentProgressBarMargin = holder.progressBar.layoutParams as ConstraintLayout.LayoutParams

            if(item.position == VerticaleViewItem.Position.End) {
                currentProgressBarMargin.setMargins(
                    currentProgressBarMargin.leftMargin,
                    currentProgressBarMargin.topMargin,
                    currentProgressBarMargin.rightMargin,
                    holder.itemView.context.dpToPx(24).toInt()
                )
                currentMargin.height = holder.itemView.context.dimensInPx(R.dimen.heightReplayPodcastMedium) + holder.itemView.context.dpToPx(20).toInt()
            } else {
                currentProgressBarMargin.setMargins(
                    currentProgressBarMargin.leftMargin,
                    currentProgressBarMargin.topMargin,
                    currentProgressBarMargin.rightMargin,
                    holder.itemView.context.dpToPx(4).toInt()
                )
                currentMargin.height = holder.itemView.context.dimensInPx(R.dimen.heightReplayPodcastMedium)
            }

            holder.itemView.layoutParams = currentMargin
            holder.progressBar.layoutParams = currentProgressBarMargin
        }
        else if (holder is ReplayNoDataViewHolder && item is ReplayNoDataVerticaleViewItem) {
            holder.bind(item)
        }
        else if (holder is NewsArticleViewHolder && item is NewsArticleViewItem) {
            holder.bind(item.article, item.backgroundColor, item.position == VerticaleViewItem.Position.End, clickOnArticleListener)
        }
        else if (holder is ThemeTwoRowViewHolder && item is ThematicExplorerViewItem) {
            holder.bind(item.thematicExplorer, item.backgroundColor)
        }
        else if (holder is ThemeTwoRowViewHolder && item is ThematicExplorerButtonViewItem) {
            holder.bind(item.buttonThematicExplorer.first, item.buttonThematicExplorer.second, item.backgroundColor)
        }
        else if (holder is HighlightViewHolder && item is HighlightViewItem) {
            holder.bind(item, clickOnHighlightListener, clickPlayOnHighlightListener)
        }
        else if (holder is SpecialInsertViewHolder && item is SpecialInsertVerticalViewItem) {
            holder.bind(item, position)
        }
        else if (holder is InsertViewHolder && item is InsertVerticalViewItem) {
            holder.bind(item, deeplinkAction)
        }
        else if (holder is AstroViewHolder && item is AstroViewItem) {
            holder.bind(item, astroCardButtonListener)
        }
        else if (holder is AstroWithoutAstroSignViewHolder && item is AstroWithoutAstroSignViewItem) {
            holder.bind(item, astroButtonListener)
        }
        else if (holder is NewsletterViewHolder && item is NewsletterVerticalViewItem) {
            holder.bind(item, newsletterListener)
        }
        else if (holder is CalendarViewHolder && item is CalendarVerticaleViewItem) {
            holder.bind(item)
        }
        else if (holder is ThematicHomeViewHolder && item is ThematicHomeViewItem) {
            holder.bind(item, item.backgroundColor)
        }
        else if (holder is ThematicsSubscribedHorizontalScrollViewHolder && item is ThematicsListSubscribedVerticaleViewItem) {
            holder.bind(item)
        }
        else if (holder is TimeReplayPodcastViewHolder && item is TimeReplayPodcastViewItem) {
            holder.bind(item, clickOnTimeReplayPodcastListener)
        }
        // A web radio tap plays that radio (listenerPlayRadio); the "all" button follows its
        // deeplink, if it has one, as event buttons do.
        else if (holder is WebRadioCarouselViewHolder && item is WebRadioCarouselViewItem) {
            holder.bind(item, WebRadioItemClickHandler(this))
        }
        else if (holder is WebRadioRowViewHolder && item is WebRadioGridRowViewItem) {
            holder.bind(item, WebRadioItemClickHandler(this))
        }
        else if (holder is WebRadioLastViewHolder && item is WebRadioLastViewItem) {
            holder.bind(item, WebRadioItemClickHandler(this)) { deeplink -> deeplink?.let(deeplinkAction) }
        }

        // The last item leaves room at the bottom for the sticky player
        if (items.lastOrNull() == item && position == itemCount - 1) {
            // The sticky player height is added to the height set just above, so it does not pile
            // up across rebinds. Example: an End row is heightReplayPodcastMedium plus 20dp plus
            // heightStickyPlayerOpen.
            if (holder is ReplayPodcastMediumViewHolder && item is ReplayGenericVerticaleViewItem) {
                val currentMargin = holder.itemView.layoutParams
                currentMargin.height = currentMargin.height + holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                holder.itemView.layoutParams = currentMargin
            }
            else if (holder is AstroGenericViewHolder) {
                // Astro rows take the space as inner padding through the holder: the sticky player
                // height plus 5 converted by toPx.
                holder.setInternalBottomPadding(holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen) + 5.toPx)
            }
            else if (holder is EventViewHolder) {
                // Event rows get the padding and the same amount of extra height.
                // EventViewHolder.bind sets the base height again for feed rows, so the extra
                // height does not accumulate.
                val bottomPadding = holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingRight,
                    bottomPadding
                )
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    this.height += bottomPadding
                }
            }
            else if (item.blockType == VerticaleViewItem.BlockType.ThematicHome) {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingRight,
                    holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                )

                // The height is set on the existing layout params object: the medium replay height
                // plus the sticky player height.
                holder.itemView.layoutParams.apply {
                     val contributor = holder.itemView.context.dimensInPx(R.dimen.heightReplayPodcastMedium)
                     val bot = holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                     height = contributor + bot
                }
            }
            else {
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingRight,
                    holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                )
            }
        } else if (holder !is NewsArticleViewHolder) {
            holder.itemView.setPadding(
                holder.itemView.paddingLeft,
                holder.itemView.paddingTop,
                holder.itemView.paddingRight,
                0
            )
        }
    }

    override fun getItemCount() = items.size

    // Sends Change.DarkMode to every row. Only DarkModeViewHolder rows react; for the others the
    // payload does nothing.
    fun handleDarkMode() {
        notifyItemRangeChanged(0, itemCount, Change.DarkMode)
    }


    // Row for the radio show on air, with listen and watch-live actions. radio and schedule come
    // from the adapter at creation and are what handleStateButton matches the playing media
    // against.
    class LiveViewHolder(view: View, val radio: Radio?, val schedule: Schedule?): RecyclerView.ViewHolder(view) {
        val imageEmission: ImageView = itemView.findViewById(R.id.imageEmissionRadioLiveVerticale)
        val hourView: TextView = itemView.findViewById(R.id.hourEmissionRadioLiveVerticale)
        val nameView: TextView = itemView.findViewById(R.id.nameEmissionRadioLiveVerticale)
        val peopleView: TextView = itemView.findViewById(R.id.peopleEmissionRadioLiveVerticale)
        val listenButton: View = itemView.findViewById(R.id.btnListenEmissionRadioLiveVerticale)
        val watchLiveButton: TextView = itemView.findViewById(R.id.btnWatchLiveEmissionRadioLiveVerticale)
        val playIcon: View = itemView.findViewById(com.tapptic.rtl2.R.id.playIconVerticale)
        val pauseIcon: ImageView = itemView.findViewById(com.tapptic.rtl2.R.id.pauseIconVerticale)
        val loadingIcon: View = itemView.findViewById(com.tapptic.rtl2.R.id.loadingIconVerticale)
        val watchLiveIndicator: ImageView = itemView.findViewById(R.id.indicatorWatchLiveEmissionRadioLiveVerticale)

        init {
            // Not recyclable, so RecyclerView never hands this holder to another position.
            setIsRecyclable(false)
        }

        fun bind(verticaleViewItem: LiveVerticaleViewItem, listenerListenRadioEmission: () -> Unit, listenerWatchLiveRadioEmission: (radio: Radio) -> Unit, currentState: PlaybackStateCompat?,
                 currentMedia: MediaMetadataCompat?, listenerClickOnVoxm: (urlVoxm: String) -> Unit) {
            // The play button is set first from the state passed in; in a full bind that is the
            // music service connection's current values.
            handleStateButton(currentState, currentMedia)

            val content = verticaleViewItem.liveRadioDisplay.content
            val schedule = verticaleViewItem.liveRadioDisplay.schedule
            var url = schedule?.imageList?.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
            if (url == null) {
                // The radio image is only used when there is no content at all
                url = if (content != null) {
                    content.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                } else {
                    verticaleViewItem.liveRadioDisplay.radio.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                }
            }
            if (url?.isNotEmptyNorBlank() == true) {
                imageEmission.loadImg(url, centerCrop = true)
            }

            // Shows the schedule's time text when there is a schedule. Without one, a live radio
            // hides the hour and a web radio shows a fixed label. Any other radio type leaves the
            // view as it was.
            if (schedule != null) {
                hourView.text = schedule.homeDateData
            } else {
                val radioType = verticaleViewItem.liveRadioDisplay.radio.type
                if (radioType is Radio.Type.Live) {
                    hourView.invisible()
                } else if (radioType is Radio.Type.WebRadio) {
                    hourView.text = itemView.context.getString(R.string.textWebRadio)
                }
            }

            // The watch-live button and its indicator are shown only when the radio has a
            // videoLive value.
            if (verticaleViewItem.liveRadioDisplay.radio.videoLive.isNotEmptyNorBlank()) {
                watchLiveButton.visible()
                watchLiveIndicator.visible()
            } else {
                watchLiveButton.invisible()
                watchLiveIndicator.invisible()
            }

            nameView.text = content?.title ?: verticaleViewItem.liveRadioDisplay.radio.title
            val peopleList = verticaleViewItem.liveRadioDisplay.peopleList
            // People names are joined with ", "; with no people, the radio's baseline is shown.
            peopleView.text = if (!peopleList.isNullOrEmpty()) peopleList.getFullName(", ") else verticaleViewItem.liveRadioDisplay.radio.baseline
            listenButton.setOnClickListener { listenerListenRadioEmission() }
           // When the content has a voxm url, the watch button is reused for it: indicator gone,
           // text taken from voxmText and centred, and a click passes the url to the voxm
           // listener. Otherwise a click asks to watch the live radio.
           if (content?.voxmUrl.isNotNullNorBlank()) {
               watchLiveIndicator.gone()
                watchLiveButton.text = content?.voxmText
                watchLiveButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                watchLiveButton.setOnClickListener { content?.voxmUrl?.let(listenerClickOnVoxm) }
           } else watchLiveButton.setOnClickListener { listenerWatchLiveRadioEmission(verticaleViewItem.liveRadioDisplay.radio) }
            // Web radios show a stop icon in place of pause.
            if (verticaleViewItem.liveRadioDisplay.radio.type is Radio.Type.WebRadio) pauseIcon.setImageResource(R.drawable.ic_stop)
            else pauseIcon.setImageResource(R.drawable.ic_pause)

            // The image height is 80% of the screen height converted to pixels. Example: an 800dp
            // screen at density 2 gives 1600 px, so the image is 1280 px high.
            val heightInDp = itemView.context.dpToPx(itemView.resources.configuration.screenHeightDp)

            val layoutParams = imageEmission.layoutParams
            layoutParams.height = (heightInDp * 0.80).toInt()
            imageEmission.layoutParams = layoutParams
        }

        /**
         * STATE_PLAYING shows pause, STATE_BUFFERING shows the loading icon, and any other state,
         * null included, shows the play icon.
         */
        fun updatePlayPauseIcons(state: PlaybackStateCompat?) {
            when (state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    playIcon.gone()
                    pauseIcon.visible()
                    loadingIcon.gone()
                }
                PlaybackStateCompat.STATE_BUFFERING -> {
                    playIcon.gone()
                    pauseIcon.gone()
                    loadingIcon.visible()
                }
                else -> {
                    playIcon.visible()
                    pauseIcon.gone()
                    loadingIcon.gone()
                }
            }
        }

        // Only the holder matching the current media shows its playback state; the others show the idle state
        fun handleStateButton(state: PlaybackStateCompat?, currentMedia: MediaMetadataCompat?) {
            // A live media whose duration metadata is -1 is matched on radio id only, like a web
            // radio. Any other live media must match both the radio id and the schedule id. Any
            // other media gives idle icons. Example: radio R with schedule S playing and a
            // positive duration; a holder for R with schedule T shows idle.
            val isCurrentMediaLiveBufferring = currentMedia != null && currentMedia.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == -1L
            val stateNone = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 1f).build()
            if (currentMedia?.isLive() == true && !isCurrentMediaLiveBufferring ) {
                if (currentMedia.description?.mediaId == radio?.id && currentMedia.scheduleId() == schedule?.id) updatePlayPauseIcons(state)
                else updatePlayPauseIcons(stateNone)
            } else if ((currentMedia?.isLive() == true && isCurrentMediaLiveBufferring) ||
                currentMedia?.isWebRadio() == true) {
                if (currentMedia.description?.mediaId == radio?.id) updatePlayPauseIcons(state)
                else updatePlayPauseIcons(stateNone)

            } else updatePlayPauseIcons(stateNone)

        }

    }

    class NextScheduleViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val backgroundMessageView: TextView = itemView.findViewById(R.id.backgroundMessageNextSchedule)
        val timeView: TextView = itemView.findViewById(R.id.timeNextSchedule)
        val titleView: TextView = itemView.findViewById(R.id.titleNextSchedule)
        val peopleView: TextView = itemView.findViewById(R.id.peopleNextSchedule)
        val imageView: ImageView = itemView.findViewById(R.id.imageNextSchedule)
        val seeAllButton: Button = itemView.findViewById(R.id.seeAllProgramBtnNextSchedule)

        fun bind(nextScheduleVerticalViewItem: NextScheduleVerticaleViewItem, listenerSeeAllProgram: (deeplink: Block.Deeplink) -> Unit) {

            // The animated background message comes from the block, not from the schedule.
            backgroundMessageView.setAndAnimateTextBackgroundNextSchedule(nextScheduleVerticalViewItem.blockNextSchedule.backgroundMessage.text)

            val nextSchedule = nextScheduleVerticalViewItem.nextSchedule
            val content = nextSchedule.third
            // The image is looked up only when the content has images. The schedule's vertical
            // image then wins over the content's, and a blank url loads nothing.
            if (content.imageList.isNotEmpty()) {
                val url = nextSchedule.first.imageList?.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url ?: content.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                if (url != null && !url.isBlank() && url.isNotEmpty()) imageView.loadImg(url, 6, centerCrop = true)
            }

            timeView.text = itemView.context.getString(R.string.titleNextSchedule, nextSchedule.first.homeDateData)
            // The schedule's own title wins; the content title is the fallback.
            titleView.text = nextSchedule.first.title ?: content.title
            peopleView.text = nextSchedule.second.getFullName(", ")
            itemView.setBackgroundColor(nextScheduleVerticalViewItem.blockNextSchedule.backgroundColor)

            // The see-all button is themed and shown only when the block has a button. Its click
            // does nothing when the button has no deeplink, and without a button the view is gone.
            nextScheduleVerticalViewItem.blockNextSchedule.button?.let { button ->
                seeAllButton.setTheme(button.theme)
                seeAllButton.text = button.title
                seeAllButton.setOnClickListener { button.deeplink?.let(listenerSeeAllProgram) }
                seeAllButton.visible()
            }
                ?: seeAllButton.gone()
        }
    }



    // Used both as a feed row and as a slider card, through EventSliderCardAdapter. The views
    // looked up here may be missing from a given layout, which is why most of them are reached
    // with safe calls.
    internal class EventViewHolder(view: View) : DarkModeViewHolder(view) {
        companion object {
            internal const val defaultPosition = 0
        }

        // The event layouts differ, so some of these views may be absent.
        val rootLayout = itemView.findViewById<View>(R.id.rootLayoutEvent)
        private val eventImage = itemView.findViewById<ImageView>(R.id.imageEvent)
        private val descriptionText = itemView.findViewById<TextView>(R.id.descriptionEvent)
        private val titleText = itemView.findViewById<TextView>(R.id.titleEvent)
        private val infoText = itemView.findViewById<TextView>(R.id.infoEvent)
        private val actionButton = itemView.findViewById<Button>(R.id.btnEvent)
        private val maskView = itemView.findViewById<View>(R.id.maskEvent)

        fun bind(
            eventVerticalViewItem: EventVerticaleViewItem,
            eventButtonListener: (deeplink: Block.Deeplink) -> Unit,
            isViewPagerItem: Boolean = false
        ) {
            // Feed rows get the fixed heightEventBlock height on every bind, which also undoes the
            // height added while the row was last. Slider cards keep the height the pager gives
            // them.
            if (!isViewPagerItem) {
                rootLayout.layoutParams = rootLayout.layoutParams.apply {
                    height = rootLayout.context.resources.getDimensionPixelSize(R.dimen.heightEventBlock)
                }
            }
            rootLayout.setBackgroundColor(eventVerticalViewItem.event.backgroundTheme)
            // Each text is shown only when it is non-empty, in the event's text color. Literal
            // backslash-n sequences in the title become real line breaks.
            eventVerticalViewItem.event.title.takeIf { it.isNotEmpty() }?.let {
                titleText?.apply {
                    visible()
                    text = it.replace("\\n", "\n")
                    setTextColor(eventVerticalViewItem.event.textTheme)
                }
            } ?: run {
                titleText?.gone()
            }
            eventVerticalViewItem.event.subTitle.takeIf { it.isNotEmpty() }?.let {
                infoText?.apply {
                    visible()
                    text = it
                    setTextColor(eventVerticalViewItem.event.textTheme)
                }
            } ?: run {
                infoText?.gone()
            }
            eventVerticalViewItem.event.supTitle.takeIf { it.isNotEmpty() }?.let {
                descriptionText?.apply {
                    visible()
                    text = it
                    setTextColor(eventVerticalViewItem.event.textTheme)
                }
            } ?: run {
                descriptionText?.gone()
            }
            // The background image is loaded only when its url is non-blank; the one from a
            // previous bind is cleared by unbind when the holder is recycled.
            if (eventVerticalViewItem.event.imageBackground.isNotBlank()) {
                eventImage.loadImg(eventVerticalViewItem.event.imageBackground)
            }
            // The mask's alpha comes from the event, so backgroundOpacity controls how much the
            // image is darkened or lightened by the mask.
            maskView.alpha = eventVerticalViewItem.event.backgroundOpacity
            eventVerticalViewItem.event.button?.let { button ->
                when (button.theme) {
                    Block.Button.Theme.White -> actionButton.setLightTheme()
                    Block.Button.Theme.Black -> actionButton.setDarkTheme()
                }
                // The click reads event.button again at click time, so it uses the deeplink of the
                // item bound last.
                actionButton.setOnClickListener {
                    eventVerticalViewItem.event.button?.deeplink?.let(eventButtonListener)
                }
                actionButton.text = button.title
                actionButton.visible()
            } ?: run {
                actionButton.gone()
            }
        }

        /**
         * Animates from the current background color to backgroundVerticaleEvent over 250 ms. The
         * background must be a ColorDrawable for the cast; bind's setBackgroundColor provides one.
         */
        override fun handleDarkMode() {
            rootLayout?.background?.let { drawable ->
                ValueAnimator.ofArgb(
                    (drawable as ColorDrawable).color,
                    ContextCompat.getColor(rootLayout.context, R.color.backgroundVerticaleEvent)
                ).apply {
                    duration = 250
                    addUpdateListener { animator ->
                        rootLayout.setBackgroundColor(animator.animatedValue as Int)
                    }
                    start()
                }
            }
        }

        fun unbind() {
            titleText?.text = null
            descriptionText?.text = null
            infoText?.text = null
            eventImage?.setImageDrawable(null)
            maskView?.alpha = 0f
            actionButton.gone()
        }
    }

    internal class InsertViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            internal const val defaultIndex = 0
        }

        private val backgroundImage = itemView.findViewById<ImageView>(R.id.ivBackground)
        private val messageText = itemView.findViewById<TextView>(com.tapptic.rtl2.R.id.tvText)
        private val messageLabel = itemView.findViewById<TextView>(R.id.tvBackground)
        private val pictoImage = itemView.findViewById<ImageView>(R.id.ivPicto)
        private val actionButton = itemView.findViewById<AppCompatButton>(com.tapptic.rtl2.R.id.button)

        fun bind(viewItem: InsertVerticalViewItem, listener: (deeplink: Block.Deeplink) -> Unit) {
            // Background color, background image and picto all come straight from the insert
            // model; loadImg is called even when a value is empty.
            itemView.setBackgroundColor(viewItem.insert.backgroundColor)
            backgroundImage.loadImg(viewItem.insert.imageBackground)
            pictoImage.loadImg(viewItem.insert.picto)
            viewItem.insert.title.also { messageText.text = it }
            viewItem.insert.messageBackground.also {
                // The label is shown uppercased, or as empty text when there is no background
                // message; its color changes only when a message exists.
                messageLabel.text = it?.label?.uppercase() ?: ""
                it?.let { messageLabel.setTextColor(it.color) }
            }
            messageLabel.isSelected = true
            // The button is themed light or dark and shown only when the insert has one; its click
            // reads the deeplink at click time.
            viewItem.insert.button?.let { button ->
                when (button.theme) {
                    Block.Button.Theme.White -> actionButton.setLightTheme()
                    Block.Button.Theme.Black -> actionButton.setDarkTheme()
                }
                actionButton.setOnClickListener {
                    viewItem.insert.button?.deeplink?.let(listener)
                }
                actionButton.text = button.title
                actionButton.visible()
            } ?: run {
                actionButton.gone()
            }
        }

        fun attach() {
            messageLabel.isSelected = true
        }

        fun detach() {
            messageLabel.isSelected = false
        }

        fun unbind() {
            messageText?.text = null
            messageLabel?.text = null
            backgroundImage?.setImageDrawable(null)
            pictoImage?.setImageDrawable(null)
            messageLabel.isSelected = false
            actionButton.gone()
        }
    }

    internal class SpecialInsertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val backgroundImage: ImageView = itemView.findViewById(R.id.ivBackground)
        private val logoImage: ImageView = itemView.findViewById(R.id.ivLogo)
        private val pictoImage: ImageView = itemView.findViewById(R.id.ivPicto)
        private val titleText: TextView = itemView.findViewById(com.tapptic.rtl2.R.id.tvTitle)
        private val labelText: TextView = itemView.findViewById(R.id.tvLabel)
        private val labelLayout: LinearLayout = itemView.findViewById(R.id.label)
        private val labelPictoImage: ImageView = itemView.findViewById(R.id.ivLabelPicto)
        private val countdownView: CountdownView = itemView.findViewById(R.id.count_down)

        fun bind(viewItem: SpecialInsertVerticalViewItem, position: Int) {
            // Literal backslash-n sequences in the title become real line breaks.
            viewItem.insert.title.replace("\\n", "\n").also {
                titleText.text = it
            }
            if (viewItem.insert.imageBackground.isNotBlank()) {
                backgroundImage.loadImg(viewItem.insert.imageBackground)
            }
            with(logoImage) {
                // Only when this is the first row of the feed is the logo pushed below the status
                // bar, by the status bar height plus 33dp.
                if (position == 0) {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        val statusBarHeight = context.statusBarHeight()
                        val paddingDp = context.dpToPx(33)
                        setMargins(0, statusBarHeight + paddingDp.toInt(), 0, 0)
                    }
                }
            }
            logoImage.loadImg(viewItem.insert.logo)
            pictoImage.loadImg(viewItem.insert.picto)
            // The label is shown only when present; its picto is optional. The label background is
            // the label drawable tinted with the label's bgColor.
            viewItem.insert.label?.let { label ->
                labelText.text = label.text
                labelText.setTextColor(label.textColor)
                label.picto?.let {
                    labelPictoImage.loadImg(it, centerCrop = false)
                    labelPictoImage.visible()
                } ?: run {
                    labelPictoImage.gone()
                }
                labelLayout.background = ContextCompat.getDrawable(
                    labelLayout.context,
                    R.drawable.background_label_event
                )?.apply {
                    setTint(label.bgColor)
                }
                labelLayout.visible()
            }
            // A countdown date starts the countdown view; without one the view is gone.
            viewItem.insert.countdown?.let { countdown ->
                countdownView.setDate(countdown)
                countdownView.visible()
                countdownView.start()
            } ?: run {
                countdownView.gone()
            }
        }
    }

    internal class EventSliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootLayout = itemView.findViewById<View>(R.id.rootLayoutEventSlider)
        private val titleText = itemView.findViewById<TextView>(R.id.titleItemEventSliderVerticale)
        private val pager = view.findViewById<ViewPager2>(R.id.viewPagerItemEventSliderVerticale)
        private val dotsIndicator = view.findViewById<DotsIndicator>(R.id.dotsIndicatorItemEventSliderVerticale)

        fun bind(
            eventSliderVerticalViewItem: EventSliderVerticaleViewItem,
            listenerEventButton: (deeplink: Block.Deeplink) -> Unit
        ) {
            rootLayout.setBackgroundColor(eventSliderVerticalViewItem.event.backgroundTheme)
            // 80px side padding with clipping turned off lets the neighbouring cards show at the
            // edges, and MarginPageTransformer keeps 30px between pages. offscreenPageLimit 1
            // keeps one page on each side built. A new card adapter is set on every bind.
            pager?.apply {
                offscreenPageLimit = 1
                clipToPadding = false
                clipChildren = false
                setPadding(80, 0, 80, 0)
                setPageTransformer(MarginPageTransformer(30))
                adapter = EventSliderCardAdapter(eventSliderVerticalViewItem.cards, listenerEventButton)
            }
            // The dots are linked only when the pager exists, and both dot colors use the event's
            // text color.
            if (pager != null) {
                dotsIndicator?.setViewPager2(pager)
                dotsIndicator?.dotsColor = eventSliderVerticalViewItem.event.textTheme
                dotsIndicator?.selectedDotColor = eventSliderVerticalViewItem.event.textTheme
            }
            titleText?.text = eventSliderVerticalViewItem.event.title.replace("\\n", "\n")
            titleText?.setTextColor(eventSliderVerticalViewItem.event.textTheme)
        }

        internal class EventSliderCardAdapter(
            private val cards: List<EventVerticaleViewItem>,
            private val listener: (deeplink: Block.Deeplink) -> Unit
        ) : RecyclerView.Adapter<EventViewHolder>() {

            /**
             * Maps each card layout name to its layout; the enum's ordinal is used as the card
             * view type.
             */
            internal enum class EventLayoutType(
                val value: String,
                @LayoutRes val layout: Int
            ) {
                TOP("top", R.layout.item_event_top_verticale),
                BETWEEN("between", R.layout.item_event_between_verticale),
                CENTER("center", R.layout.item_event_verticale);
                companion object {
                    /**
                     * Maps an ordinal back to its entry. first throws if nothing matches, but only
                     * ordinals produced by getItemViewType arrive here.
                     */
                    fun fromIndex(index: Int): EventLayoutType {
                        return values().first { it.ordinal == index }
                    }
                }
            }

            /**
             * "top" and "between" pick their own layouts; any other value gets the center layout.
             */
            override fun getItemViewType(position: Int): Int {
                return when {
                    cards[position].event.layout == EventLayoutType.TOP.value -> EventLayoutType.TOP.ordinal
                    cards[position].event.layout == EventLayoutType.BETWEEN.value -> EventLayoutType.BETWEEN.ordinal
                    else -> EventLayoutType.CENTER.ordinal
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
                return EventViewHolder(parent.inflate(EventLayoutType.fromIndex(viewType).layout))
            }

            override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
                // isViewPagerItem is true, so the card keeps the pager's height instead of
                // heightEventBlock.
                holder.bind(cards[position], listener, true)
            }

            override fun getItemCount(): Int {
                return cards.size
            }
        }
    }


    class EditoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val backgroundTitle = view.findViewById<TextView>(R.id.backgroundTitleEditor)
        private val title = view.findViewById<TextView>(R.id.titleEdito)
        private val firstButton = view.findViewById<Button>(R.id.firstButtonEdito)
        private val secondButton = view.findViewById<Button>(R.id.secondButtonEdito)

        fun bind(
            editoVerticalViewItem: EditoVerticaleViewItem,
            listenerFirstEditoButton: (Block.Deeplink) -> Unit,
            listenerSecondEditoButton: (Block.Deeplink) -> Unit
        ) {
            // The edito text is rendered as HTML through toHtml.
            val adjustedLongDesc = editoVerticalViewItem.edito.editoText.toHtml
            title.text = adjustedLongDesc

            backgroundTitle.setAndAnimateTextBackgroundEdito(editoVerticalViewItem.edito.backgroundMessage.text)

            // Each button is shown and themed only when present. Its click listener is set only
            // when it has a deeplink.
            editoVerticalViewItem.edito.firstButton?.let {
                firstButton.text = it.title
                firstButton.setTheme(editoVerticalViewItem.edito.firstButton.theme)
                firstButton.visible()
                it.deeplink?.let { deeplink ->
                    firstButton.setOnClickListener { listenerFirstEditoButton(deeplink) }
                }
            } ?: kotlin.run {
                firstButton.gone()
            }

            editoVerticalViewItem.edito.secondButton?.let {
                secondButton.text = it.title
                secondButton.setTheme(editoVerticalViewItem.edito.secondButton.theme)
                secondButton.visible()
                it.deeplink?.let { deeplink ->
                    secondButton.setOnClickListener { listenerSecondEditoButton(deeplink) }
                }
            } ?: kotlin.run {
                secondButton.gone()
            }

            itemView.setBackgroundColor(editoVerticalViewItem.edito.backgroundColor)
        }
    }

    // Medium replay row. It supplies its views to ReplayViewHolder, which owns the play, progress,
    // download and read logic that this bind calls.
    class ReplayPodcastMediumViewHolder(rootView: View) : ReplayViewHolder(rootView) {

        val playProgress: ProgressBar = rootView.findViewById(R.id.progressReplayPodcastMedium)
        override val playIcon: ImageView = rootView.findViewById(R.id.playIconBtnPlayReplayPodcastMedium)
        override val pauseIcon: ImageView = rootView.findViewById(R.id.pauseIconBtnPlayReplayPodcastMedium)
        override val loadingMedia: ProgressBar = rootView.findViewById(R.id.loadingPlayReplayPodcastMedium)
        override val downloadProgress: CircularProgressBar =
            rootView.findViewById(R.id.downloadProgress)
        override val downloadIcon: ImageView = rootView.findViewById(R.id.downloadIcon)
        val contentView: View = rootView.findViewById(com.tapptic.rtl2.R.id.download)
        val backgroundView =
            rootView.findViewById<View>(R.id.placeholderReplayPodcastMedium)
        val readButton: View = rootView.findViewById(R.id.read)
        val peoplePicture =
            rootView.findViewById<ImageView>(R.id.peoplePictureReplayPodcastMedium)
        val titleText = rootView.findViewById<TextView>(R.id.titleReplayPodcastMedium)
        val peopleText = rootView.findViewById<TextView>(R.id.peopleReplayPodcastMedium)
        val dateText = rootView.findViewById<TextView>(R.id.timeInformationReplayPodcastMedium)
        val playArea = rootView.findViewById<View>(R.id.playBtnReplayPodcastMedium)
        val moreButton = rootView.findViewById<ImageButton>(R.id.moreBtnReplayPodcastMedium)
        val playBackground =
            rootView.findViewById<View>(R.id.backgroundBtnPlayReplayPodcastMedium)
        val durationText = rootView.findViewById<TextView>(R.id.timeDurationReplayPodcastMedium)
        val readIcon = rootView.findViewById<ImageView>(R.id.ivRead)
        val readText = rootView.findViewById<TextView>(R.id.tvRead)

        /**
         * Not read or written by the code shown here.
         */
        var flagState: Boolean? = null

        // progressBar and readLabel are aliases of playProgress and readButton. This holder has
        // no expiration label, so downloadExpiration is always null.
        override var lightTheme: Boolean? = null
        override val downloadExpiration: TextView? = null
        override val progressBar: ProgressBar
            get() = playProgress
        override val readLabel: View
            get() = readButton

        /**
         * replay and the download listener are stored on the base holder first, because setState,
         * setProgress, setStateDownload and markAsRead all work from them.
         */
        fun bind(
                replayGenericVerticalViewItem: ReplayGenericVerticaleViewItem, clickReplayListener: (Replay, Content) -> Unit,
                moreReplayGenericListener: (Replay, Content, Radio, List<People>) -> Unit,
                playClickListener: (Replay, Content, List<People>) -> Unit,
                downloadClickListener: (Download?, Replay?, Boolean) -> Unit
        ) {
            replay = replayGenericVerticalViewItem.replayGeneric
            this.downloadClickListener = downloadClickListener
            lightTheme = replayGenericVerticalViewItem.theme == ReplayGenericVerticaleViewItem.Theme.Light
            setState(replayGenericVerticalViewItem.state)

            // Progress starts from the replay's saved thousandage, or 0 when there is none.
            setProgress(replay?.savedThousandage ?: 0, false)

            // The download is looked up in DownloadManager by revoId; a replay without revoId gets
            // none.
            val download = replay?.revoId?.let { DownloadManager.getDownload(it) }
            setStateDownload(download)

            // The row is marked read only when the stored playback state is READ.
            val playback = PlaybackManager.getPlayback(replay?.revoId ?: "")
            val isRead = playback?.state == Playback.State.READ.ordinal
            markAsRead(isRead)

            launch { ReplayTintCoroutine() }
            moreButton.setOnClickListener(
                    ClickDispatcher(
                            8,
                            moreReplayGenericListener,
                            replayGenericVerticalViewItem
                    )
            )
            // The download area starts or cancels the download, as on the other medium replay rows.
            contentView.setOnClickListener { clickDownload() }

            moreButton.setOnClickListener(
                    MultiActionClickListener(
                            this, clickReplayListener, replayGenericVerticalViewItem,
                            playClickListener
                    )
            )

            // The square image of the replay or its content is loaded only when its url is
            // non-blank.
            val getImageUrl = replayGenericVerticalViewItem.replayGeneric.getImageUrlByType(
                    replayGenericVerticalViewItem.content, ImageFlux.Type.Square)
            if (getImageUrl != null && getImageUrl.isNotEmpty() && getImageUrl.isNotBlank())
                peoplePicture.loadImg(getImageUrl, 6)

            titleText.text = replayGenericVerticalViewItem.replayGeneric.title
            peopleText.text = replayGenericVerticalViewItem.peopleList.getFullName(", ")
            // The duration label uses a fixed French prefix, not a string resource.
            durationText.text = "Durée : ${replayGenericVerticalViewItem.replayGeneric.durationFormat}"
            dateText.text = replayGenericVerticalViewItem.replayGeneric.releaseDateToDisplay

            // The Light theme tints the play background with the radio's logo color and builds a
            // new progress drawable from two shape drawables. Dark and Black share all their
            // colors; they differ only in the progress drawable and the row background, which for
            // Black is the item's own backgroundColor.
            when (replayGenericVerticalViewItem.theme) {
                ReplayGenericVerticaleViewItem.Theme.Light -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderLight)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonReplayVerticale)
                            )
                    )
                    moreButton.alpha = 0.6f
                    downloadProgress.backgroundProgressBarColor =
                            itemView.context.color(
                                    (R.color.downloadLightBackground)
                            )

                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(replayGenericVerticalViewItem.radio.backgroundLogoColor)
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonReplayVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonReplayVerticale))

                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonReplayVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    val progressbarBackground =
                        itemView.context.drawable(
                            R.drawable.progress_background_radio_replay
                        ) as? GradientDrawable
                    val progressBarForeground =
                        itemView.context.drawable(R.drawable.progress_radio_replay) as? GradientDrawable

                    progressbarBackground?.setColor(
                        itemView.context.color(R.color.backgroundProgressBarReplayVerticale))
                    progressBarForeground?.setColor(
                        itemView.context.color(R.color.progressMedium))

                    // The foreground is wrapped in a horizontal ClipDrawable anchored at the
                    // start, so the progress level shows as a filled part of the width.
                    val layerList = LayerDrawable(
                            arrayOf(
                                    progressbarBackground,
                                    ClipDrawable(
                                            progressBarForeground,
                                            Gravity.START,
                                            ClipDrawable.HORIZONTAL
                                    )
                            )
                    )
                    // Ids let the ProgressBar find its background and progress layers
                    layerList.setId(0, android.R.id.background)
                    layerList.setId(1, android.R.id.progress)
                    playProgress.progressDrawable = layerList

                    titleText.setTextColor(itemView.context.color(R.color.textTitleReplayVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleReplayVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeReplayVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeReplayVerticale))
                    itemView.setBackgroundColor(itemView.context.color(R.color.backgroundReplayVerticale))
                }
                ReplayGenericVerticaleViewItem.Theme.Dark -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderDark)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonHistoricVerticale)
                            )
                    )
                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(
                                    itemView.context.color(
                                            R.color.playBackgroundButtonHistoricVerticale
                                    )
                            )
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))

                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonHistoricVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    moreButton.alpha = 1.0f
                    playProgress.progressDrawable = itemView.context.drawable(
                            R.drawable.progress_historic
                    )
                    titleText.setTextColor(itemView.context.color(R.color.textTitleHistoricVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleHistoricVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    itemView.setBackgroundColor(itemView.context.color(R.color.backgroundHistoricVerticale))
                }
                ReplayGenericVerticaleViewItem.Theme.Black -> {
                    (backgroundView.background as GradientDrawable).setColor(
                            itemView.context.color(
                                    (R.color.imagePlaceHolderDark)
                            )
                    )
                    moreButton.imageTintList = ColorStateList.valueOf(
                            itemView.context.color(
                                    (R.color.moreButtonHistoricVerticale)
                            )
                    )
                    playBackground.backgroundTintList =
                            ColorStateList.valueOf(
                                    itemView.context.color(
                                            R.color.playBackgroundButtonHistoricVerticale
                                    )
                            )
                    playIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))
                    pauseIcon.drawable.setTint(itemView.context.color(R.color.playButtonHistoricVerticale))

                    loadingMedia.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.playButtonHistoricVerticale),
                            PorterDuff.Mode.MULTIPLY
                    )

                    moreButton.alpha = 1.0f
                    playProgress.progressDrawable = itemView.context.drawable(
                            R.drawable.progress_thematics_last_replays
                    )
                    titleText.setTextColor(itemView.context.color(R.color.textTitleHistoricVerticale))
                    peopleText.setTextColor(itemView.context.color(R.color.textPeopleHistoricVerticale))
                    dateText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    durationText.setTextColor(itemView.context.color(R.color.textTimeHistoricVerticale))
                    itemView.setBackgroundColor(replayGenericVerticalViewItem.backgroundColor)
                }
            }

            // The play area and the whole row each get their own ClickDispatcher over the same
            // item.
            playArea.setOnClickListener(
                ClickDispatcher(
                    9,
                    playClickListener,
                    replayGenericVerticalViewItem
                )
            )
            itemView.setOnClickListener(
                    ClickDispatcher(
                            10,
                            clickReplayListener,
                            replayGenericVerticalViewItem
                    )
            )
        }
    }


    // Type de vue pour les articles d'actualités
    public class NewsArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.titleNews)
        val imageView: ImageView = itemView.findViewById(R.id.imageNews)
        val separatorView: View = itemView.findViewById(R.id.separatorNews)

        companion object {
            const val viewType = 0
        }

        /**
         * backgroundColorId is a color resource id, applied with setBackgroundResource.
         */
        fun bind(article: News, @ColorRes backgroundColorId: Int, isLast: Boolean, listenerClickOnArticle: (article: News) -> Unit) {

            // Pour le dernier item, cacher le trait et ajouter une marge en bas.
            val layoutParams = separatorView.layoutParams as ConstraintLayout.LayoutParams
            // The last article of a block hides its separator, keeping its space, and gets 16dp of
            // bottom padding. Other articles show the separator and have no padding.
            if (isLast) {
                separatorView.invisible()
                itemView.setPadding(0, 0, 0, itemView.context.dpToPx(16).toInt())
            } else {
                separatorView.visible()
                itemView.setPadding(0,0,0,0)
            }
            separatorView.layoutParams = layoutParams

            // Définir les données de l'article
            titleView.text = article.title
            // The first image of the article is used, and it is loaded only when its url is
            // non-blank.
            if(article.imageList.first().url.isNotEmptyNorBlank()) {
                imageView.loadImg(article.imageList.first().url)
            }

            itemView.setBackgroundResource(backgroundColorId)

            itemView.setOnClickListener { listenerClickOnArticle(article) }
        }
    }

    // Type de vue pour une ligne de deux boutons
    public class ThemeTwoRowViewHolder(view: View,
                                       val listenerClickOnThematicExplorer: (explorer: ThematicExplorer) -> Unit,
                                       val listenerCommonButton: (deeplink: Block.Deeplink) -> Unit)
        : RecyclerView.ViewHolder(view) {

        /**
         * Stroke width of the button outlines: 2dp in pixels.
         */
        val strokeWidth: Int = itemView.context.dpToPx(2).toInt()

        val firstRowView: TextView = itemView.findViewById(R.id.firstThemeRow)
        val secondRowView: TextView = itemView.findViewById(R.id.secondThemeRow)

        companion object {
            const val viewType = 0
        }

        /**
         * A custom theme overrides each color on its own. Without one, a Black theme gives white
         * text on a black fill with a black stroke, and a White theme gives black text on a white
         * fill with a white stroke. The background must be a GradientDrawable for the stroke and
         * fill to apply.
         */
        private fun bindButton(view : TextView, button : Block.Button) {
            view.text = button.title
            val themeCustom: CustomTheme? = button.themeCustom
            view.setTextColor(
                themeCustom?.textColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.white)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.black)
                    }
            )

            // use stroke of desired width and color
            (view.background as? GradientDrawable)?.setStroke(
                strokeWidth,
                themeCustom?.strokeColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.black)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.white)
                    },
            )
            // fill shape by color
            (view.background as? GradientDrawable)?.setColor(
                themeCustom?.bgColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.black)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.white)
                    }
            )

            // Without a deeplink the click listener is cleared, so a reused holder does not keep
            // the previous button's action.
            if(button.deeplink != null) {
                view.setOnClickListener { button.deeplink?.let { listenerCommonButton(it) } }
            } else {
                view.setOnClickListener(null)
            }
        }

        /**
         * The text color falls back to black; stroke and fill change only when the explorer has a
         * theme.
         */
        private fun bindExplorer(view : TextView, explorer : ThematicExplorer) {
            view.text = explorer.title
            view.setTextColor(explorer.theme?.textColor ?: Color.BLACK)
            explorer.theme?.let {
                (view.background as? GradientDrawable)?.setStroke(
                    strokeWidth,
                    it.strokeColor
                )
            }

            (view.background as? GradientDrawable)?.let {
                explorer.theme?.let { theme ->
                    it.setColor(theme.bgColor)
                }
            }
            view.setOnClickListener { listenerClickOnThematicExplorer(explorer) }
        }

        /**
         * The second slot is made invisible rather than gone, so the first button keeps the same
         * width when it is alone. backgroundColorId is applied as a color value.
         */
        fun bind(rowButtonThematic: Block.Button, rowSecondButtonThematic: Block.Button?, backgroundColorId: Int) {

            bindButton(firstRowView, rowButtonThematic)

            if(rowSecondButtonThematic != null) {
                secondRowView.visible()
                bindButton(secondRowView, rowSecondButtonThematic)
            } else {
                secondRowView.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }

        /**
         * Same layout rule as the button overload, applied to a pair of explorers.
         */
        fun bind(rowThematicExplorer: Pair<ThematicExplorer, ThematicExplorer?>, backgroundColorId: Int) {

            val rowButtonThematic = rowThematicExplorer.first
            val rowSecondButtonThematic = rowThematicExplorer.second

            bindExplorer(firstRowView, rowButtonThematic)

            if(rowSecondButtonThematic != null) {
                secondRowView.visible()
                bindExplorer(secondRowView, rowSecondButtonThematic)
            } else {
                secondRowView.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }
    }

    // Type de vue pour l'affichage d'une ligne de thématique
    public class ThematicHomeViewHolder(view: View,
                                        val listenerClickOnThematic: (idThematic : String, page : Int, isChecked : Boolean) -> Unit)
        : RecyclerView.ViewHolder(view) {

        val leftCard: MaterialCardView = itemView.findViewById(R.id.thematicLeftHomeItem)
        val leftNameView: AppCompatTextView = itemView.findViewById(R.id.thematicLeftName)
        val leftBorderImage: ShapeableImageView = itemView.findViewById(R.id.thematicLeftBorderImage)
        val leftImage: ShapeableImageView = itemView.findViewById(R.id.thematicLeftImage)
        val leftOpacityView: ShapeableImageView = itemView.findViewById(R.id.opacityLeftView)
        val leftCheckedImage: AppCompatImageView = itemView.findViewById(R.id.checkedLeftImage)

        val rightCard: MaterialCardView = itemView.findViewById(R.id.thematicRightHomeItem)
        val rightNameView: AppCompatTextView = itemView.findViewById(R.id.thematicRightName)
        val rightBorderImage: ShapeableImageView = itemView.findViewById(R.id.thematicRightBorderImage)
        val rightImage: ShapeableImageView = itemView.findViewById(R.id.thematicRightImage)
        val rightOpacityView: ShapeableImageView = itemView.findViewById(R.id.opacityRightView)
        val rightCheckedImage: AppCompatImageView = itemView.findViewById(R.id.checkedRightImage)

        companion object {
            const val viewType = 0
        }

        /**
         * The left thematic is always drawn; the right card is hidden, keeping its space, when
         * there is no second thematic.
         */
        fun bind(thematicHomeViewItem: ThematicHomeViewItem, backgroundColorId: Int) {
            val leftThematic = thematicHomeViewItem.thematic.firstThematic
            val rightThematic = thematicHomeViewItem.thematic.secondThematic

            handleRow(true, leftThematic)

            if(rightThematic != null) {
                rightCard.visible()
                handleRow(false, rightThematic)
            } else {
                rightCard.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }

        /**
         * Draws one half of the row. It is called from bind and, with a ToggleThematic payload,
         * from the adapter's payload path, so it must fully set both the checked and the unchecked
         * look.
         */
        fun handleRow(isLeft: Boolean, thematic: Thematic) {
            val card = if (isLeft) {leftCard} else {rightCard}
            val imageView = if (isLeft) {leftImage} else {rightImage}
            val nameView = if (isLeft) {leftNameView} else {rightNameView}
            val borderImage = if (isLeft) {leftBorderImage} else {rightBorderImage}
            val opacityView = if (isLeft) {leftOpacityView} else {rightOpacityView}
            val checkedImage = if (isLeft) {leftCheckedImage} else {rightCheckedImage}

            nameView.text = thematic.name
            thematic.image?.let { url ->
                imageView.loadImg(url)
            }

            thematic.theme?.let {
                val strokeColor = it.strokeColor
                borderImage.strokeColor = ColorStateList.valueOf(strokeColor)
            }

            // Checked: the theme's text color and fill are applied, and the opacity layer and
            // check mark are shown.
            if(thematic.isChecked) {
                val textColor = thematic.theme?.textColor
                textColor?.let {
                    nameView.setTextColor(it)
                }

                val backgroundColor = thematic.theme?.bgColor
                backgroundColor?.let {
                    borderImage.setBackgroundColor(it)
                }

                opacityView.visible()
                checkedImage.visible()
            } else {
                // Non cochée : texte blanc et fond transparent, seulement si un thème est défini
                val textColor = thematic.theme?.textColor
                textColor?.let {
                    nameView.setTextColor(Color.WHITE)
                }

                val backgroundColor = thematic.theme?.bgColor
                backgroundColor?.let {
                    borderImage.setBackgroundColor(Color.TRANSPARENT)
                }

                opacityView.invisible()

                checkedImage.invisible()
            }

            // The click reports the slug, or an empty string, then 0 for the left card or 1 for
            // the right one, and the checked state at click time. toggleThematicItem takes the
            // same slug and side.
            card.setOnClickListener {
                listenerClickOnThematic(thematic.slug ?: "", if (isLeft) 0 else 1, thematic.isChecked)
            }
        }
    }

    // Type de vue pour la liste horizontale des thématiques suivies
    public class ThematicsSubscribedHorizontalScrollViewHolder(view: View,
                                                               private val listenerClickOnThematicSubscribed: (thematic: Thematic, position : Int) -> Unit)
        : RecyclerView.ViewHolder(view) {

        private val thematicsRecyclerView: RecyclerView = view.findViewById(R.id.recyclerViewThematicsSubscribedHorizontal)

        /**
         * A new layout manager and a new adapter are set on every full bind, so the inner list
         * starts again from its first thematic.
         */
        fun bind(thematicsListSubscribedVerticaleViewItem: ThematicsListSubscribedVerticaleViewItem) {
            itemView.setBackgroundColor(thematicsListSubscribedVerticaleViewItem.backgroundColor)
            thematicsRecyclerView.layoutManager = LinearLayoutManager(thematicsRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            val thematicsListSubscribed = thematicsListSubscribedVerticaleViewItem.thematicsListSubscribed
            thematicsRecyclerView.adapter = ThematicsSubscribedAdapter(thematicsListSubscribed, listenerClickOnThematicSubscribed)
        }

        /**
         * Does nothing to the selection when the inner adapter is not a
         * ThematicsSubscribedAdapter; the scroll to position still happens when a layout manager
         * is set.
         */
        fun selectThematic(thematic: Thematic, position: Int) {
            val adapter = (thematicsRecyclerView.adapter as? ThematicsSubscribedAdapter)
            adapter?.onSelectThematicSubscribed(thematic)
            thematicsRecyclerView.layoutManager?.scrollToPosition(position)
        }
    }
}

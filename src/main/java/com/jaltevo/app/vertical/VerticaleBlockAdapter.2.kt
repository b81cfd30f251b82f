package com.jaltevo.app.vertical

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.news.NewsAdapter
import com.jaltevo.app.qect.QectViewHolder

/**
 * Items are only read by position. Each listener is passed on to the holders built in
 * onCreateViewHolder.
 */
class VerticaleBlockAdapter(
    private val items: List<VerticaleViewItem>,
    private val radio: Radio,
    private val schedule: Schedule?,
    private val itemClickListener: (any: Any?) -> Unit,
    private val commonButtonListener: (button: Any) -> Unit,
    private val followContentListener: (item: Any, state: Boolean) -> Unit,
    private val callbackAction: (any: Any) -> Unit,
    private val clickOnThematicExplorerListener: (any: Any) -> Unit,
    private val clickOnThematicHomeListener: (any: Any, isLeft: Any, position: Any) -> Unit,
    private val clickOnThematicSubscribedListener: (any: Any, position: Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant's ordinal is the integer view type given to RecyclerView, so
     * onCreateViewHolder depends on this declaration order to map it back.
     */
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

    /**
     * The when has no else, so each new VerticaleViewItem subtype needs a branch here before this
     * compiles. Events split into four view types by the layout string, and unknown strings use
     * plain Event.
     */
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

    /**
     * A non-empty payload list means a partial update, and the full bind is skipped. Only Change
     * entries are applied, in the order given, and each one only to the holder class it targets.
     * Other payload classes, and Changes meant for a different holder, are dropped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            // With no payload, the full bind of this position runs.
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
                        if (holder is ContentListViewHolder) holder.setIsFollowedResume(change.itemSubscribed)
                    }
                    // FollowDisconnect carries no data, so it is matched as a single object and
                    // not by type.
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
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Out-of-range view types fall back to Title
        val viewTypeItem = try { ViewType.values()[viewType] } catch (e: Exception) { ViewType.Title }
        // Any ViewType not listed below goes to the else branch and gets an empty holder with
        // nothing to bind.
        return when (viewTypeItem) {
            ViewType.RadioSelector -> RadioSelectorViewHolder(parent.inflate(R.layout.view_radio_selector), itemClickListener)
            // Live rows share the adapter-wide radio and schedule, and schedule may be null.
            ViewType.Live -> LiveViewHolder(parent.inflate(R.layout.item_live_verticale), radio, schedule)
            ViewType.NextSchedule -> NextScheduleViewHolder(parent.inflate(R.layout.item_next_schedule_verticale))
            ViewType.Title -> TitleViewHolder(parent.inflate(R.layout.item_title_verticale))
            ViewType.Button -> ButtonViewHolder(parent.inflate(R.layout.item_button_verticale))
            ViewType.Subtitle -> SubtitleViewHolder(parent.inflate(R.layout.item_subtitle_verticale))
            // EventCenter and Event inflate the same layout but stay separate view types, so
            // RecyclerView keeps their holders in separate pools.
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
            // ContentList and ContentVerticalList share one layout. The view type passed in is the
            // only thing that tells the holder which list it shows.
            ViewType.ContentList -> ContentListViewHolder(parent.inflate(R.layout.item_horizontal_scrollable_verticale), isFollowContent = followContentListener, type = viewTypeItem)
            ViewType.ContentVerticalList -> ContentListViewHolder(parent.inflate(R.layout.item_horizontal_scrollable_verticale), isFollowContent = followContentListener, type = viewTypeItem)
            ViewType.NewsArticle -> NewsArticleViewHolder(parent.inflate(R.layout.item_news))
            ViewType.ThematicExplorer -> ThemeTwoRowViewHolder(itemView = parent.inflate(R.layout.item_thematic_row), clickOnThematicExplorerListener = clickOnThematicExplorerListener, commonButtonListener = commonButtonListener)
            ViewType.Highlight -> HighlightViewHolder(parent.inflate(R.layout.item_highlight_verticale))
            ViewType.Calendar -> CalendarViewHolder(itemView = parent.inflate(R.layout.item_calendar), commonButtonListener)
            ViewType.Insert -> NewsAdapter.InsertViewHolder(parent.inflate(R.layout.item_insert))
            ViewType.SpecialInsert -> SpecialInsertViewHolder(parent.inflate(R.layout.item_special_insert))
            ViewType.AstroConnected -> AstroViewHolder(parent.inflate(R.layout.item_astro_verticale))
            ViewType.AstroLogoutOrWithoutAstro -> AstroWithoutAstroSignViewHolder(parent.inflate(R.layout.item_astro_without_astro_sign_verticale))
            ViewType.Newsletter -> NewsletterViewHolder(parent.inflate(R.layout.item_newsletter_block))
            ViewType.ThematicHome -> ThematicHomeViewHolder(itemView = parent.inflate(R.layout.item_thematic_home), clickOnThematicHomeListener = clickOnThematicHomeListener)
            ViewType.ThematicsSubscribedHorizontalScroll -> ThematicsSubscribedHorizontalScrollViewHolder(itemView = parent.inflate(R.layout.item_thematic_horizontal_scrollable_verticale), clickOnThematicSubscribedListener = clickOnThematicSubscribedListener)
            ViewType.TimeReplayPodcast -> TimeReplayPodcastViewHolder(parent.inflate(R.layout.item_time_replay_podcast))
            ViewType.WebRadioCarousel -> WebRadioCarouselViewHolder(parent.inflate(R.layout.item_webradio_carousel))
            ViewType.WebRadioGridRow -> WebRadioRowViewHolder(parent.inflate(R.layout.item_webradio_grid_row))
            ViewType.WebRadioLast -> WebRadioLastViewHolder(parent.inflate(R.layout.item_webradio_last))
            else -> EmptyViewHolder(parent.inflate(R.layout.item_empty))
        }
    }

    /**
     * Insert holders are attached only while on screen, after RecyclerView's own attach handling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is InsertViewHolder) holder.attach()
    }

    /**
     * This is the counterpart of the attach above, run when the row leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is InsertViewHolder) holder.detach()
    }

    /**
     * Event and Insert holders release what their bind set up before the view is reused for
     * another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is EventViewHolder) {
            holder.unbind()
        } else if (holder is InsertViewHolder) {
            holder.unbind()
        }
    }

    /**
     * The background colour is the only thing this row binds. item.backgroundColor goes through
     * context.color first.
     */
    class ErrorQectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: ErrorRecentlyPlayedViewItem) {
            itemView.setBackgroundColor(itemView.context.color(item.backgroundColor))
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {}
    }

    class ReplayNoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item is not read. Every no-data row gets the same height, 150 converted by toPx, set
         * on itemView.rootView.
         */
        fun bind(item: ReplayNoDataVerticaleViewItem) {
            val rootView = itemView.rootView
            val layoutParams = rootView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = 150.toPx
            rootView.layoutParams = layoutParams
        }
    }

    /**
     * Subclasses can be restyled through a Change.DarkMode payload without rebinding their item.
     */
    abstract class DarkModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun handleDarkMode()
    }
}

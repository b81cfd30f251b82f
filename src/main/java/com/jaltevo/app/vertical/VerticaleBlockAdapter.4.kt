package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.color
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.qect.QectViewHolder
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

/**
 * Renders a mixed list of vertical blocks. Each row is bound only when its holder type matches its
 * item type; otherwise only the bottom padding is set. Every callback is passed through unchanged
 * to the holder that uses it.
 */
class VerticaleBlockAdapter(
    private val context: Context,
    private val items: MutableList<VerticaleViewItem>,
    private val columnCount: Int,
    private val musicServiceConnection: MusicServiceConnection,
    private val listenAction: () -> Unit,
    private val itemClickListener: (VerticaleViewItem) -> Unit,
    private val onLivePlayClick: (Pair<MediaControllerCompat, PlaybackStateCompat?>) -> Unit,
    private val onDownloadCallback: (Pair<MediaMetadataCompat, Content>) -> Unit,
    private val commonButtonListener: ((Block.Button?) -> Unit),
    private val deeplinkAction: ((String?) -> Unit),
    private val firstEditoButtonListener: ((Pair<String, String>) -> Unit),
    private val onDeeplinkClick: ((String) -> Unit),
    private val astroButtonListener: ((Pair<String, String>) -> Unit),
    private val contentListener: ((Content, Block?) -> Unit),
    private val onContentListSelect: ((Content) -> Unit),
    private val callbackAction: ((() -> Unit)?) -> Unit,
    private val clickReplayGenericListener: (Replay, Boolean) -> Unit,
    private val moreReplayGenericListener: (Replay, Boolean, View, Block.Button?) -> Unit,
    private val onReplayDeleteClick: (Replay, Boolean, () -> Unit) -> Unit,
    private val clickOnArticleListener: (News.Article?) -> Unit,
    private val clickOnPlayRecentlyPlayedListener: (RecentlyPlayedViewItem?) -> Unit,
    private val favoriteClickListener: (RecentlyPlayedViewItem?, () -> Unit) -> Unit,
    private val clickOnDownloadListener: (RecentlyPlayedViewItem?, MediaMetadataCompat, () -> Unit) -> Unit,
    private val clickOnHighlightListener: ((Highlight, Boolean) -> Unit),
    private val clickPlayOnHighlightListener: ((Content, Boolean) -> Unit),
    private val newsletterListener: ((NewsletterResponse.Newsletter.Button, String?) -> Unit),
    private val clickOnSettingsThematicListener: () -> Unit,
    private val clickOnVoxmListener: (LiveRadioDisplay) -> Unit,
    private val astroCardButtonListener: ((NotificationResponse, (() -> Unit)?, AstroTitleViewHolder) -> Unit),
    private val clickOnTimeReplayPodcastListener: (RScheduleGrid) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Screen the adapter is shown on; it is passed to TitleViewHolder on every bind.
    enum class Context {
        HOME,
        PUSH,
        EXPLORER,
        OTHER
    }

    class ErrorQectViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(errorRecentlyPlayedViewItem: ErrorRecentlyPlayedViewItem) {
            with(itemView) {
                setBackgroundColor(context.color(errorRecentlyPlayedViewItem.backgroundColor))
            }
        }
    }

    class ReplayNoDataViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(replayNoDataVerticaleViewItem: ReplayNoDataVerticaleViewItem){
            val viewRoot = itemView.rootView
            // Sets a fixed height each bind, so a recycled holder never keeps a height from
            // another row.
            val currentLP = viewRoot.layoutParams as ViewGroup.LayoutParams

            currentLP.height = 150.toPx
            viewRoot.layoutParams = currentLP
        }
    }

    // Every live row is refreshed and notified on each call. Next-schedule rows change only for a
    // non-null schedule; a null keeps the schedule they already show.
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
        // Notifies after the loop, so the holders see every item already updated.
        positionToUpdate.forEach { notifyItemChanged(it) }
    }

    // An empty list is a no-op: the rows keep their previous songs.
    fun updateMediaRecentlyPlayed(songRecentlyPlayed: List<SongPlayed>) {
        if (songRecentlyPlayed.isNotEmpty()) {
            val positionToUpdate: MutableList<Int> = mutableListOf()
            var count = 0
            // Only the first columnCount songs are used, so columnCount must be positive whenever
            // a recently-played row exists.
            val songToAdd = songRecentlyPlayed.take(columnCount)

            items.onEachIndexed { index, item ->
                when (item) {
                    is RecentlyPlayedViewItem -> {
                        // Songs are handed out round-robin. With 5 songs and columnCount 3,
                        // songToAdd holds 3, and five rows get songs 0, 1, 2, 0, 1. Only rows
                        // whose song actually changed are notified.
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

    fun updateReplayState(state: Int, replay: Replay, hasEnded: Boolean) {
        // Only the first row with this replay id is updated. An unknown id changes nothing.
        val position = items.indexOfFirst { it is ReplayGenericVerticaleViewItem && it.replayGeneric.id == replay.id }
        if (position != -1) {
            (items[position] as ReplayGenericVerticaleViewItem).replayGeneric = replay
            // The Change.StateUI payload lets the holder redraw just its playback state instead of
            // doing a full rebind.
            notifyItemChanged(position, Change.StateUI(state, hasEnded))
        }
    }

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
            holder.bind(item.backgroundColor ,item.contentList, position, item.heightItemCell, contentListener, onContentListSelect, callbackAction)
        }
        else if (holder is QectViewHolder && item is RecentlyPlayedViewItem) {
            holder.bind(item, clickOnPlayRecentlyPlayedListener, favoriteClickListener)
        }
        else if (holder is ReplayPodcastMediumViewHolder && item is ReplayGenericVerticaleViewItem) {
            holder.bind(item, clickReplayGenericListener, moreReplayGenericListener, onReplayDeleteClick, clickOnDownloadListener)

            // Both branches set the margin and height on every bind, because a recycled holder may
            // still carry the values of an End row.
            val currentMargin = holder.itemView.layoutParams
            val currentProgressBarMargin = holder.progressBar.layoutParams as ConstraintLayout.LayoutParams

            // The End row gets a 24 dp bottom margin on the progress bar and is 20 dp taller than
            // the base height. Other rows get 4 dp and the base height.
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

            // The layout params are written back so the view applies the changed height and
            // margin.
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
        else if (holder is WebRadioCarouselViewHolder && item is WebRadioCarouselViewItem) {
            holder.bind(item, callbackAction)
        }
        else if (holder is WebRadioRowViewHolder && item is WebRadioGridRowViewItem) {
            holder.bind(item, callbackAction)
        }
        else if (holder is WebRadioLastViewHolder && item is WebRadioLastViewItem) {
            holder.bind(item, callbackAction, deeplinkAction)
        }

        // The last item leaves room at the bottom for the sticky player
        if (items.lastOrNull() == item && position == itemCount - 1) {
            if (holder is ReplayPodcastMediumViewHolder && item is ReplayGenericVerticaleViewItem) {
                val currentMargin = holder.itemView.layoutParams
                // Adds to the height set above for the replay row, so the extra space does not
                // pile up across rebinds.
                currentMargin.height = currentMargin.height + holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                holder.itemView.layoutParams = currentMargin
            }
            else if (holder is AstroGenericViewHolder) {
                // Astro holders pad their inner content, with 5 more units (via toPx) on top of
                // the player height.
                holder.setInternalBottomPadding(holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen) + 5.toPx)
            }
            else if (holder is EventViewHolder) {
                val bottomPadding = holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
                holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingRight,
                    bottomPadding
                )
                // The height grows by the same amount as the padding, so the event content keeps
                // its own space.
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

                // The ThematicHome height is fixed to the medium replay height plus the player
                // height, whatever it was before.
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
        } else {
            // Clears any bottom padding left by a previous last-row bind, since holders are
            // reused.
            holder.itemView.setPadding(
                holder.itemView.paddingLeft,
                holder.itemView.paddingTop,
                holder.itemView.paddingRight,
                0
            )
        }
    }

    // Reads the backing list directly, so any change to items needs a matching notify call.
    override fun getItemCount() = items.size

    fun handleDarkMode() {
        // The Change.DarkMode payload asks every row to restyle itself instead of doing a full
        // rebind.
        notifyItemRangeChanged(0, itemCount, Change.DarkMode)
    }
}

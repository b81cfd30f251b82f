package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.setAndAnimateTextBackgroundNextSchedule
import com.jaltevo.app.extension.setTheme
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.scheduleId

class VerticaleBlockAdapter(val context: Context,
                            val items: List<VerticaleViewItem?>,
                            val columnCount: Int,
                            val radio: Radio?,
                            val schedule: Schedule?,
                            val listenAction: () -> Unit,
                            val itemClickListener: (VerticaleViewItem) -> Unit,
                            val onLivePlayClick: (radio: Radio) -> Unit,
                            val onDownloadCallback: (String) -> Unit,
                            val deeplinkAction: (deeplink: Block.Deeplink) -> Unit,
                            val callbackAction: (id: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract class DarkModeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun handleDarkMode()
    }

    enum class ViewType {
        RadioSelector, Live, NextSchedule, Title, Button, Subtitle, Event, EventBetween,
        EventCenter, EventTop, EventSlider, Edito, Qect, ErrorQect, ReplayGeneric, ReplayNoData,
        ContentList, ContentVerticalList, NewsArticle, ThematicExplorer, ButtonThematicExplorer,
        Highlight, Calendar, Insert, SpecialInsert, AstroConnected, AstroLogoutOrWithoutAstro, Newsletter,
        ThematicHome, ThematicsSubscribedHorizontalScroll,TimeReplayPodcast, WebRadioCarousel, WebRadioGridRow, WebRadioLast
    }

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
            // This holder is never recycled, so every bind starts from a freshly inflated view.
            // The radio and schedule it was constructed with stay fixed for its whole life.
            setIsRecyclable(false)
        }

        fun bind(verticaleViewItem: LiveVerticaleViewItem, listenerListenRadioEmission: () -> Unit, listenerWatchLiveRadioEmission: (radio: Radio) -> Unit, currentState: PlaybackStateCompat?,
                 currentMedia: MediaMetadataCompat?, listenerClickOnVoxm: (urlVoxm: String) -> Unit) {
            handleStateButton(currentState, currentMedia)

            val content = verticaleViewItem.liveRadioDisplay.content
            val schedule = verticaleViewItem.liveRadioDisplay.schedule
            // Image priority: the schedule's vertical image, then the content's. The radio's image
            // is used only when content is null. If content exists but has no vertical image, url
            // stays null.
            var url = schedule?.imageList?.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
            if (url == null) {
                // The radio image is only used when there is no content at all
                url = if (content != null) {
                    content.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                } else {
                    verticaleViewItem.liveRadioDisplay.radio.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                }
            }
            // Nothing is loaded for a null, empty or blank url, and the view keeps its layout
            // default.
            if (url?.isNotEmptyNorBlank() == true) {
                imageEmission.loadImg(url, centerCrop = true)
            }

            if (schedule != null) {
                hourView.text = schedule.homeDateData
            } else {
                val radioType = verticaleViewItem.liveRadioDisplay.radio.type
                // Only the Live and WebRadio types are handled here. For any other type, the text
                // is left unchanged.
                if (radioType is Radio.Type.Live) {
                    hourView.invisible()
                } else if (radioType is Radio.Type.WebRadio) {
                    hourView.text = itemView.context.getString(R.string.textWebRadio)
                }
            }

            if (verticaleViewItem.liveRadioDisplay.radio.videoLive.isNotEmptyNorBlank()) {
                watchLiveButton.visible()
                watchLiveIndicator.visible()
            } else {
                watchLiveButton.invisible()
                watchLiveIndicator.invisible()
            }

            nameView.text = content?.title ?: verticaleViewItem.liveRadioDisplay.radio.title
            val peopleList = verticaleViewItem.liveRadioDisplay.peopleList
            peopleView.text = if (!peopleList.isNullOrEmpty()) peopleList.getFullName(", ") else verticaleViewItem.liveRadioDisplay.radio.baseline
            listenButton.setOnClickListener { listenerListenRadioEmission() }
           // A Voxm url takes over the watch-live button's text and click action. The button was
           // made invisible above when videoLive is blank, so the Voxm text only shows when a
           // video live also exists.
           if (content?.voxmUrl.isNotNullNorBlank()) {
               watchLiveIndicator.gone()
                watchLiveButton.text = content?.voxmText
                watchLiveButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                watchLiveButton.setOnClickListener { content?.voxmUrl?.let(listenerClickOnVoxm) }
           } else watchLiveButton.setOnClickListener { listenerWatchLiveRadioEmission(verticaleViewItem.liveRadioDisplay.radio) }
            // Web radios show a stop icon in place of pause.
            if (verticaleViewItem.liveRadioDisplay.radio.type is Radio.Type.WebRadio) pauseIcon.setImageResource(R.drawable.ic_stop)
            else pauseIcon.setImageResource(R.drawable.ic_pause)

            // The screen height in dp is converted to pixels. At 800dp and density 2 this gives
            // 1600px, so the image gets 1280px.
            val heightInDp = itemView.context.dpToPx(itemView.resources.configuration.screenHeightDp)

            val layoutParams = imageEmission.layoutParams
            layoutParams.height = (heightInDp * 0.80).toInt()
            imageEmission.layoutParams = layoutParams
        }

        fun updatePlayPauseIcons(state: PlaybackStateCompat?) {
            // PLAYING shows pause, BUFFERING shows the loader, and every other state, including
            // null, shows play.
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
            // A duration of -1 marks the current media as a live stream without a known length.
            // Such media is matched on media id only, like a web radio.
            val isCurrentMediaLiveBufferring = currentMedia != null && currentMedia.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == -1L
            // A synthetic STATE_NONE state, so that holders that do not match the current media
            // fall through to the idle play icon.
            val stateNone = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 1f).build()
            if (currentMedia?.isLive() == true && !isCurrentMediaLiveBufferring ) {
                // Matching compares the holder's constructor radio and schedule, not the item
                // being bound. Two null schedule ids also count as a match.
                if (currentMedia.description?.mediaId == radio?.id && currentMedia.scheduleId() == schedule?.id) updatePlayPauseIcons(state)
                else updatePlayPauseIcons(stateNone)
            } else if ((currentMedia?.isLive() == true && isCurrentMediaLiveBufferring) ||
                currentMedia?.isWebRadio() == true) {
                // Reaching this branch requires currentMedia to be non-null, so it needs no safe
                // call.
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

            backgroundMessageView.setAndAnimateTextBackgroundNextSchedule(nextScheduleVerticalViewItem.blockNextSchedule.backgroundMessage.text)

            val nextSchedule = nextScheduleVerticalViewItem.nextSchedule
            val content = nextSchedule.third
            // The schedule's own image is tried first, but only when the content has at least one
            // image. Otherwise no image is loaded.
            if (content.imageList.isNotEmpty()) {
                val url = nextSchedule.first.imageList?.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url ?: content.imageList.firstOrNull { it.type == ImageFlux.Type.Vertical }?.url
                if (url != null && !url.isBlank() && url.isNotEmpty()) imageView.loadImg(url, 6, centerCrop = true)
            }

            // The schedule's display date is inserted into the titleNextSchedule format string.
            timeView.text = itemView.context.getString(R.string.titleNextSchedule, nextSchedule.first.homeDateData)
            // The schedule title wins over the content title when it is non-null.
            titleView.text = nextSchedule.first.title ?: content.title
            peopleView.text = nextSchedule.second.getFullName(", ")
            itemView.setBackgroundColor(nextScheduleVerticalViewItem.blockNextSchedule.backgroundColor)

            // Without a button block, the see-all button is hidden. With one, a tap does nothing
            // when its deeplink is null.
            nextScheduleVerticalViewItem.blockNextSchedule.button?.let { button ->
                seeAllButton.setTheme(button.theme)
                seeAllButton.text = button.title
                seeAllButton.setOnClickListener { button.deeplink?.let(listenerSeeAllProgram) }
                seeAllButton.visible()
            }
                ?: seeAllButton.gone()
        }
    }

    class EmptyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * This holder has nothing to bind.
         */
        fun bind() {}
    }

}

package com.jaltevo.app.vertical

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.setAndAnimateTextBackgroundEdito
import com.jaltevo.app.extension.setTheme
import com.jaltevo.app.extension.toHtml
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * No android.content.Context is imported, so the Context parameter and the one passed to
 * astroButtonListener both mean the nested enum below, not the Android class.
 */
class VerticaleBlockAdapter(
    private val context: Context,
    private val items: List<VerticaleListViewItem>,
    private val musicServiceConnection: MusicServiceConnection,
    private val schedule: Schedule?,
    private val listenAction: () -> Unit,
    private val itemClickListener: (View, EpisodeViewItem) -> Unit,
    private val onLivePlayClick: (View) -> Unit,
    private val onDownloadCallback: (EpisodeViewItem) -> Unit,
    private val commonButtonListener: (Block) -> Unit,
    private val deeplinkAction: (Block.Deeplink) -> Unit,
    private val onDeeplinkClick: (Block.Deeplink) -> Unit,
    private val astroButtonListener: (Context, Block.Button) -> Unit,
    private val followContentListener: (Long, Boolean) -> Unit,
    private val contentListener: (Int, Boolean) -> Unit,
    private val onContentListSelect: (AllRadiosSelectContentViewItem) -> Unit,
    private val callbackAction: (Int) -> Unit,
    private val clickReplayGenericListener: (Long, Replay) -> Unit,
    private val moreReplayGenericListener: (Long?, Replay?, String, View) -> Unit,
    private val onReplayDeleteClick: (Replay, Long, Boolean) -> Unit,
    private val clickOnArticleListener: (Article) -> Unit,
    private val clickOnThematicExplorerListener: (Element.ThematicExplorer) -> Unit,
    private val clickOnThematicHomeListener: (View, Element.ThematicHome, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tells the adapter which screen it is rendering for; it is passed to astroButtonListener
     * along with the button.
     */
    enum class Context {
        ALLRADIOS_BLOCK,
        FAVORITES_HOME,
        FAVORITES_FULLLIST,
        REPLAYS_HOME,
        REPLAYS_FULLLIST,
        FOLLOWINGS_HOME,
        FOLLOWINGS_FULLLIST,
        HOME_RADIO,
        NEWEST_CONTENTS_HOME,
        NEWEST_CONTENTS_FULLLIST,
        CONTENT_THEMATIC_EXPLORER_PAGER,
        CONTENT_THEMATIC_EXPLORER_CATEGORIES
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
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
            val adjustedLongDesc = editoVerticalViewItem.edito.editoText.toHtml
            title.text = adjustedLongDesc

            backgroundTitle.setAndAnimateTextBackgroundEdito(editoVerticalViewItem.edito.backgroundMessage.text)

            // A null button is hidden, so a recycled row never shows the previous item's button. A
            // click listener is set only when the button also has a deeplink.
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

            // Same rule as the first button: a null button is hidden.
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

            // Set on every bind so a recycled row takes this item's color. The value is applied
            // directly as a color int, unlike the error row, which resolves a resource.
            itemView.setBackgroundColor(editoVerticalViewItem.edito.backgroundColor)
        }
    }

    class ErrorQectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(errorRecentlyPlayedViewItem: ErrorRecentlyPlayedViewItem) {
            // backgroundColor here is a resource id, resolved through the item's context before
            // use.
            itemView.setBackgroundColor(itemView.context.color(errorRecentlyPlayedViewItem.backgroundColor))
        }
    }

    class ReplayNoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(replayNoDataVerticaleViewItem: ReplayNoDataVerticaleViewItem) {
            // The height is forced on the root view's layout params rather than read from the
            // item. The cast fails if that view has no layout params yet.
            val layout = itemView.rootView
            val params = layout.layoutParams as ViewGroup.LayoutParams
            // The fixed height is 150 passed through toPx, so the pixel value depends on the
            // device.
            params.height = 150.toPx
            layout.layoutParams = params
        }
    }

    class ReplayPodcastMediumViewHolder(rootView: View) : ReplayViewHolder(rootView) {

        val playProgress: ProgressBar = rootView.findViewById(R.id.progressReplayPodcastMedium)
        val playIcon: ImageView = rootView.findViewById(R.id.playIconBtnPlayReplayPodcastMedium)
        val pauseIcon: ImageView = rootView.findViewById(R.id.pauseIconBtnPlayReplayPodcastMedium)
        val loadingMedia: ProgressBar = rootView.findViewById(R.id.loadingPlayReplayPodcastMedium)
        val downloadProgress: CircularProgressBar =
            rootView.findViewById(R.id.downloadProgress)
        val downloadIcon: ImageView = rootView.findViewById(R.id.downloadIcon)
        /**
         * This id comes from a different R class than every other view in this holder.
         */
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

        var flagState: Boolean? = null
    }
}

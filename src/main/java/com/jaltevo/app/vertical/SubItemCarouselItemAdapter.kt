/*
 * Feeds a RecyclerView from a mutable list of content and radio items. Every real position uses
 * one cell layout chosen by baseViewType, and a loading cell sits past the list end while
 * hasLoadMoreFeature is true. Callers append pages with addData and end paging with finishLoading.
 * Playback and follow updates change the matching item's state or isFollowed in place, then notify
 * that row with a ChangeState or ChangeFollow payload. The payload bind overload patches the play
 * icons of vertical cells instead of rebinding them. Click listeners from the constructor are
 * attached on every full bind to open content or to play content or radio.
 */
package com.jaltevo.app.vertical

import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.network.model.CarouselOverride
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.mediaId

/**
 * The adapter owns and mutates contentList: addData appends to it, and setState and the follow
 * setters change items in place. baseViewType picks the layout for every real position, whatever
 * the item's subtype.
 */
class SubItemCarouselItemAdapter(
    private val contentList: MutableList<SubViewItem>,
    private var hasLoadMoreFeature: Boolean = false,
    private val indexInSuperList: Int,
    private val listenerPlayRadio: ((Radio) -> Unit)?,
    private val listenerContent: (Content, List<People>) -> Unit,
    private val listenerFollowContent: (item: SubContentViewItem, superListIndex: Int) -> Unit,
    private val listenerPlayContent: ((Content) -> Unit)?,
    private val heightItemCell: Int?,
    private val baseViewType: ViewType = ViewType.Content,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lets content and radio items share one list; the bind code picks a branch with is checks.
     */
    sealed class SubViewItem
    /**
     * isFollowed and state are var because the adapter's follow and playback updaters overwrite
     * them before notifying the row. state starts from createPlaybackState() rather than null.
     */
    data class SubContentViewItem
    constructor(
        val peopleList: List<People>,
        val content: Content,
        var isFollowed: Boolean,
        val carouselOverride: CarouselOverride? = null,
        var state: PlaybackStateCompat? = createPlaybackState()
    ) : SubViewItem()

    /**
     * Radio counterpart; only the vertical holder binds it, and setState matches it to the playing
     * media by radio id.
     */
    data class SubRadioViewItem
    constructor(
        val radio: Radio,
        val carouselOverride: CarouselOverride? = null,
        var state: PlaybackStateCompat? = createPlaybackState()
    ) : SubViewItem()


    /**
     * Holder for the trailing loading cell; it has no bind, so onBindViewHolder leaves it as
     * inflated.
     */
    class SubLoadingViewHolder(view: View) : ViewHolder(view)


    /**
     * Horizontal cell showing a cover, a title and a people line; it implements Glide's
     * RequestListener callbacks to toggle the image's visibility.
     */
    class SubItemContentViewHolder(view: View, heightItemCell: Int?) :
        ViewHolder(view), RequestListener<Drawable> {
        val image: ImageView = itemView.findViewById(R.id.imagePodcastReplay)
        private val title = itemView.findViewById<TextView>(R.id.titlePodcastReplay)
        private val people = itemView.findViewById<TextView>(R.id.peoplePodcastReplay)


        companion object {
            const val defaultHeight = 0
        }

        // An override cover takes priority over the content's first Square image. Both URLs and a
        // SubItemImageLoader around this holder go into the show and hide callbacks. Example:
        // cover null with a square URL present, so showImage receives squareUrl and runs show.
        private fun loadImage(item: SubContentViewItem, cover: String?) {
            val returnListener = SubItemImageLoader(this)
            val squareUrl = item.content.imageList.firstOrNull { it.type == ImageFlux.Type.Square }?.url
            showImage(
                url = (cover ?: squareUrl),
                show = ValueOrFallbackCallback(cover, squareUrl, returnListener),
                hide = SubItemLoadAction(this, squareUrl, returnListener),
            )
        }

        // A non-blank URL makes the image visible and then runs show. A null or blank URL makes it
        // invisible, which keeps its layout space, and runs hide if one is given.
        fun showImage(url: String?, show: () -> Unit, hide: (() -> Unit)?) {
            if (url.isNullOrBlank().not()) {
                image.visible()
                show()
            } else {
                image.invisible()
                hide?.invoke()
            }
        }

        // Only SubContentViewItem is rendered; any other item returns before any view is touched.
        fun bind(
            subViewItem: SubViewItem,
            indexInSuperList: Int,
            listenerContent: (Content, List<People>) -> Unit,
            listenerFollowContent: (item: SubContentViewItem, superListIndext: Int) -> Unit,
        ) {
            if (subViewItem is SubContentViewItem) {
                // When an override exists, its cover is passed even if that cover is null;
                // otherwise null is passed. Either way, loadImage falls back to the square image.
                subViewItem.carouselOverride
                    ?.let { loadImage(subViewItem, it.cover) }
                    ?: loadImage(subViewItem, null)

                val textOverride = subViewItem.carouselOverride?.text

                // An empty or blank override text is ignored, and the content title is used
                // instead.
                if (textOverride?.isNotEmptyNorBlank() == true) {
                    title.text = textOverride
                } else {
                    title.text = subViewItem.content.title
                }

                // Names are joined with ", ". An empty list makes the row invisible, not gone, so
                // the cell height stays the same.
                if (subViewItem.peopleList.isNotEmpty()) {
                    people.text = subViewItem.peopleList.getFullName(", ")
                    people.visible()
                } else {
                    people.invisible()
                }

                // The listener is replaced on every bind, so a recycled cell opens the item it
                // currently shows.
                itemView.setOnClickListener {
                    listenerContent(subViewItem.content, subViewItem.peopleList)
                }
            } else {
                return
            }
        }

        // Returning false leaves Glide's default failure handling in place after the image is
        // hidden.
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            image.invisible()
            return false
        }

        // Returning false lets Glide still deliver the drawable to its target.
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            image.visible()
            return false
        }
    }

    /**
     * Tall cell with a header, a title, a dimming mask over the image and a play/pause/loading
     * indicator; it binds both content and radio items.
     */
    class SubItemContentVerticalViewHolder(view: View) : ViewHolder(view) {
        val image = itemView.findViewById<ImageView>(R.id.imageSubItemContent)
        private val header = itemView.findViewById<TextView>(R.id.headerSubItemContent)
        private val title = itemView.findViewById<TextView>(R.id.titleSubItemContent)

        private val playButton = itemView.findViewById<View>(R.id.btnPlaySubItemContent)
        private val playIcon: View = itemView.findViewById(R.id.iconPlaySubItemContent)
        private val pauseIcon: View = itemView.findViewById(R.id.iconPauseSubItemContent)
        private val loadingIcon: View = itemView.findViewById(R.id.loadingSubItemContent)

        private val mask = itemView.findViewById<View>(R.id.maskSubItemContent)

        companion object {
            const val defaultHeight = 0
        }

        fun bind(
            subContentViewItem: SubContentViewItem,
            listenerContent: (Content, List<People>) -> Unit,
            listenerPlayContent: ((Content) -> Unit)?,
        ) {
            // Podcasts and programs show their own title and hide the header. Playlists show the
            // header and use a fixed string as the title. Other types leave the title text
            // unchanged.
            when (subContentViewItem.content.type) {
                Content.Type.Podcast, Content.Type.Program -> {
                    header.invisible()
                    title.text = subContentViewItem.content.title
                }
                Content.Type.Playlist -> {
                    header.visible()
                    title.text = itemView.context.getString(R.string.sub_item_content_verticale_title_playlist)
                }
                else -> {}
            }

            // The header text is always set, even when the header is hidden. For a playlist, the
            // header carries the override text or the content title, while the title shows the
            // fixed string.
            header.text = subContentViewItem.carouselOverride?.text ?: subContentViewItem.content.title

            // A missing bgOpacity falls back to 0.6, making the mask 60% opaque over the image.
            val maskOpacity = subContentViewItem.content.bgOpacity ?: 0.6f
            mask.alpha = maskOpacity

            // A non-blank override cover wins. Otherwise the content's first Vertical image is
            // loaded, and if there is none, no load is issued.
            if (subContentViewItem.carouselOverride?.cover.isNotNullNorBlank()) {
                subContentViewItem.carouselOverride?.cover?.let { image.loadImg(it, 7) }
            } else {
                subContentViewItem.content.imageList.find { it.type == ImageFlux.Type.Vertical }
                    ?.let { image ->
                        image.url.let {
                            this.image.loadImg(it, 7)
                        }
                    }
            }

            // Shows the icon for the item's stored state, so a full rebind reflects the last state
            // written by the adapter's setState.
            setState(subContentViewItem.state)

            // A tap on the cell body opens the content, while the title and play button both
            // request playback. listenerPlayContent may be null, and then those taps do nothing.
            itemView.setOnClickListener {
                listenerContent(subContentViewItem.content, subContentViewItem.peopleList)
            }
            title.setOnClickListener { listenerPlayContent?.invoke(subContentViewItem.content) }
            playButton.setOnClickListener {
                listenerPlayContent?.invoke(subContentViewItem.content)
            }
        }

        /**
         * Radio variant with the same mask and image rules. The header is always hidden, the title
         * comes from titleSpanned, and a tap anywhere on the cell plays the radio.
         */
        fun bind(
            subRadioViewItem: SubRadioViewItem,
            listenerPlayRadio: ((Radio) -> Unit)?,
        ) {
            mask.alpha = subRadioViewItem.radio.bgOpacity ?: .6f

            if (subRadioViewItem.carouselOverride?.cover.isNotNullNorBlank()) {
                subRadioViewItem.carouselOverride?.cover?.let { image.loadImg(it, 7) }
            } else {
                subRadioViewItem.radio.imageList.find { it.type == ImageFlux.Type.Vertical }
                    ?.let { image ->
                        image.url.let {
                            this.image.loadImg(it, 7)
                        }
                    }
            }

            header.invisible()
            title.text = subRadioViewItem.radio.titleSpanned

            setState(subRadioViewItem.state)

            itemView.setOnClickListener {
                listenerPlayRadio?.invoke(subRadioViewItem.radio)
            }
        }

        /**
         * Exactly one indicator is visible at a time: PLAYING shows pause, BUFFERING shows the
         * loader, and any other state, including null, shows play.
         */
        fun setState(state: PlaybackStateCompat?) {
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
    }

    /**
     * The ordinals are the Int view types passed to RecyclerView, so reordering the entries
     * changes which layout a given value inflates.
     */
    enum class ViewType {
        Content, ContentVertical, Loading
    }

    /**
     * Positions at or past the list end (the extra slot counted by getItemCount) are Loading;
     * every other position uses baseViewType. Example: with 5 items and load-more on, position 5
     * is Loading and positions 0 to 4 use baseViewType.
     */
    override fun getItemViewType(position: Int) =
        if (position >= contentList.size) ViewType.Loading.ordinal else baseViewType.ordinal

    /**
     * Recomputes the view type and binds only when the holder class matches it. Loading positions
     * match no branch, so contentList is never indexed past its end.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when(viewType) {
            ViewType.Content.ordinal -> {
                val item = contentList[position]
                if (holder is SubItemContentViewHolder) {
                    holder.bind(
                        item,
                        indexInSuperList,
                        listenerContent,
                        listenerFollowContent
                    )
                }
            }
            // Vertical cells dispatch on the item subtype because this layout renders both content
            // and radio.
            ViewType.ContentVertical.ordinal -> {
                val item = contentList[position]
                if (holder is SubItemContentVerticalViewHolder) {
                    if (item is SubContentViewItem) {
                        holder.bind(
                            item,
                            listenerContent,
                            listenerPlayContent,
                        )
                    } else if (item is SubRadioViewItem) {
                        holder.bind(item, listenerPlayRadio)
                    }
                }
            }
        }
    }

    /**
     * A view type outside the enum's range falls back to the loading layout instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val type = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Loading
        }
        return when(type) {
            ViewType.Content -> SubItemContentViewHolder(
                parent.inflate(
                    R.layout.sub_item_podcast_replay_verticale
                ),
                heightItemCell,
            )
            ViewType.ContentVertical -> SubItemContentVerticalViewHolder(
                parent.inflate(
                    R.layout.sub_item_content_verticale
                )
            )
            ViewType.Loading -> SubLoadingViewHolder(
                parent.inflate(
                    R.layout.item_loading_horizontically
                )
            )
        }
    }

    /**
     * Appends after the existing items and notifies only the new range. Example: with 10 items and
     * 5 added, the insertion starts at 10 with a count of 5, and any loading slot moves down
     * behind them.
     */
    fun addData(itemToAdd: List<SubViewItem>) {
        val positionStart = contentList.size
        contentList.addAll(itemToAdd)
        notifyItemRangeInserted(positionStart, itemToAdd.size)
    }

    /**
     * Removes the trailing loading slot; a full refresh is sent because the item count shrinks by
     * one.
     */
    fun finishLoading() {
        hasLoadMoreFeature = false
        notifyDataSetChanged()
    }

    /**
     * Counts one extra slot for the loading cell while more pages are expected.
     */
    override fun getItemCount(): Int {
        return if (hasLoadMoreFeature) contentList.size + 1 else contentList.size
    }
    fun isLoading() = this.hasLoadMoreFeature

    /**
     * Marks every content item as unfollowed and notifies each one with a ChangeFollow(false)
     * payload; radio items are skipped.
     */
    fun setIsFollowedDisconnect() {
        contentList.forEachIndexed { index, item ->
            if (item is SubContentViewItem) {
                item.isFollowed = false
                notifyItemChanged(index, ChangeFollow(false))
            } else {
                return@forEachIndexed
            }
        }
    }

    /**
     * An item counts as followed when any subscription's contentId equals its content id. Every
     * content item is notified, even if its flag did not change.
     */
    fun setIsFollowedResume(contentSubscribedList: List<SubscriptionContent>) {
        contentList.forEachIndexed { index, item ->
            if (item is SubContentViewItem) {
                val followed = contentSubscribedList.any { it.contentId == item.content.id }
                item.isFollowed = followed
                notifyItemChanged(index, ChangeFollow(followed))
            } else {
                return@forEachIndexed
            }
        }
    }

    /**
     * Matches the playing media id against each content's first replay id or each radio's id. Only
     * matching items get the new state and a ChangeState payload. If mediaPlaying is null, a
     * content with an empty replay list also matches, because null equals null.
     */
    fun setState(mediaPlaying: MediaMetadataCompat?, state: PlaybackStateCompat?) {
        contentList.forEachIndexed { index, item ->
            if (item is SubContentViewItem) {
                if (item.content.replayList.firstOrNull()?.id == mediaPlaying?.mediaId()) {
                    item.state = state
                    notifyItemChanged(index, ChangeState(state))
                }
            } else if (item is SubRadioViewItem) {
                if (item.radio.id == mediaPlaying?.mediaId()) {
                    item.state = state
                    notifyItemChanged(index, ChangeState(state))
                }
            }
        }
    }

    /**
     * When payloads are present, views are patched instead of rebound: ChangeState updates a
     * vertical cell's icons, and ChangeFollow changes nothing on screen. With no payloads, the
     * super call runs the full onBindViewHolder.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads that are not Change are ignored, and Changes are applied in list order, so
            // the last state wins.
            payloads.filterIsInstance<Change>()
                .forEach {
                    when (it) {
                        is ChangeFollow-> {}
                        is ChangeState -> {
                            if (holder is SubItemContentVerticalViewHolder) {
                                holder.setState(it.state)
                            }
                        }
                        else -> {}
                    }
                }
        }
    }
}

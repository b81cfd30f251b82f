/*
 * Shows news items in a RecyclerView, with an optional title row, an optional insert at the top,
 * news rows in three sizes and a trailing loading row. getItemViewType maps each position to a
 * ViewType ordinal from the wall flag, header presence and newsList size; onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder subtracts the count of leading rows to find
 * the news index. A theme switch goes through handleDarkMode, which sends a DarkMode payload so
 * holders extending DarkModeViewHolder animate their colours in place. addLatestNews grows the
 * list and stopLoading removes the loading row, and both refresh every row.
 */
package com.jaltevo.app.news

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.replay.LoadingViewHolder
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.setDarkTheme
import com.jaltevo.app.extension.setLightTheme
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockInsert
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.News
import com.squareup.picasso.Picasso

/**
 * newsList is held by reference, so the caller's list and the adapter's rows are the same data,
 * and addLatestNews appends to the caller's list. isWall adds a title row, and header, when
 * non-null, adds an insert row bound with headerListener.
 */
class NewsAdapter(
    private val newsList: MutableList<News>,
    private val isWall: Boolean = false,
    private val header: BlockInsert? = null,
    private val headerListener: ((Block.Deeplink) -> Unit)? = null,
    private val onClickNewsListener: (News) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true, so a non-wall list shows a loading row at the end until stopLoading is called;
     * callers can read it but only this class changes it.
     */
    var isLoading = true
        private set

    // One constant for each view holder type
    enum class ViewType {
        Title,
        Header,
        Small,
        Large,
        ExtraLarge,
        Loading
    }

    /**
     * Only holders of this type react to the DarkMode payload; InsertViewHolder and
     * LoadingViewHolder do not extend it and keep their colours on a theme switch.
     */
    abstract class DarkModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun handleDarkMode()
    }

    class TitleViewHolder(view: View) : DarkModeViewHolder(view) {
        val titleView = view.findViewById<TextView>(R.id.titleMainNews)

        /**
         * When isWall is false the text is left as the layout sets it; the colour is applied on
         * every bind so that a recycled holder takes the current theme even if it missed an
         * animation.
         */
        fun bind(isWall: Boolean) {
            titleView.run {
                if (isWall) text = "Les infos du jours"
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsListTitleView))
            }
        }

        override fun handleDarkMode() {
            // Animates over 250 ms from the colour now shown to the resource colour for the
            // current configuration, so the title fades instead of jumping.
            ValueAnimator.ofArgb(titleView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsListTitleView))
                .apply {
                    duration = 250L
                    addUpdateListener { titleView.setTextColor(it.animatedValue as Int) }
                    start()
                }
        }
    }

    /**
     * Binds the BlockInsert header: background colour and images, title, an upper-cased background
     * label and an optional call-to-action button.
     */
    class InsertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val backgroundImage = itemView.findViewById<ImageView>(R.id.ivBackground)
        private val titleText = itemView.findViewById<TextView>(com.tapptic.rtl2.R.id.tvText)
        private val backgroundLabel = itemView.findViewById<TextView>(R.id.tvBackground)
        private val pictoImage = itemView.findViewById<ImageView>(R.id.ivPicto)
        private val button = itemView.findViewById<AppCompatButton>(com.tapptic.rtl2.R.id.button)

        /**
         * With a null insert the title is cleared, the label becomes an empty string and the
         * button is hidden, so the row still binds without throwing.
         */
        fun bind(insert: BlockInsert?, listener: ((Block.Deeplink) -> Unit)?) {
            insert?.run {
                itemView.setBackgroundColor(backgroundColor)
                backgroundImage.loadImg(imageBackground)
                pictoImage.loadImg(picto)
            }
            titleText.text = insert?.title
            backgroundLabel.run {
                // The label is upper-cased before display; a missing messageBackground or label
                // gives an empty string rather than null.
                text = insert?.messageBackground?.label?.uppercase() ?: ""
                // The label colour is changed only when the insert supplies one; otherwise the
                // TextView keeps whatever colour it already has.
                insert?.messageBackground?.color?.let(this::setTextColor)
                isSelected = true // Needed !!
            }
            // run returns the result of button.visible(), so gone() is reached only when insert or
            // its button is null.
            insert?.button?.run {
                when (theme) {
                    Block.Button.Theme.Black -> button.setDarkTheme()
                    Block.Button.Theme.White -> button.setLightTheme()
                    // If null, default behavior is used
                    else -> Unit
                }
                // The deeplink is read when the button is clicked, not at bind time; a null
                // deeplink or a null listener makes the click do nothing.
                button.setOnClickListener { insert.button.deeplink?.let { listener?.invoke(it) } }
                button.text = title
                // visible() is needed because a recycled holder may have been hidden by gone() on
                // an earlier bind.
                button.visible()
            } ?: button.gone()
        }
    }

    /**
     * Compact news row: title, optional horizontal image and a separator, with no summary.
     */
    class SmallNewsViewHolder(view: View) : DarkModeViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageNewsSmall)
        val titleView: TextView = itemView.findViewById(R.id.titleNewsSmall)
        val separatorView: View = itemView.findViewById(R.id.separatorNewsSmall)

        /**
         * Text, colours, image and click target are all reset on each bind, because a recycled
         * holder still carries the previous item's state.
         */
        fun bind(news: News, onClickNewsListener: (News) -> Unit) {
            titleView.run {
                text = news.title
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsTitle))
            }
            separatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.separatorNews))
            // If imageList has no Horizontal image, the url is null and the image view is hidden;
            // otherwise it is shown and Picasso loads the first such url.
            news.imageList
                // Assuming that the first image with type Horizontal must be taken
                .firstOrNull { it.type == ImageFlux.Type.Horizontal }?.url
                .let { imageHorizontalUrl ->
                    if (imageHorizontalUrl != null) {
                        imageView.visible()
                        Picasso.get().load(imageHorizontalUrl).into(imageView)
                    } else {
                        imageView.gone()
                    }
                }
            // The listener captures this bind's news, so a later bind to another item replaces it
            // with that item.
            itemView.setOnClickListener { onClickNewsListener.invoke(news) }
        }

        override fun handleDarkMode() {
            // Each colour animates independently for 250 ms from its current value to the theme's
            // resource colour.
            ValueAnimator.ofArgb(titleView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsTitle))
                .apply {
                    duration = 250L
                    addUpdateListener { titleView.setTextColor(it.animatedValue as Int) }
                    start()
                }

            // setBackgroundColor in bind leaves a ColorDrawable as the background, which is what
            // allows its current colour to be read as the animation's start value.
            val separatorDrawable = separatorView.background
            if (separatorDrawable is ColorDrawable) {
                separatorDrawable.color?.let {
                    ValueAnimator.ofArgb(it, ContextCompat.getColor(itemView.context, R.color.separatorNews))
                        .apply {
                            duration = 250L
                            addUpdateListener { separatorView.setBackgroundColor(it.animatedValue as Int) }
                            start()
                        }
                }
            }
        }
    }

    /**
     * Same binding as SmallNewsViewHolder with a summary line added, which is also recoloured on
     * bind and animated on a theme switch.
     */
    class LargeNewsViewHolder(view: View) : DarkModeViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageNewsLarge)
        val titleView: TextView = itemView.findViewById(R.id.titleNewsLarge)
        val summaryView: TextView = itemView.findViewById(R.id.summaryNewsLarge)
        val separatorView: View = itemView.findViewById(R.id.separatorNewsLarge)

        fun bind(news: News, onClickNewsListener: (News) -> Unit) {
            titleView.run {
                text = news.title
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsTitle))
            }
            summaryView.run {
                text = news.summary
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsSummary))
            }
            separatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.separatorNews))
            news.imageList
                // Assuming that the first image with type Horizontal must be taken
                .firstOrNull { it.type == ImageFlux.Type.Horizontal }?.url
                .let { imageHorizontalUrl ->
                    if (imageHorizontalUrl != null) {
                        imageView.visible()
                        Picasso.get().load(imageHorizontalUrl).into(imageView)
                    } else {
                        imageView.gone()
                    }
                }
            itemView.setOnClickListener { onClickNewsListener.invoke(news) }
        }

        override fun handleDarkMode() {
            ValueAnimator.ofArgb(titleView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsTitle))
                .apply {
                    duration = 250L
                    addUpdateListener { titleView.setTextColor(it.animatedValue as Int) }
                    start()
                }
            ValueAnimator.ofArgb(summaryView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsSummary))
                .apply {
                    duration = 250L
                    addUpdateListener { summaryView.setTextColor(it.animatedValue as Int) }
                    start()
                }

            val separatorDrawable = separatorView.background
            if (separatorDrawable is ColorDrawable) {
                separatorDrawable.color?.let {
                    ValueAnimator.ofArgb(it, ContextCompat.getColor(itemView.context, R.color.separatorNews))
                        .apply {
                            duration = 250L
                            addUpdateListener { separatorView.setBackgroundColor(it.animatedValue as Int) }
                            start()
                        }
                }
            }
        }
    }

    /**
     * Same structure as LargeNewsViewHolder but inflated from the extra-large layout, used only
     * for the first news item outside wall mode.
     */
    class ExtraLargeNewsViewHolder(view: View) : DarkModeViewHolder(view) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageNewsExtraLarge)
        val titleView: TextView = itemView.findViewById(R.id.titleNewsExtraLarge)
        val summaryView: TextView = itemView.findViewById(R.id.summaryNewsExtraLarge)
        val separatorView: View = itemView.findViewById(R.id.separatorNewsExtraLarge)

        fun bind(news: News, onClickNewsListener: (News) -> Unit) {
            titleView.run {
                text = news.title
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsTitle))
            }
            summaryView.run {
                text = news.summary
                setTextColor(ContextCompat.getColor(itemView.context, R.color.newsSummary))
            }
            separatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.separatorNews))
            news.imageList
                // Assuming that the first image with type Horizontal must be taken
                .firstOrNull { it.type == ImageFlux.Type.Horizontal }?.url
                .let { imageHorizontalUrl ->
                    if (imageHorizontalUrl != null) {
                        imageView.visible()
                        Picasso.get().load(imageHorizontalUrl).into(imageView)
                    } else {
                        imageView.gone()
                    }
                }
            itemView.setOnClickListener { onClickNewsListener.invoke(news) }
        }

        override fun handleDarkMode() {
            ValueAnimator.ofArgb(titleView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsTitle))
                .apply {
                    duration = 250L
                    addUpdateListener { titleView.setTextColor(it.animatedValue as Int) }
                    start()
                }
            ValueAnimator.ofArgb(summaryView.textColors.defaultColor, ContextCompat.getColor(itemView.context, R.color.newsSummary))
                .apply {
                    duration = 250L
                    addUpdateListener { summaryView.setTextColor(it.animatedValue as Int) }
                    start()
                }

            val separatorDrawable = separatorView.background
            if (separatorDrawable is ColorDrawable) {
                separatorDrawable.color?.let {
                    ValueAnimator.ofArgb(it, ContextCompat.getColor(itemView.context, R.color.separatorNews))
                        .apply {
                            duration = 250L
                            addUpdateListener { separatorView.setBackgroundColor(it.animatedValue as Int) }
                            start()
                        }
                }
            }
        }
    }

    /**
     * Wall mode with a header puts Title at 0 and Header at 1, then Large rows. Positions from
     * newsList.size + 2 up are Loading. Without wall mode and with a header, 0 is Header, 1 is
     * ExtraLarge, 2 to 4 are Large and the rest Small, with Loading from newsList.size + 1. With
     * neither, 0 is ExtraLarge, 1 to 3 are Large and 4 onward Small.
     */
    override fun getItemViewType(position: Int): Int = when {
        // Wall mode with a header: getItemCount adds no loading row in wall mode, so positions go
        // from 0 to newsList.size + 1 and every news row is Large.
        header != null && isWall -> when {
            position == 0 -> ViewType.Title.ordinal
            position == 1 -> ViewType.Header.ordinal
            position >= newsList.size + 2 -> ViewType.Loading.ordinal
            else -> ViewType.Large.ordinal
        }
        // Reached only outside wall mode, because the branch above already handles wall mode with
        // a header.
        header != null && position == 0 -> ViewType.Header.ordinal
        isWall -> when {
            position == 0 -> ViewType.Title.ordinal
            position >= newsList.size + 1 -> ViewType.Loading.ordinal
            else -> ViewType.Large.ordinal
        }
        // Example with 5 news, a header and loading on: itemCount is 7, so position 6 is Loading,
        // 1 is ExtraLarge, 2 to 4 are Large and 5 is Small.
        position >= newsList.size + (if (header != null) 1 else 0) -> ViewType.Loading.ordinal
        position == (0 + (if (header != null) 1 else 0)) -> ViewType.ExtraLarge.ordinal
        position == (1 + (if (header != null) 1 else 0)) -> ViewType.Large.ordinal
        position == (2 + (if (header != null) 1 else 0)) -> ViewType.Large.ordinal
        position == (3 + (if (header != null) 1 else 0)) -> ViewType.Large.ordinal
        else -> ViewType.Small.ordinal
    }

    /**
     * Leading rows are the wall title and the header; a loading row is added only while isLoading
     * is true and outside wall mode. Example: 5 news in wall mode with a header gives 7.
     */
    override fun getItemCount(): Int = newsList.size + (if (isWall) 1 else 0) + (if (header != null) 1 else 0) +
        (if (isLoading && !isWall) 1 else 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallOffset = if (isWall) 1 else 0
        val headerOffset = if (header != null) 1 else 0
        // The index into newsList is the position minus the count of leading rows: in wall mode
        // with a header, position 2 binds newsList[0].
        val realPosition = wallOffset + 0 + headerOffset
        when (holder) {
            is TitleViewHolder -> holder.bind(isWall)
            is InsertViewHolder -> holder.bind(header, headerListener)
            is SmallNewsViewHolder -> holder.bind(newsList[position - realPosition], onClickNewsListener)
            is LargeNewsViewHolder -> holder.bind(newsList[position - realPosition], onClickNewsListener)
            is ExtraLargeNewsViewHolder -> holder.bind(newsList[position - realPosition], onClickNewsListener)
            is LoadingViewHolder -> holder.bindAppColor()
        }
    }

    /**
     * A non-empty payload list skips the full rebind; only Change items are acted on, and others
     * are filtered out without rebinding the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The super call with an empty payload list delegates to the two-argument
        // onBindViewHolder, which does the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (item in payloads.filterIsInstance<Change>()) {
                when (item) {
                    Change.DarkMode -> {
                        // Holders without dark-mode handling ignore the payload and keep their
                        // current colours.
                        if (holder is DarkModeViewHolder) {
                            holder.handleDarkMode()
                        }
                    }
                }
            }
        }
    }

    /**
     * An ordinal outside ViewType's range throws inside runCatching and falls back to Loading, so
     * an unknown view type still produces a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (runCatching { ViewType.values()[viewType] }.getOrDefault(ViewType.Loading)) {
            ViewType.Title -> TitleViewHolder(parent.inflate(R.layout.item_title_news))
            ViewType.Header -> InsertViewHolder(parent.inflate(R.layout.item_insert))
            ViewType.Small -> SmallNewsViewHolder(parent.inflate(R.layout.item_news_small))
            ViewType.Large -> LargeNewsViewHolder(parent.inflate(R.layout.item_news_large))
            ViewType.ExtraLarge -> ExtraLargeNewsViewHolder(parent.inflate(R.layout.item_news_extra_large))
            ViewType.Loading -> LoadingViewHolder(parent.inflate(R.layout.item_loading))
        }

    /**
     * Payload types for partial rebinds; the when over Change needs no else branch because
     * DarkMode is its only subtype.
     */
    sealed class Change {
        object DarkMode : Change()
    }

    /**
     * Removes the trailing loading row from itemCount; notifyDataSetChanged is needed because the
     * row count changes.
     */
    fun stopLoading() {
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * The DarkMode payload lets bound holders animate to the new colours instead of rebinding. The
     * range starts at 0 and spans itemCount positions.
     */
    fun handleDarkMode() = notifyItemRangeChanged(0, itemCount, Change.DarkMode)

    /**
     * Appends to the shared list, so the new items become the last news rows, before the loading
     * row if there is one.
     */
    fun addLatestNews(newsToAdd: List<News>) {
        newsList.addAll(newsToAdd)
        // A full refresh reassigns view types for all rows, since adding items moves the start of
        // the loading row.
        notifyDataSetChanged()
    }
}

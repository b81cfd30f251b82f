package com.jaltevo.app.vertical

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.custom.CountdownView
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.setDarkTheme
import com.jaltevo.app.extension.setLightTheme
import com.jaltevo.app.extension.statusBarHeight
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Adapter for the vertical block list. Deeplinks from event and insert buttons are handed to the
 * supplied callbacks rather than handled here.
 */
internal class VerticaleBlockAdapter(
    private val context: Context,
    private val items: List<Item>,
    private val radio: Radio,
    private val musicServiceConnection: MusicServiceConnection,
    private val columnCount: Int,
    private val schedule: Schedule? = null,
    private val deeplinkAction: (deeplink: Block.Deeplink) -> Unit,
    private val callbackAction: (deeplink: Block.Deeplink) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders whose colors can be switched when the theme turns dark.
     */
    internal abstract class DarkModeViewHolder(view: View) : ViewHolder(view) {
        abstract fun handleDarkMode()
    }

    internal class EventViewHolder(view: View) : DarkModeViewHolder(view) {
        companion object {
            internal const val defaultPosition = 0
        }

        // The event layouts differ, so some of these views may be absent.
        private val rootLayout = itemView.findViewById<View>(R.id.rootLayoutEvent)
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
            // Pages inside a ViewPager2 must fill the pager, so the fixed block height is applied
            // only when the holder is used as a plain list item.
            if (!isViewPagerItem) {
                rootLayout.layoutParams = rootLayout.layoutParams.apply {
                    height = rootLayout.context.resources.getDimensionPixelSize(R.dimen.heightEventBlock)
                }
            }
            rootLayout.setBackgroundColor(eventVerticalViewItem.event.backgroundTheme)
            // An empty title hides the view instead of leaving a recycled holder showing the
            // previous text.
            eventVerticalViewItem.event.title.takeIf { it.isNotEmpty() }?.let {
                titleText?.apply {
                    visible()
                    // Titles arrive with a literal backslash-n sequence, turned here into a real
                    // line break: "Live\\nTonight" shows on two lines.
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
            // A blank image value skips the load entirely.
            if (eventVerticalViewItem.event.imageBackground.isNotBlank()) {
                eventImage.loadImg(eventVerticalViewItem.event.imageBackground)
            }
            // The mask's alpha comes from the event data: 0f leaves the image fully visible, 1f
            // covers it completely.
            maskView.alpha = eventVerticalViewItem.event.backgroundOpacity
            eventVerticalViewItem.event.button?.let { button ->
                when (button.theme) {
                    Block.Button.Theme.White -> actionButton.setLightTheme()
                    Block.Button.Theme.Black -> actionButton.setDarkTheme()
                }
                // The deeplink is read at click time, and a button without one does nothing on
                // click.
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
         * Fades the background from its current color to the event background color over 250 ms.
         * This relies on the background being a plain color, as bind sets it with
         * setBackgroundColor.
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

        /**
         * Resets the holder so a recycled view carries no text, image, mask or button from its
         * last binding.
         */
        fun unbind() {
            titleText?.text = null
            descriptionText?.text = null
            infoText?.text
            eventImage?.setImageDrawable(null)
            maskView?.alpha = 0f
            actionButton.gone()
        }
    }

    internal class InsertViewHolder(view: View) : ViewHolder(view) {

        companion object {
            internal const val defaultIndex = 0
        }

        private val backgroundImage = itemView.findViewById<ImageView>(R.id.ivBackground)
        private val messageText = itemView.findViewById<TextView>(com.tapptic.rtl2.R.id.tvText)
        private val messageLabel = itemView.findViewById<TextView>(R.id.tvBackground)
        private val pictoImage = itemView.findViewById<ImageView>(R.id.ivPicto)
        private val actionButton = itemView.findViewById<AppCompatButton>(com.tapptic.rtl2.R.id.button)

        fun bind(viewItem: InsertVerticalViewItem, listener: (deeplink: Block.Deeplink) -> Unit) {
            itemView.setBackgroundColor(viewItem.insert.backgroundColor)
            backgroundImage.loadImg(viewItem.insert.imageBackground)
            pictoImage.loadImg(viewItem.insert.picto)
            viewItem.insert.title.also { messageText.text = it }
            viewItem.insert.messageBackground.also {
                // The label is shown uppercase. Without a message background it is emptied, and
                // its text color is changed only when one is present.
                messageLabel.text = it?.label?.uppercase() ?: ""
                it?.let { messageLabel.setTextColor(it.color) }
            }
            // Selection is turned on when bound or attached and off on detach and unbind, so any
            // marquee scrolling runs only while the holder is on screen.
            messageLabel.isSelected = true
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

    internal class SpecialInsertViewHolder(view: View) : ViewHolder(view) {
        private val backgroundImage: ImageView = itemView.findViewById(R.id.ivBackground)
        private val logoImage: ImageView = itemView.findViewById(R.id.ivLogo)
        private val pictoImage: ImageView = itemView.findViewById(R.id.ivPicto)
        private val titleText: TextView = itemView.findViewById(com.tapptic.rtl2.R.id.tvTitle)
        private val labelText: TextView = itemView.findViewById(R.id.tvLabel)
        private val labelLayout: LinearLayout = itemView.findViewById(R.id.label)
        private val labelPictoImage: ImageView = itemView.findViewById(R.id.ivLabelPicto)
        private val countdownView: CountdownView = itemView.findViewById(R.id.count_down)

        fun bind(viewItem: SpecialInsertVerticalViewItem, position: Int) {
            viewItem.insert.title.replace("\\n", "\n").also {
                titleText.text = it
            }
            if (viewItem.insert.imageBackground.isNotBlank()) {
                backgroundImage.loadImg(viewItem.insert.imageBackground)
            }
            with(logoImage) {
                // The first item sits under the status bar, so its logo is pushed down by the
                // status bar height plus 33 dp. For example, a 72 px status bar at density 2.0
                // gives 72 + 66 = 138 px of top margin.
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
            viewItem.insert.label?.let { label ->
                labelText.text = label.text
                labelText.setTextColor(label.textColor)
                label.picto?.let {
                    labelPictoImage.loadImg(it, fitCenter = true)
                    labelPictoImage.visible()
                } ?: run {
                    labelPictoImage.gone()
                }
                // The label drawable is tinted with the label's background color. If the drawable
                // can't be loaded, the background is set to null.
                labelLayout.background = ContextCompat.getDrawable(
                    labelLayout.context,
                    R.drawable.background_label_event
                )?.apply {
                    setTint(label.bgColor)
                }
                labelLayout.visible()
            }
            // The countdown is started only when a date is given. Otherwise the view is hidden.
            viewItem.insert.countdown?.let { countdown ->
                countdownView.setDate(countdown)
                countdownView.visible()
                countdownView.start()
            } ?: run {
                countdownView.gone()
            }
        }
    }

    internal class EventSliderViewHolder(view: View) : ViewHolder(view) {
        private val rootLayout = itemView.findViewById<View>(R.id.rootLayoutEventSlider)
        private val titleText = itemView.findViewById<TextView>(R.id.titleItemEventSliderVerticale)
        private val pager = view.findViewById<ViewPager2>(R.id.viewPagerItemEventSliderVerticale)
        private val dotsIndicator = view.findViewById<DotsIndicator>(R.id.dotsIndicatorItemEventSliderVerticale)

        fun bind(
            eventSliderVerticalViewItem: EventSliderVerticaleViewItem,
            listenerEventButton: (deeplink: Block.Deeplink) -> Unit
        ) {
            rootLayout.setBackgroundColor(eventSliderVerticalViewItem.event.backgroundTheme)
            pager?.apply {
                // One page is kept built on each side. With clipping off and 80 px of side
                // padding, neighbouring cards peek in at the edges. MarginPageTransformer adds a
                // 30 px gap between pages. These values are pixels, not dp.
                offscreenPageLimit = 1
                clipToPadding = false
                clipChildren = false
                setPadding(80, 0, 80, 0)
                setPageTransformer(MarginPageTransformer(30))
                // A new card adapter is created on every bind, so the pager always reflects the
                // current cards.
                adapter = EventSliderCardAdapter(eventSliderVerticalViewItem.cards, listenerEventButton)
            }
            // The dots indicator can only be attached when the pager view exists. Both dot colors
            // follow the event text color.
            if (pager != null) {
                dotsIndicator?.setViewPager2(pager)
                dotsIndicator?.setDotsColor(eventSliderVerticalViewItem.event.textTheme)
                dotsIndicator?.setSelectedDotColor(eventSliderVerticalViewItem.event.textTheme)
            }
            titleText?.text = eventSliderVerticalViewItem.event.title.replace("\\n", "\n")
            titleText?.setTextColor(eventSliderVerticalViewItem.event.textTheme)
        }

        internal class EventSliderCardAdapter(
            private val cards: List<EventVerticaleViewItem>,
            private val listener: (deeplink: Block.Deeplink) -> Unit
        ) : RecyclerView.Adapter<EventViewHolder>() {

            /**
             * The ordinal of each entry is the view type, and value is the layout key found in
             * card data. fromIndex throws NoSuchElementException for an ordinal with no entry.
             */
            internal enum class EventLayoutType(
                val value: String,
                @LayoutRes val layout: Int
            ) {
                TOP("top", R.layout.item_event_top_verticale),
                BETWEEN("between", R.layout.item_event_between_verticale),
                CENTER("center", R.layout.item_event_verticale);
                companion object {
                    fun fromIndex(index: Int): EventLayoutType {
                        return values().first { it.ordinal == index }
                    }
                }
            }

            /**
             * Any layout key other than "top" or "between", including an empty one, falls back to
             * the CENTER layout.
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
                // Passing true keeps the card at the pager's full size instead of the fixed
                // list-block height.
                holder.bind(cards[position], listener, true)
            }

            override fun getItemCount(): Int {
                return cards.size
            }
        }
    }
}

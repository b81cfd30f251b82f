/*
 * Builds the scrolling list of a program's about page from four row kinds: an about section, a
 * title, one horizontal content carousel per entry of dataList, and a closing button. Adapter
 * positions are fixed around dataList. Row 0 is the about section and row 1 the title. Rows 2 to
 * dataList.size + 1 map to dataList[position - 2], and the last row is the button. Follow and
 * subscription updates reach the carousels as Change payloads through notify calls; the payload
 * bind either applies them in place or turns them into a full rebind. The nested view holder fills
 * the about section with category and tag chips and with social network icons wired to the given
 * callbacks.
 */
package com.jaltevo.app.detail.program.about

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.addCircleRipple
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.ButtonViewHolder
import com.jaltevo.app.vertical.Change
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.ContentListViewHolder
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleViewHolder
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel

import java.util.Locale

/**
 * Taps are not handled here: each row receives one of the constructor callbacks and invokes it.
 * dataList is read by position, and setFollowItem overwrites the isFollowed flags of its carousel
 * items in place.
 */
class AboutProgramAdapter(
    private val dataList: List<ContentListVerticaleViewItem>,
    private val content: Content,
    private val viewPager: ViewPager2?,
    private val title: String,
    private val button: Block.Button,
    private val thematicClickListener: (Categorizable) -> Unit,
    private val tagClickListener: (Content.FluxTag) -> Unit,
    private val contentClickListener: (Content, peopleList: List<People>) -> Unit,
    private val followContentClickListener: (SubItemCarouselItemAdapter.SubContentViewItem, position: Int) -> Unit,
    private val buttonClickListener: (Block.Deeplink) -> Unit,
    private val facebookClickListener: (String) -> Unit,
    private val twitterClickListener: (String) -> Unit,
    private val instagramClickListener: (String) -> Unit,
    private val snapchatClickListener: (String) -> Unit,
    private val tiktokClickListener: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals of these constants serve as the integer view types: getItemViewType returns
     * them and onCreateViewHolder turns them back into constants through values().
     */
    enum class ViewType {
        About,
        Title,
        ContentList,
        Button
    }

    /**
     * Positions 0 and 1 are matched first, then the last position, dataList.size + 2; every
     * position in between is a carousel. With three entries the types run About, Title, three
     * ContentList rows, then Button at position 5. With an empty dataList the button sits at
     * position 2 and there is no carousel row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.About.ordinal
            1 -> ViewType.Title.ordinal
            dataList.size + 2 -> ViewType.Button.ordinal
            else -> ViewType.ContentList.ordinal
        }
    }

    /**
     * Full bind for one position; the payload overload reaches this method when it has no payloads
     * or receives a Follow change.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AboutViewHolder -> {
                holder.bind(
                    content,
                    thematicClickListener,
                    tagClickListener,
                    facebookClickListener,
                    twitterClickListener,
                    instagramClickListener,
                    snapchatClickListener,
                    tiktokClickListener
                )
            }
            is TitleViewHolder -> {
                // The title row has no block type and no button, uses white text on a transparent
                // background, and its thematic button listener does nothing.
                holder.bind(
                    blockType = null,
                    titleColor = ContextCompat.getColor(SwitchApplication.get(), R.color.white),
                    title = title,
                    backgroundColor = ContextCompat.getColor(
                        SwitchApplication.get(),
                        R.color.transparent
                    ),
                    buttonImage = null,
                    buttonAction = null,
                    listenerThematicButton = {},
                    position = position,
                    verticaleContext = VerticaleBlockAdapter.Context.OTHER
                )
            }
            is ContentListViewHolder -> {
                // Adapter positions from 2 upward are shifted back by two to index dataList, and
                // the same shifted index is passed to the holder as its position.
                val viewItem = dataList[position - 2]
                holder.bind(
                    holder.itemView.context.color(R.color.transparent),
                    viewItem.contentList,
                    position - 2,
                    viewItem.heightItemCell,
                    contentClickListener
                )
            }
            is ButtonViewHolder -> {
                holder.bind(
                    ContextCompat.getColor(SwitchApplication.get(), R.color.transparent),
                    button,
                    buttonClickListener
                )
            }
        }
        // Only the last row, the button, gets a bottom padding equal to heightStickyPlayerOpen, so
        // it can be scrolled clear of the open sticky player.
        if (position == itemCount - 1) {
            holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop,
                holder.itemView.paddingEnd,
                holder.itemView.context.dimensInPx(R.dimen.heightStickyPlayerOpen)
            )
        } else {
            // Every other row has its current padding applied again with the same values.
            holder.itemView.setPadding(
                holder.itemView.paddingStart,
                holder.itemView.paddingTop,
                holder.itemView.paddingEnd,
                holder.itemView.paddingBottom
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // An integer outside the ordinal range falls back to a title row instead of throwing.
        val findViewType = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Title
        }
        return when (findViewType) {
            ViewType.About -> AboutViewHolder(
                parent.inflate(R.layout.item_about)
            )
            ViewType.Title -> TitleViewHolder(
                parent.inflate(R.layout.item_title_verticale)
            )
            ViewType.ContentList -> ContentListViewHolder(
                view = parent.inflate(R.layout.item_horizontal_scrollable_verticale),
                viewPager2 = viewPager,
                listenerFollowContent = followContentClickListener
            )
            ViewType.Button -> ButtonViewHolder(
                parent.inflate(R.layout.item_button_verticale)
            )
        }
    }

    /**
     * Sends a FollowResume payload to every row from position 2 to the end, the carousels and the
     * button row alike; only carousel holders act on it. With three entries the range starts at 2
     * with a count of 4, so it covers positions 2 to 5.
     */
    fun setContentSubscriptionChange(newContentSubscribedList: List<SubscriptionContent>) {
        notifyItemRangeChanged(2, itemCount - 2, Change.FollowResume(newContentSubscribedList))
    }

    /**
     * positionToUpdate is an index into dataList, not an adapter position; the matching adapter
     * row is positionToUpdate + 2.
     */
    fun setFollowItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem,
    ) {
        val repliesList = dataList[positionToUpdate]
        if (repliesList is ContentListVerticaleViewItem) {
            // Items are matched by equality with itemChanged and their isFollowed flag is
            // overwritten, so the next full bind of that row reads the new state. If contentList
            // is null, nothing is changed and no notification is sent.
            repliesList.contentList?.let { contentList ->
                contentList.forEach { subContent ->
                    if (subContent is SubItemCarouselItemAdapter.SubContentViewItem && itemChanged == subContent) {
                        subContent.isFollowed = isFollowed
                    }
                }
                // The Follow payload makes the payload bind run a full rebind of this row, which
                // reads the flags just updated above.
                notifyItemChanged(positionToUpdate + 2, Change.Follow(itemChanged, isFollowed))
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list means a normal full bind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) super.onBindViewHolder(
            holder,
            position,
            payloads
        ) else {
            // Payloads that are not Change objects are dropped; if none remain, the row is left
            // untouched.
            val changes = payloads.mapNotNull { it as? Change }
            changes.forEach { change ->
                when (change) {
                    is Change.FollowResume -> if (holder is ContentListViewHolder) {
                        // FollowResume updates follow state only in carousel holders; other
                        // holders in the notified range ignore it.
                        holder.setIsFollowedResume(change.itemSubscribed)
                    }
                    is Change.Follow -> onBindViewHolder(holder, position)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Three fixed rows (about, title and button) plus one per dataList entry; for example, four
     * entries give seven rows.
     */
    override fun getItemCount(): Int {
        return dataList.size + 3
    }

    /**
     * Rebuilds the about section on each bind: the description text, a ChipGroup of category and
     * tag chips, and a row of social icons.
     */
    class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val socialContainer = itemView.findViewById<LinearLayout>(R.id.containerSocialAboutProgram)
        private val description = itemView.findViewById<TextView>(R.id.descriptionAboutProgram)
        private val stickerGroup = itemView.findViewById<ChipGroup>(R.id.chipStickerGroupProgramAbout)

        companion object {
            // The child count of the social container when it is empty. An icon added while the
            // count equals this value is the first one and gets no start margin.
            const val initialIndex: Int = 0
        }

        fun bind(
            content: Content,
            thematicClickListner: (Categorizable) -> Unit,
            tagClickListener: (Content.FluxTag) -> Unit,
            facebookClickListener: (String) -> Unit,
            twitterClickListener: (String) -> Unit,
            instagramClickListener: (String) -> Unit,
            snapchatClickListener: (String) -> Unit,
            tiktokClickListener: (String) -> Unit,
        ) {

            // Both containers are cleared first, because a recycled holder may still hold chips
            // and icons from an earlier bind.
            socialContainer.removeAllViewsInLayout()
            stickerGroup.removeAllViewsInLayout()

            content.about.let { description.text = it }

            // Chip order is fixed: first the category chip in its own color, then the main tag,
            // then each entry of tagList, all tags in the default colors.
            content.categorizable?.let {
                stickerGroup.addView(
                    createChip(
                        text = it.title,
                        color = it.color,
                        action = { thematicClickListner(it) }
                    )
                )
            }

            content.mainTag?.let { mainTag ->
                stickerGroup.addView(
                    createChip(
                        text = mainTag.title,
                        action = { tagClickListener(mainTag) }
                    )
                )
            }

            content.tagList.forEach { fluxTag ->
                stickerGroup.addView(
                    createChip(
                        text = fluxTag.title,
                        action = { tagClickListener(fluxTag) }
                    )
                )
            }

            // Social icons are added in the order facebook, twitter, instagram, snapchat, tiktok.
            // Each is added only when its value is non-null and passes isNotEmptyNorBlank, and
            // that value is what the matching callback receives on a tap.
            content.social.facebook?.let { facebook ->
                if (facebook.isNotEmptyNorBlank()) {
                    val icon = ImageView(itemView.context).apply {
                        setOnClickListener { facebookClickListener(facebook) }
                        setImageResource(R.drawable.ic_facebook)
                        addCircleRipple()
                    }
                    socialContainer.addView(
                        icon,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // childCount is read before this icon is added, so the start margin is
                            // 0 only for the first icon shown, while every icon gets the end
                            // margin. If facebook is missing and twitter is present, twitter is
                            // the icon with a start margin of 0.
                            with(itemView.context.dimensInPx(R.dimen.marginStartEndSocialAboutProgram)) {
                                setMargins(
                                    if (socialContainer.childCount == initialIndex) 0 else this,
                                    0,
                                    this,
                                    0
                                )
                            }
                        }
                    )
                }
            }

            content.social.twitter?.let { twitter ->
                if (twitter.isNotEmptyNorBlank()) {
                    val icon = ImageView(itemView.context).apply {
                        setOnClickListener { twitterClickListener(twitter) }
                        setImageResource(R.drawable.ic_twitter)
                        addCircleRipple()
                    }
                    socialContainer.addView(
                        icon,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            with(itemView.context.dimensInPx(R.dimen.marginStartEndSocialAboutProgram)) {
                                setMargins(
                                    if (socialContainer.childCount == initialIndex) 0 else this,
                                    0,
                                    this,
                                    0
                                )
                            }
                        }
                    )
                }
            }

            content.social.instagram?.let { instagram ->
                if (instagram.isNotEmptyNorBlank()) {
                    val icon = ImageView(itemView.context).apply {
                        setOnClickListener { instagramClickListener(instagram) }
                        setImageResource(R.drawable.ic_instagram)
                        addCircleRipple()
                    }
                    socialContainer.addView(
                        icon,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            with(itemView.context.dimensInPx(R.dimen.marginStartEndSocialAboutProgram)) {
                                setMargins(
                                    if (socialContainer.childCount == initialIndex) 0 else this,
                                    0,
                                    this,
                                    0
                                )
                            }
                        }
                    )
                }
            }

            content.social.snapchat?.let { snapchat ->
                if (snapchat.isNotEmptyNorBlank()) {
                    val icon = ImageView(itemView.context).apply {
                        setOnClickListener { snapchatClickListener(snapchat) }
                        setImageResource(R.drawable.ic_snapchat)
                        addCircleRipple()
                    }
                    socialContainer.addView(
                        icon,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            with(itemView.context.dimensInPx(R.dimen.marginStartEndSocialAboutProgram)) {
                                setMargins(
                                    if (socialContainer.childCount == initialIndex) 0 else this,
                                    0,
                                    this,
                                    0
                                )
                            }
                        }
                    )
                }
            }

            content.social.tiktok?.let { tiktok ->
                if (tiktok.isNotEmptyNorBlank()) {
                    val icon = ImageView(itemView.context).apply {
                        setOnClickListener { tiktokClickListener(tiktok) }
                        setImageResource(R.drawable.ic_tiktok)
                        addCircleRipple()
                    }
                    socialContainer.addView(
                        icon,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            with(itemView.context.dimensInPx(R.dimen.marginStartEndSocialAboutProgram)) {
                                setMargins(
                                    if (socialContainer.childCount == initialIndex) 0 else this,
                                    0,
                                    this,
                                    0
                                )
                            }
                        }
                    )
                }
            }
        }

        /**
         * Builds one chip in code with uppercased text, rounded corners, a fixed background, 8 dp
         * horizontal and 4 dp vertical padding, a 40 dp layout height and the given tap action.
         */
        private fun createChip(
            text: String,
            @ColorInt color: Int? = null,
            action: () -> Unit
        ): Chip {
            val chip = Chip(itemView.context)
            // Uppercasing follows French locale rules whatever the device locale is.
            chip.text = text.uppercase(Locale.FRENCH)
            chip.textSize = itemView.context.dimensInPx(R.dimen.textChipAboutProgram).toFloat()
            chip.setTextAppearanceResource(R.style.StickerTextAppearance)
            chip.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setAllCornerSizes(
                    chip.context.dimensInPx(R.dimen.cornerRadiusChipAboutProgram).toFloat()
                )
                .build()
            chip.chipBackgroundColor = ColorStateList.valueOf(itemView.context.color(R.color.backgroundDetailProgramReplay))
            chip.chipStrokeWidth = itemView.context.dimensInPx(R.dimen.strokeWidthChipAboutProgram).toFloat()
            val verticalPaddingChip = itemView.context.dpToPx(4).toInt()
            val horizontalPaddingChip = itemView.context.dpToPx(8).toInt()
            chip.setPadding(
                horizontalPaddingChip,
                verticalPaddingChip,
                horizontalPaddingChip,
                verticalPaddingChip
            )
            // A given color tints both the text and the outline; without one, the chip uses
            // textChipAboutProgram and strokeChipAboutProgram.
            if (color != null) {
                chip.setTextColor(color)
                chip.chipStrokeColor = ColorStateList.valueOf(color)
            } else {
                chip.setTextColor(itemView.context.color(R.color.textChipAboutProgram))
                chip.chipStrokeColor = ColorStateList.valueOf(itemView.context.color(R.color.strokeChipAboutProgram))
            }
            chip.setOnClickListener { action() }
            chip.chipMinHeight = chip.context.dimensInPx(R.dimen.minHeightChipAboutProgram).toFloat()
            val heightChip = chip.context.dpToPx(40).toInt()
            chip.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                heightChip)
            return chip
        }
    }
}

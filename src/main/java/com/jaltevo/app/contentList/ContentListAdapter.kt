/*
 * Shows a list of content rows, split by letter header rows, in a RecyclerView, with search and
 * follow state. It reads from dataList by default, or from filteredList while a search is active;
 * item count, view type, binding and follow updates all use the same list. Each row's item subtype
 * picks its view type and holder. Follow changes are sent as Change payloads, so only the follow
 * button is rebound and the image and text are left alone.
 */
package com.jaltevo.app.contentList

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.custom.LikeButton
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux

class ContentListAdapter(
    private val dataList: List<ContentListViewItem>,
    private val onClickContent: (Content) -> Unit,
    private val onClickFollowContent: (ContentContentListViewItem) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the search results passed to newSearchText; it is read only while searchActive is
     * true.
     */
    private val filteredList = arrayListOf<ContentListViewItem>()

    private var searchActive = false

    override fun getItemCount(): Int = if (searchActive) {
        filteredList.size
    } else {
        dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This must use the same list as getItemCount, or positions would point into the wrong
        // list.
        return when (if (searchActive) filteredList[position] else dataList[position]) {
            is HeaderLetterContentListViewItem -> ViewType.HeaderLetter.ordinal
            is ContentContentListViewItem -> ViewType.Content.ordinal
            is NoResultContentListViewItem -> ViewType.NoResult.ordinal
        }
    }

    /**
     * The position must be valid in the list now shown, because getItemViewType indexes into it.
     */
    fun isHeader(itemPosition: Int) = getItemViewType(itemPosition) == ViewType.HeaderLetter.ordinal

    fun newSearchText(newText: String, listOfChange: List<ContentListViewItem>) {
        // Empty or blank text ends the search. filteredList keeps its old contents but is ignored
        // until the next non-blank search replaces them.
        searchActive = newText.isNotEmptyNorBlank()
        if (searchActive) {
            filteredList.clear()
            filteredList.addAll(listOfChange)
        }
        // A full refresh is needed because the row count can change between the two lists.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = if (searchActive) filteredList[position] else dataList[position]
        // Item and holder types are checked together, so a mismatch binds nothing. The NoResult
        // branch binds whatever item sits at that position.
        when {
            item is HeaderLetterContentListViewItem && holder is HeaderLetterViewHolder -> holder.bind(item.title)
            item is ContentContentListViewItem && holder is ContentViewHolder -> holder.bind(
                item,
                onClickContent
            )
            holder is NoResultViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (
            try {
                // viewType is an enum ordinal. An out-of-range value throws, is caught, and falls
                // back to a header holder.
                enumValues<ViewType>()[viewType]
            } catch (e: Exception) {
                ViewType.HeaderLetter
            }
        ) {
            ViewType.HeaderLetter -> HeaderLetterViewHolder(parent.inflate(R.layout.item_header_letter_content))
            // The follow callback is fixed when the holder is created, while the row click
            // callback is passed on every bind.
            ViewType.Content -> ContentViewHolder(parent.inflate(R.layout.item_content), onClickFollowContent)
            ViewType.NoResult -> NoResultViewHolder(parent.inflate(R.layout.item_no_found))
        }

    class ContentViewHolder(
        view: View,
        val onClickFollowContent: (ContentContentListViewItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = itemView.findViewById(R.id.imgContent)
        private val titleView: TextView = itemView.findViewById(R.id.titleContent)
        private val categoryView: TextView = itemView.findViewById(R.id.rubriqueContent)
        val followButton: LikeButton = itemView.findViewById(R.id.followButtonContentListItem)

        fun bind(
            contentListViewItem: ContentContentListViewItem,
            onClickContent: (Content) -> Unit
        ) {

            // Uses the first Square image whose URL is not blank. Otherwise the drawable is
            // cleared so a recycled view does not keep the previous row's image.
            contentListViewItem
                .content
                .imageList
                .find { it.type == ImageFlux.Type.Square }
                ?.url
                ?.takeIf { it.isNotEmptyNorBlank() }
                ?.also { imageView.loadImg(it, 7) }
                ?: imageView.setImageDrawable(null)

            titleView.text = contentListViewItem.content.title

            // When categorizable is null the label is hidden; visible() undoes that for recycled
            // views that were hidden before.
            contentListViewItem.content.categorizable
                ?.also {
                    with(categoryView) {
                        text = it.title
                        visible()
                    }
                }
                ?: categoryView.gone()

            setStateFollowButton(contentListViewItem.isFollowed)

            // Listeners are set again on every bind, so they capture the item now shown rather
            // than one from an earlier use of the holder.
            followButton.setOnClickListener {
                onClickFollowContent(contentListViewItem)
            }
            itemView.setOnClickListener { onClickContent(contentListViewItem.content) }
        }

        /**
         * Used both by a full bind and by the payload-only rebind.
         */
        fun setStateFollowButton(isFollowed: Boolean) {
            if (isFollowed) {
                followButton.setFollowed()
            } else {
                followButton.setIsNotFollowed()
            }
        }
    }

    class NoResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val noResultText = itemView.findViewById<TextView>(R.id.textNoResultFound)

        fun bind() {
            itemView.run {
                noResultText.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }

    class HeaderLetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val headerLetterText = itemView.findViewById<TextView>(R.id.headerLetterContent)

        fun bind(title: String) {
            headerLetterText.text = title
        }
    }

    enum class ViewType {
        HeaderLetter,
        Content,
        NoResult
    }

    /**
     * Sent as a notifyItemChanged payload, so the three-argument onBindViewHolder can update only
     * the follow button.
     */
    sealed class Change {
        data class Follow(val isFollowed: Boolean) : Change()
    }

    /**
     * The item is looked up in the shown list (the search results while a search is active), so
     * the notified position is the row shown. If the item is not found, nothing changes.
     */
    fun setIsFollow(isFollowed: Boolean, contentListViewItem: ContentContentListViewItem) {
        val shownList = if (searchActive) filteredList else dataList
        shownList.indexOf(contentListViewItem)
            .takeIf { it != -1 }
            ?.also { indexItem ->
                (shownList[indexItem] as? ContentContentListViewItem)?.isFollowed = isFollowed
                notifyItemChanged(indexItem, Change.Follow(isFollowed))
            }
    }

    /**
     * Each first value is a dataList position. An index outside dataList throws. While a search
     * is active, the row notified is the same content's place in the shown results.
     */
    fun updateFollowItem(changes: List<Pair<Int, Change.Follow>>) {
        changes.forEach {
            val item = dataList[it.first] as? ContentContentListViewItem
            item?.isFollowed = it.second.isFollowed
            if (!searchActive) notifyItemChanged(it.first, it.second)
            else filteredList.indexOfFirst { shown -> item != null && (shown as? ContentContentListViewItem)?.content == item.content }
                .takeIf { index -> index != -1 }
                ?.also { index ->
                    (filteredList[index] as ContentContentListViewItem).isFollowed = it.second.isFollowed
                    notifyItemChanged(index, it.second)
                }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // No payloads means a full rebind. The base implementation hands it to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            // Partial rebind: only apply the changes carried by the payloads
            payloads
                .filterIsInstance<Change>()
                .forEach { change ->

                    when {
                        // Only the button state changes. Changes of any other kind, or on other
                        // holders, are ignored.
                        change is Change.Follow && holder is ContentViewHolder -> {

                            holder.setStateFollowButton(change.isFollowed)
                        }

                        else -> Unit
                    }
                }
        }
    }
}

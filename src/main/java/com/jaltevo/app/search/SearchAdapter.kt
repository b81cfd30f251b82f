/*
 * Shows search results in a RecyclerView from a mutable list of SearchViewItem rows, with one
 * extra Loading footer row after the data while replayLoading is true. getItemViewType maps each
 * row to a ViewType ordinal, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * binds it and hooks each horizontal carousel so scrolling reports page requests through
 * listenerOnLoadMore. Callers then apply changes: appended carousel items, follow states and the
 * end of carousel loading go out as ChangeHorizontal payloads for the payload overload, while new
 * searches, empty results and the end of replay paging rebind the whole list. The adapter changes
 * the list it was given in place.
 */
package com.jaltevo.app.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltevo.app.R
import com.jaltevo.app.custom.EndlessRecyclerViewScrollListener
import com.jaltevo.app.detail.program.replay.LoadingViewHolder
import com.jaltevo.app.detail.sound.LittleTitleViewHolder
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.search.SearchViewItemContentList.TypeRadio
import com.jaltevo.app.vertical.ContentListViewHolder
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem

/**
 * listenerOnLoadMore receives whether the carousel adapter is already loading, the row's TypeRadio
 * and the page number from the scroll listener.
 */
class SearchAdapter(
    private val dataList: MutableList<SearchViewItem>,
    private val radio: Radio,
    private val onClickRelatedContent: (Content, List<People>) -> Unit,
    private val onClickFollowContent: (SubContentViewItem, Int) -> Unit,
    private val onClickReplayAlgolia: (String, Content) -> Unit,
    private val listenerOnLoadMore: (Boolean, TypeRadio, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Has no bind step; the error layout is shown as inflated.
     */
    class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SearchReplayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageReplay: ImageView = itemView.findViewById(R.id.imageReplaySearch)
        val titleReplay: TextView = itemView.findViewById(R.id.titleReplaySearch)
        val peopleReplay: TextView = itemView.findViewById(R.id.peopleReplaySearch)

        @SuppressLint("SetTextI18n")
        fun bind(
            viewItemReplay: SearchViewItemReplay,
            onClickReplayAlgolia: (String, Content) -> Unit
        ) {
            launchMain {
                // Loads the first imageFlux entry, passing null when imageFlux is empty.
                Glide.with(itemView.context).load(viewItemReplay.replay.imageFlux.firstOrNull()?.url)
                    .into(imageReplay)
                titleReplay.text = viewItemReplay.replay.title
                peopleReplay.text = viewItemReplay.peopleList.getFullName(", ")
                // Replaced on each bind, so a recycled holder reports its current item's replay and
                // content.
                itemView.setOnClickListener {
                    // A tap does nothing when the replay has no contentOfReplay.
                    viewItemReplay.contentOfReplay?.let {
                        onClickReplayAlgolia(viewItemReplay.replay.id, it)
                    }
                }
            }
        }
    }

    /**
     * Ordinals are the int view types, so getItemViewType and onCreateViewHolder both depend on
     * this order.
     */
    enum class ViewType {
        LittleTitle,
        ContentList,
        Replay,
        Error,
        Loading,
    }

    /**
     * Sent as payloads to notifyItemChanged so a content-list row can update its carousel without
     * a full rebind.
     */
    sealed class ChangeHorizontal {
        class AddItem(val itemToAdd: List<SubContentViewItem>) : ChangeHorizontal()
        object NoLoading : ChangeHorizontal()
        data class Follow(val itemToUpdate: SubContentViewItem, val isFollowed: Boolean) :
            ChangeHorizontal()

        data class FollowNewList(val newItemSubscriptionContentList: List<SubscriptionContent>) :
            ChangeHorizontal()
    }

    /**
     * Starts true, so a Loading footer row is shown from the first layout. setNewSearch sets it
     * back to true once stopLoadingReplay clears it.
     */
    private var replayLoading: Boolean = true

    @SuppressLint("NotifyDataSetChanged")
    fun addLoadMoreItemContent(typeRadio: TypeRadio, dataToAdd: List<SubContentViewItem>) {
        // Only the first row with that TypeRadio is used; if no row matches, nothing is added or
        // notified.
        val itemContentList = dataList.firstOrNull {
            it is SearchViewItemContentList && it.typeRadio == typeRadio
        }
        if (itemContentList is SearchViewItemContentList) {
            // The items are appended to contentList here, so a later full bind of this row shows
            // them even when no holder receives the AddItem payload.
            itemContentList.contentList.addAll(dataToAdd)
            // The row position comes from indexOf, so the row is found even after other rows have
            // moved.
            notifyItemChanged(
                dataList.indexOf(itemContentList),
                ChangeHorizontal.AddItem(dataToAdd)
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addLoadMoreItemReplay(dataToAdd: List<SearchViewItem>) {
        // Taken before the append: with 5 rows and 3 new ones, rows 5 to 7 are inserted and a
        // shown Loading footer moves to position 8.
        val positionStart = dataList.size
        dataList.addAll(dataToAdd)
        notifyItemRangeInserted(positionStart, dataToAdd.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSearch() {
        // replayLoading is left as it is, so the footer stays if it was showing.
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With replayLoading true, getItemCount is dataList.size + 1, so position dataList.size is
        // the footer.
        if (position >= dataList.size) return ViewType.Loading.ordinal
        return when (dataList[position]) {
            is SearchViewItemLittleTitle -> ViewType.LittleTitle.ordinal
            is SearchViewItemContentList -> ViewType.ContentList.ordinal
            is SearchViewItemReplay -> ViewType.Replay.ordinal
            // SearchViewError is matched by equality as a single object, not by type.
            SearchViewError -> ViewType.Error.ordinal
        }
    }


    override fun getItemCount(): Int {
        return dataList.size +
                (if (replayLoading) 1 else 0)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Footer positions skip the dataList lookup, which would be out of range.
        if (getItemViewType(position) != ViewType.Loading.ordinal) {
            val item = dataList[position]

            if (holder is LittleTitleViewHolder && item is SearchViewItemLittleTitle) {
                holder.bind(
                    item.title
                )
                // Margins of 24, 8, 24 and 12 dp are turned into pixels through the holder's
                // context; the cast requires FrameLayout params on littleTitleView.
                val params = holder.littleTitleView.layoutParams as FrameLayout.LayoutParams
                holder.itemView.context.apply {
                    params.setMargins(dpToPx(24).toInt(), dpToPx(8).toInt(), dpToPx(24).toInt(), dpToPx(12).toInt())
                }
            } else if (holder is ContentListViewHolder && item is SearchViewItemContentList) {
                // The carousel background is the transparent color resource.
                holder.bind(
                    ContextCompat.getColor(holder.itemView.context, R.color.transparent),
                    item.contentList,
                    position,
                    item.heightItemCell,
                    onClickRelatedContent
                )

                // Holders are recycled, so old listeners are removed first; otherwise each bind
                // would add one more and scrolling would also request pages for earlier rows'
                // TypeRadio.
                holder.recyclerViewHorizontal.clearOnScrollListeners()
                holder.layoutManager?.let { layoutManagerNonNull ->
                    holder.recyclerViewHorizontal.addOnScrollListener(
                        object : EndlessRecyclerViewScrollListener(layoutManagerNonNull) {
                            override fun onLoadMore(
                                page: Int,
                                totalItemsCount: Int,
                                view: RecyclerView?
                            ) {
                                // Reports false as the loading flag when the view is null or its
                                // adapter is not a SubItemCarouselItemAdapter.
                                listenerOnLoadMore(
                                    (view?.adapter as? SubItemCarouselItemAdapter)?.isLoading() ?: false,
                                    item.typeRadio,
                                    page
                                )
                            }
                        }
                    )
                }
            } else if (holder is SearchReplayViewHolder && item is SearchViewItemReplay) {
                holder.bind(
                    item,
                    onClickReplayAlgolia
                )
            } else if (holder is ErrorViewHolder) {
            }
        } else if (holder is LoadingViewHolder) {
            // The Loading footer takes the radio's background color.
            holder.bind(radio.backgroundColor)
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A viewType outside the enum's range throws on indexing and falls back to a Loading
        // holder.
        val itemType = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.Loading
        }

        return when (itemType) {
            ViewType.LittleTitle -> {
                val viewHolder =
                    LittleTitleViewHolder(parent.inflate(R.layout.item_little_title_detail_sound))
                viewHolder
            }

            ViewType.ContentList -> {
                // onClickFollowContent is given at creation, so every content-list holder shares
                // the same callback across rebinds.
                val viewHolder = ContentListViewHolder(
                    parent.inflate(R.layout.item_horizontal_scrollable_verticale),
                    null,
                    true,
                    onClickFollowContent,
                )
                viewHolder
            }

            ViewType.Replay -> {
                val viewHolder =
                    SearchReplayViewHolder(parent.inflate(R.layout.item_search_replay))
                viewHolder
            }

            ViewType.Error -> {
                val viewHolder =
                    ErrorViewHolder(parent.inflate(R.layout.item_search_error))
                viewHolder
            }

            ViewType.Loading -> {
                val viewHolder =
                    LoadingViewHolder(parent.inflate(R.layout.item_loading))
                viewHolder
            }
        }
    }

    /**
     * Tells callers whether the Loading footer is shown, and so whether more replay pages are
     * expected.
     */
    fun isLoading() = replayLoading

    @SuppressLint("NotifyDataSetChanged")
    fun setNewSearch(dataNewSearchList: List<SearchViewItem>) {
        dataList.clear()
        dataList.addAll(dataNewSearchList)
        // A new search shows the footer again, even after stopLoadingReplay cleared it.
        replayLoading = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFollowItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubContentViewItem
    ) {
        // positionToUpdate must be within dataList; a row that is not a content list is ignored
        // with no notify.
        val searchViewItemContentList = dataList[positionToUpdate] as? SearchViewItemContentList
        searchViewItemContentList?.contentList?.let { contentList ->
            contentList.forEach {
                // Compared by equality, so every item equal to itemChanged gets the new state.
                if (itemChanged == it) it.isFollowed = isFollowed
            }

            notifyItemChanged(
                positionToUpdate, ChangeHorizontal.Follow(
                    itemChanged, isFollowed
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFollowedChangeList(newSubscriptionContentList: List<SubscriptionContent>) {
        // Each item is marked followed only if its content id appears in the list: with contentIds
        // 3 and 7, content 7 becomes followed and content 5 unfollowed.
        dataList.forEachIndexed { index, viewItem ->
            if (viewItem is SearchViewItemContentList) {
                viewItem.contentList.forEach { content ->
                    content.isFollowed = newSubscriptionContentList.any {
                        it.contentId == content.content.id
                    }
                }
                // Every content-list row is notified, even where no flag changed.
                notifyItemChanged(index, ChangeHorizontal.FollowNewList(newSubscriptionContentList))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNoDataFound() {
        dataList.clear()
        // Leaves a single error row; replayLoading is unchanged, so a footer can still follow it.
        dataList.add(SearchViewError)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopLoadingContent(typeRadio: TypeRadio) {
        val itemContentList = dataList.firstOrNull {
            it is SearchViewItemContentList && it.typeRadio == typeRadio
        }
        if (itemContentList is SearchViewItemContentList) {
            // Only the carousel is told to stop loading; the row's data is left as it is.
            notifyItemChanged(dataList.indexOf(itemContentList), ChangeHorizontal.NoLoading)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopLoadingReplay() {
        // Drops the footer row, and a full notify rebinds every row.
        replayLoading = false
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Without payloads, super falls back to the two-argument onBindViewHolder for a full bind.
        if (payloads.isNotEmpty()) {
            // Payloads that are not ChangeHorizontal are ignored.
            payloads.filterIsInstance<ChangeHorizontal>().forEach {
                when (it) {
                    is ChangeHorizontal.AddItem -> {
                        if (holder is ContentListViewHolder) {
                            // Checks the row at this position is still a content list before
                            // adding to its carousel.
                            val current = dataList[position]
                            if (current is SearchViewItemContentList) {
                                // The model was already extended in addLoadMoreItemContent, so
                                // only the carousel is updated here.
                                (holder.recyclerViewHorizontal.adapter as? SubItemCarouselItemAdapter)
                                    ?.addData(it.itemToAdd)
                            }
                        }
                    }

                    is ChangeHorizontal.FollowNewList -> {
                        if (holder is ContentListViewHolder) {
                            // setFollowedChangeList has already updated the model flags; this
                            // passes the new list to the visible holder.
                            holder.setIsFollowedResume(
                                it.newItemSubscriptionContentList
                            )
                        }
                    }

                    ChangeHorizontal.NoLoading -> {
                        // Ends the carousel's loading state when the source for that TypeRadio has
                        // no more pages.
                        if (holder is ContentListViewHolder) {
                            (holder.recyclerViewHorizontal.adapter as? SubItemCarouselItemAdapter)
                                ?.finishLoading()
                        }
                    }

                    else -> {}
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}

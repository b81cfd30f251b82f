package com.jaltevo.app.search

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import java.util.Locale

/**
 * Convert Algolia and View items into their respective ViewItem format
 */
class SearchViewItemConverter(
    val peopleMap: Map<String, People>,
    val contentMap: Map<String, Content>,
    val subscriptionContents: List<SubscriptionContent>
) {

    /**
     * Convert Algolia list into a list of view items
     * @param superAlgoliaList the list to convert
     * @param radio the radio which contains subs
     * @return list of view items
     */
    fun toSearchViewItemList(
        superAlgoliaList: List<AlgoliaList>,
        isLoadMore: Boolean,
        radio: Radio
    ): List<SearchViewItem> {
        val list = mutableListOf<SearchViewItem>()
        // find keeps only the first list of each type; any further lists of the same type are
        // ignored.
        val algoliaListContentOfApp = superAlgoliaList.find {
            it.type == AlgoliaRepository.Table.Content(SearchViewItemContentList.TypeRadio.OfApplication)
        }
        val algoliaListContentOfExt = superAlgoliaList.find {
            it.type == AlgoliaRepository.Table.Content(SearchViewItemContentList.TypeRadio.Other)
        }
        val algoliaListReplay = superAlgoliaList.find { it.type == AlgoliaRepository.Table.Replay }

        // If there is valid content of the application to display add the little title 'LES CONTENUS <RADIO>' and the list
        if (algoliaListContentOfApp?.itemList?.any { it is AlgoliaItem.Content } == true) {
            // Headers are added only for the first page, so load-more results append to the
            // existing sections.
            if (!isLoadMore) list.add(SearchViewItemLittleTitle("LES CONTENUS ${radio.title.uppercase(Locale.getDefault())}"))
            // The section is added once any Content item exists, even if toContentItems drops them
            // all and returns an empty list.
            list.add(SearchViewItemContentList(algoliaListContentOfApp.toContentItems(), SearchViewItemContentList.TypeRadio.OfApplication))
        }

        // If there is valid content of the extended to add the little title 'LES AUTRES CONTENUS' and the list
        if (algoliaListContentOfExt?.itemList?.any { it is AlgoliaItem.Content } == true) {
            if (!isLoadMore) list.add(SearchViewItemLittleTitle("LES AUTRES CONTENUS"))
            list.add(SearchViewItemContentList(algoliaListContentOfExt.toContentItems(), SearchViewItemContentList.TypeRadio.Other))
        }

        // If there is valid replays to add the little title 'REPLAY' followed by all replays
        if (algoliaListReplay?.itemList?.any { it is AlgoliaItem.Replay } == true) {
            val replayList = algoliaListReplay.itemList.mapNotNull {
                if (it !is AlgoliaItem.Replay) null
                else {
                    // A replay whose programId matches no content's replayLocalId is dropped.
                    val content = contentMap.values.find { content -> content.replayLocalId == it.programId } ?: return@mapNotNull null
                    // Hosts are used first. Only when none of them resolve does it fall back to
                    // the content's people, and unknown ids are skipped.
                    val peopleList = it.hosts.mapNotNull { id -> peopleMap[id] }.ifEmpty { content.peopleIdList.orEmpty().mapNotNull { id -> peopleMap[id] } }
                    SearchViewItemReplay(it, content, peopleList)
                }
            }
            val size = replayList.size
            // Counts replays after filtering: 1 gives "REPLAY", 3 gives "REPLAYS", and 0 still
            // adds "REPLAY".
            if (!isLoadMore) list.add(SearchViewItemLittleTitle("REPLAY${if (size > 1) "S" else ""}"))
            list.addAll(replayList)
        }
        return list
    }

    /**
     * Transform the Algolia list into Subscription content list view item
     */
    private fun AlgoliaList.toContentItems(): MutableList<SubItemCarouselItemAdapter.SubContentViewItem> {
        return this.itemList.mapNotNull {
            if (it !is AlgoliaItem.Content) return@mapNotNull null
            val content = contentMap[it.id] ?: return@mapNotNull null
            // Content without a people id list is skipped entirely, while unknown people ids are
            // just left out.
            val peopleList = content.peopleIdList?.mapNotNull { peopleId -> peopleMap[peopleId] }
                ?: return@mapNotNull null
            // Follow state comes from the subscription list passed in at construction.
            val isFollowed = subscriptionContents.any { subscriptionContent -> subscriptionContent.contentId == content.id }
            SubItemCarouselItemAdapter.SubContentViewItem(peopleList, content, isFollowed)
        }.toMutableList()
    }
}

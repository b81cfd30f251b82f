/*
 * Builds a sectioned list of view items from content, and later syncs follow flags against a new
 * subscription list. transform groups contents by the first character of their title into a "0-9"
 * section, then one section per starting letter, then a trailing section for anything else. Each
 * section is a header item followed by content items, and an item is marked followed when some
 * subscription's contentId equals its id. updateFollow walks an already built list, flips
 * isFollowed in place where state changed, and returns each changed index with a Follow change.
 */
package com.jaltevo.app.contentList

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent

class ContentListViewItemTransformer {

    fun transform(
        contentList: Collection<Content>,
        subscribedContentList: List<SubscriptionContent>
    ): List<ContentListViewItem> {

        // An empty input yields an empty list, with no headers at all.
        if (contentList.isEmpty()) {
            return emptyList()
        }

        val transformed = mutableListOf<ContentListViewItem>()

        // Collect all contents that start with a non letter not digit
        val contentStartsWithCharacter =
            contentList.filter { !it.title.first().isLetterOrDigit() }
        // isDigit and isLetter never overlap, so each title lands in exactly one of the three
        // groups.
        val contentStartsWithNumber =
            contentList.filter { it.title.first().isDigit() }.sortedBy { it.title }
        val contentStartsWithLetter =
            contentList.filter { it.title.first().isLetter() }.sortedBy { it.title }

        // mutableMapOf keeps insertion order, so the sorted input makes sections follow title
        // order. Grouping is case-sensitive, so "apple" and "Apple" get separate headers,
        // uppercase first.
        val letterContentListMap = mutableMapOf<Char, MutableList<Content>>()
        for (content in contentStartsWithLetter) {
            val char = content.title.first()
            letterContentListMap.getOrPut(char) { mutableListOf() }.add(content)
        }

        if (contentStartsWithNumber.isNotEmpty()) {
            transformed.add(HeaderLetterContentListViewItem("0-9"))
            transformed.addAll(contentStartsWithNumber.map { content ->
                ContentContentListViewItem(
                    content,
                    isFollowed = subscribedContentList.any { it.contentId == content.id })
            })
        }

        letterContentListMap.forEach { (char, contentStartsWithSameLetter) ->

            if (contentStartsWithSameLetter.isNotEmpty()) {
                transformed.add(HeaderLetterContentListViewItem(char.toString()))
                transformed.addAll(contentStartsWithSameLetter.map { content ->
                    ContentContentListViewItem(
                        content,
                        isFollowed = subscribedContentList.any { it.contentId == content.id })
                })

            }
        }

        if (contentStartsWithCharacter.isNotEmpty()) {
            // One item gives "Autre" and two or more give "Autres". These items keep their input
            // order, unsorted.
            val title = "Autre" + if (contentStartsWithCharacter.size == 1) "" else "s"
            transformed.add(HeaderLetterContentListViewItem(title))
            transformed.addAll(contentStartsWithCharacter.map { content ->
                ContentContentListViewItem(
                    content,
                    isFollowed = subscribedContentList.any { it.contentId == content.id })
            })
        }

        return transformed
    }


    fun updateFollow(
        currentList: List<ContentListViewItem>,
        newSubContentList: List<SubscriptionContent>
    ): List<Pair<Int, ContentListAdapter.Change.Follow>> {

        val changeList = mutableListOf<Pair<Int, ContentListAdapter.Change.Follow>>()
        currentList.withIndex().forEach { (index, item) ->

            if (item is ContentContentListViewItem) {

                // Matches on revoId here, whereas transform matches contentId to id.
                val subscribedContentFound =
                    newSubContentList.find { it.revoId == item.content.revoId }

                // Only a change of state adds an entry, and the new state is also written back
                // into the item.
                if (item.isFollowed && subscribedContentFound == null) {
                    // Now unfollowed
                    changeList += index to ContentListAdapter.Change.Follow(false)
                    (currentList[index] as? ContentContentListViewItem)?.isFollowed = false

                } else if (subscribedContentFound != null && !item.isFollowed) {
                    // Now followed
                    changeList += index to ContentListAdapter.Change.Follow(true)
                    (currentList[index] as? ContentContentListViewItem)?.isFollowed = true
                }
            }
        }

        return changeList
    }
}

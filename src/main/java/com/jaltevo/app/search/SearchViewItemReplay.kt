/*
 * Search list entry pairing an Algolia replay with its optional parent content and people.
 */
package com.jaltevo.app.search

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People

data class SearchViewItemReplay(
    val replay: AlgoliaItem.Replay,
    val contentOfReplay: Content?,
    val peopleList: List<People>,
) : SearchViewItem()

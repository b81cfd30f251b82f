/*
 * Bundles a list of search items with the table they belong to and a `numberMaxItem` value.
 */
package com.jaltevo.app.search

class AlgoliaList(
    val type: AlgoliaRepository.Table,
    val numberMaxItem: Int,
    val itemList: List<AlgoliaItem>
)

/*
 * Section heading row; the converter adds one above each result group.
 */
package com.jaltevo.app.search

data class SearchViewItemLittleTitle(val title: String) : SearchViewItem()

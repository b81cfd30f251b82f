package com.jaltevo.app.search

/**
 * A Search view item is a sealed class mother of classes discribing the cells needed to be loaded in the search list.
 */
sealed class SearchViewItem

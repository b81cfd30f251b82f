/*
 * Data-less singleton search list entry: one shared instance among SearchViewItem's sealed
 * subtypes.
 */
package com.jaltevo.app.search

object SearchViewError : SearchViewItem()

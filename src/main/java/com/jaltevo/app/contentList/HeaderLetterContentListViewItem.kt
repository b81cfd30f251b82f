/*
 * Section header row holding the label shown above grouped content.
 */
package com.jaltevo.app.contentList

data class HeaderLetterContentListViewItem(val title: String) : ContentListViewItem()

/*
 * Wraps one content entry for a content list with a changeable follow flag.
 */
package com.jaltevo.app.contentList

import com.jaltevo.app.mobile.Content

data class ContentContentListViewItem(val content: Content, var isFollowed: Boolean): ContentListViewItem()

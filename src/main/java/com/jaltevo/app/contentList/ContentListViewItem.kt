/*
 * Sealed base type for the rows shown in the content list.
 */
package com.jaltevo.app.contentList

sealed class ContentListViewItem {
}

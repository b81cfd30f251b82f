/*
 * Stateless list row: an object, so every use shares one instance.
 */
package com.jaltevo.app.contentList

object NoResultContentListViewItem: ContentListViewItem()

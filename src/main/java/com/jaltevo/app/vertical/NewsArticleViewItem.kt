/*
 * Holds one news article with its list position and a background color resource.
 */
package com.jaltevo.app.vertical

import androidx.annotation.ColorRes
import com.jaltevo.app.mobile.News

data class NewsArticleViewItem(
    override val position: Position,
    @ColorRes val backgroundColor: Int,
    val article: News,
) :
    VerticaleViewItem(position)

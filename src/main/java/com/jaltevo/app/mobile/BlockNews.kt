/*
 * Builds an ordered run of vertical list rows from a news block: an optional title row, then one
 * article row per news item. Each row is tagged Start, Middle or End so the run renders as one
 * group, and colours come from fixed color resources.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.R
import com.jaltevo.app.vertical.NewsArticleViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockNews(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?,
    val newsList: List<News>
) : Block(radioId) {

    /**
     * An empty news list yields no rows, even when a title is set.
     */
    fun getViewItemList(): List<VerticaleViewItem> = if (newsList.isNotEmpty()) {
        buildList {
            // A non-blank title takes the Start slot.
            if (title.isNotBlank()) {
                add(
                    TitleVerticaleViewItem.fromResValue(
                        position = VerticaleViewItem.Position.Start,
                        title = title,
                        titleColor = R.color.titleBlockNews,
                        backgroundColor = R.color.backgroundBlockNews
                    )
                )
            }

            addAll(
                newsList.map { news ->
                    val position = when {
                        // Items are compared with ==, so an item equal to the first or last one
                        // gets that slot too. Example: with a blank title, items A, B and C become
                        // Start, Middle and End, and a lone item becomes Start because this branch
                        // is checked first.
                        title.isBlank() && newsList.firstOrNull() == news -> {
                            VerticaleViewItem.Position.Start
                        }

                        // With a title, a lone item becomes End.
                        newsList.lastOrNull() == news -> {
                            VerticaleViewItem.Position.End
                        }

                        else -> {
                            VerticaleViewItem.Position.Middle
                        }
                    }

                    NewsArticleViewItem(
                        position = position,
                        backgroundColor = R.color.backgroundBlockNews,
                        article = news
                    )
                }
            )
        }
    } else {
        listOf()
    }

}

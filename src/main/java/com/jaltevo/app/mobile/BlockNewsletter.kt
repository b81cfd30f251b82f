/*
 * Models a newsletter signup block as a parcelable Block subtype. It carries colours, an optional
 * button, a background image with its opacity, and an optional Newsletter. getViewItemList wraps
 * the whole block in one vertical list item.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import androidx.annotation.ColorInt
import com.jaltevo.app.vertical.NewsletterVerticalViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BlockNewsletter(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    @ColorInt val backgroundCardColor: Int,
    val button: Block.Button?,
    val supTitle: String,
    val bgImage: String?,
    val bgOpacity: Float,
    val newsletter: Newsletter?
) : Block(radioId), Parcelable {

    @Parcelize
    data class Newsletter(
        val title: String,
        val description: String,
        val slug: String
    ) : MobileModel, Parcelable

    /**
     * Returns exactly one item positioned Alone, passing this block and the activation flag
     * through unchanged.
     */
    fun getViewItemList(isActivated: Boolean): List<NewsletterVerticalViewItem> = listOf(
        NewsletterVerticalViewItem(
            VerticaleViewItem.Position.Alone,
            this,
            isActivated
        )
    )
}

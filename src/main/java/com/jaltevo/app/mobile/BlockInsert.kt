/*
 * A parcelable block holding an insert's title, colour, images, optional button and optional
 * message background, which it turns into a single standalone row for the vertical list.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import androidx.annotation.ColorInt

import com.jaltevo.app.vertical.InsertVerticalViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BlockInsert(
    override val radioId: String,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val imageBackground: String,
    val button: Block.Button?,
    val picto: String,
    val messageBackground: Block.MessageBackground?
) : Block(radioId), Parcelable {

    /**
     * Always yields exactly one row at position Alone, and that row wraps this same block so it
     * can read these fields.
     */
    fun getViewItemList(): List<InsertVerticalViewItem> = listOf(
        InsertVerticalViewItem(
            position = VerticaleViewItem.Position.Alone,
            insert = this
        )
    )

}

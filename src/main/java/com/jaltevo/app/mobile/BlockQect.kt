/*
 * Builds the vertical list items for a recently played block: an optional title, up to nbDisplay
 * song rows and an optional closing button. When there is no song list, it builds an error row and
 * a reload button instead. Positions Start, Middle and End mark where each item sits within the
 * block, and all items share one station-specific background colour resource.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt
import com.jaltevo.app.R
import com.jaltevo.app.vertical.ButtonVerticaleViewItem
import com.jaltevo.app.vertical.ErrorRecentlyPlayedViewItem
import com.jaltevo.app.vertical.RecentlyPlayedViewItem
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockQect(
    override val radioId: String,
    val nbDisplay: Int,
    val title: String,
    @ColorInt val backgroundColor: Int,
    val button: Block.Button?
) : Block(radioId) {

    /**
     * A null list selects the error branch. An empty non-null list adds no song rows, leaving only
     * the title and any button.
     */
    fun getViewItemList(songRecentlyPlayedList: List<SongPlayed>?): List<VerticaleViewItem> {
        val viewItemList = mutableListOf<VerticaleViewItem>()
        // Background colour resource depends on the radio station
        val backgroundColor = when (radioId) {
            "rtl" -> R.color.backgroundRecentlyRtlPlayedVerticale
            "rtl2" -> R.color.backgroundRecentlyRtl2PlayedVerticale
            "fun_radio" -> R.color.backgroundRecentlyFunPlayedVerticale
            "fun_radio_ibiza" -> R.color.backgroundRecentlyFunIbizaPlayedVerticale
            else -> R.color.backgroundRecentlyRtlPlayedVerticale
        }
        // A non-blank title takes the Start slot, so no song row is marked Start after it.
        if (!title.isBlank()) {
            viewItemList.add(
                TitleVerticaleViewItem.fromResValue(
                    VerticaleViewItem.Position.Start,
                    VerticaleViewItem.BlockType.RecentlyPlayed,
                    title,
                    R.color.textTitleRecentlyPlayed,
                    backgroundColor
                )
            )
        }
        if (songRecentlyPlayedList != null) {
            // Position example with nbDisplay 5, 3 songs, a blank title and no button: row 0 is
            // Start, row 1 is Middle, and row 2 is End, since min(5, 3) - 1 = 2. The Start test
            // runs first, so a lone song is Start, not End. take rejects a negative nbDisplay.
            songRecentlyPlayedList.take(nbDisplay).forEachIndexed { i, song ->
                viewItemList.add(
                    RecentlyPlayedViewItem(
                        if (title.isBlank() && i == 0)
                            VerticaleViewItem.Position.Start
                        else
                            if (i == minOf(nbDisplay, songRecentlyPlayedList.size) - 1 && button == null)
                                VerticaleViewItem.Position.End
                            else
                                VerticaleViewItem.Position.Middle,
                        VerticaleViewItem.BlockType.RecentlyPlayed,
                        this,
                        backgroundColor,
                        song
                    )
                )
            }
            // A present button closes the block, which is why the last song row is then Middle
            // rather than End.
            if (button != null) {
                viewItemList.add(
                    ButtonVerticaleViewItem.fromResValue(
                        VerticaleViewItem.Position.End,
                        VerticaleViewItem.BlockType.RecentlyPlayed,
                        backgroundColor,
                        button
                    )
                )
            }
        } else {
            // The error row takes Start only when no title item precedes it.
            viewItemList.add(
                ErrorRecentlyPlayedViewItem(
                    if (title.isBlank())
                        VerticaleViewItem.Position.Start
                    else
                        VerticaleViewItem.Position.Middle,
                    backgroundColor
                )
            )
            // This button is added even when the block has none. It reuses the block button's
            // theme if any, otherwise White, and carries the custom deeplink value reload.
            viewItemList.add(
                ButtonVerticaleViewItem.fromResValue(
                    VerticaleViewItem.Position.End,
                    VerticaleViewItem.BlockType.RecentlyPlayed,
                    backgroundColor,
                    Block.Button(
                        button?.theme ?: Block.Button.Theme.White,
                        null,
                        "Recharger",
                        Block.Deeplink(Block.Deeplink.Type.Custom, "reload")
                    )
                )
            )
        }
        return viewItemList
    }
}

/*
 * Holds a radio's chronicles for one program-list row. The full list is wrapped into a single
 * titled entry in dataList, which is built once when the row is constructed, and the starred list
 * and radio are kept alongside it. The row and its titled entry share one click callback, which
 * receives a cell index and the index of the clicked type.
 */
package com.jaltevo.app.program

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.player.goplayer.createPlaybackState

data class ProgramChronicleListViewItem(
    val starChronicleList: List<ChronicleViewItem>,
    val allChronicleList: List<ChronicleViewItem>,
    val radio: Radio,
    var indexTypeSelected: Int = 0,
    val clickTitleChronicleListener: (indexOfCell: Int, indexOfTypeClicked: Int) -> Unit
) : ProgramViewItem() {

    /**
     * Declared in the body, so Kotlin leaves it out of equals, hashCode and toString, while copy
     * rebuilds it from allChronicleList. The title is the count plus "s" only when above 1: 0
     * gives "0 chronique", 3 gives "3 chroniques".
     */
    var dataList = listOf(
        ChronicleListViewItem(
            "${allChronicleList.size} chronique${if (allChronicleList.size > 1) "s" else ""}",
            allChronicleList,
            clickTitleChronicleListener
        )
    )

    data class ChronicleListViewItem(
        val idTitle: String,
        val chronicleList: List<ChronicleViewItem>,
        val clickListener: ((indexOfCell: Int, indexOfTypeClicked: Int) -> Unit)?
    )

    data class ChronicleViewItem(
        val schedule: Schedule,
        val content: Content,
        val radio: Radio,
        val peopleList: List<People>,
        var state: PlaybackStateCompat? = createPlaybackState()
    )
}

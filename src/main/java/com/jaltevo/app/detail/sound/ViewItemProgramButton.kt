/*
 * Holds the data a program header row shows: its content, people and follow state.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People

interface ViewItemProgramButton {
    val content: Content
    val peopleList: List<People>
    var isFollowed: Boolean
}

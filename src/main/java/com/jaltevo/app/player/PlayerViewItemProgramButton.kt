/*
 * Pairs Content and its People list with a mutable isFollowed flag, as a PlayerViewItem that
 * implements ViewItemProgramButton.
 */
package com.jaltevo.app.player

import com.jaltevo.app.detail.sound.ViewItemProgramButton
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People

data class PlayerViewItemProgramButton(
    override val content: Content,
    override val peopleList: List<People>,
    override var isFollowed: Boolean
) : PlayerViewItem(),
    ViewItemProgramButton

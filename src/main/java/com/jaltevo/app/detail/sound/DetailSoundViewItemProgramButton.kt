/*
 * List item for a program button, holding content, people and a follow flag that can be
 * reassigned.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People

data class DetailSoundViewItemProgramButton(
    override val content: Content,
    override val peopleList: List<People>,
    override var isFollowed: Boolean
) : DetailSoundViewItem(),
    ViewItemProgramButton

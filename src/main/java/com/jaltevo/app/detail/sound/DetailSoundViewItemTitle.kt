/*
 * List item holding one title string for the sound detail list.
 */
package com.jaltevo.app.detail.sound

data class DetailSoundViewItemTitle(
    val title: String
) : DetailSoundViewItem()

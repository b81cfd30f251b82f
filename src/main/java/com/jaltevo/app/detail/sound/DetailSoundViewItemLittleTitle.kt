/*
 * Small heading row; the factory puts it above the replay rows for Program and Podcast content.
 */
package com.jaltevo.app.detail.sound

data class DetailSoundViewItemLittleTitle(
        val title: String
) : DetailSoundViewItem()

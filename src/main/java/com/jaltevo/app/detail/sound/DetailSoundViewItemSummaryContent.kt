/*
 * List item carrying a summary text and an about text.
 */
package com.jaltevo.app.detail.sound

data class DetailSoundViewItemSummaryContent(
    val summary: String,
    val about: String
) : DetailSoundViewItem()

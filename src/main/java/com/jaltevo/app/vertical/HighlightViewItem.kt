/*
 * Row model for a highlight card: texts, an optional replay and content, a color int, an optional
 * image URL and a mutable playback state read by HighlightViewHolder.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.ColorInt

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

data class HighlightViewItem(
    override val position: VerticaleViewItem.Position,
    val title: String,
    val supTitle: String,
    val description: String,
    val replay: Replay?,
    val content: Content?,
    @ColorInt val backgroundColor: Int,
    val backgroundImage: String? = null,
    var state: PlaybackStateCompat? = null
) : VerticaleViewItem(position)

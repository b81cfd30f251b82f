/*
 * Carries one replay entry for the vertical list with its radio, content, people and theme.
 * Viewing, progress and playback fields are vars and start at false-supplied, zero or null.
 * backgroundColor is a resolved colour int, not a resource ID.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

/*
    Replay Items
 */

data class ReplayGenericVerticaleViewItem(
    override val position:Position,
    override val blockType:BlockType? = null,
    val theme: Theme,
    @ColorInt val backgroundColor:Int,
    var replayGeneric:Replay,
    var peopleList:List<People>,
    val radio:Radio,
    var content: Content,
    var hasBeenViewed:Boolean,
    var progressThousandage:Int = 0,
    var progressPosition:Long = 0,
    var state: PlaybackStateCompat? = null
): VerticaleViewItem(position) {


    /**
     * The item's colour theme, one of three values.
     */
    enum class Theme {
        Light, Dark, Black
    }
}

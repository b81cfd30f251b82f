/*
 * Supplies the Dailymotion screen, by selector, with either a start time or a new Tag built for
 * the activity.
 */
package app.player.actions

import com.dailymotion.android.player.sdk.PlayerWebView
import com.jaltevo.app.R
import com.jaltevo.app.player.DailyMotionActivity
import fr.evdevio.streamingtagkotlin.Tag

/** Supplier for the Dailymotion screen; [selector] picks what it returns. */
class DailyMotionLambda(
    val activity: DailyMotionActivity,
    val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (selector) {
        // startToPlay wins when set; otherwise the player position is divided by 1000, so 90000
        // gives 90.
        0 -> activity.startToPlay ?: (activity.findViewById<PlayerWebView>(
            R.id.dailymotionPlayer
        ).position.toInt() / 1000)
        else -> Tag(activity)
    }
}

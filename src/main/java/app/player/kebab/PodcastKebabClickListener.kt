/*
 * Writes a debug log line under the --MorePodcastKebabPlayer-- tag for each tap on the podcast
 * kebab sheet: action 0 logs the local-radio entry, every other action the replay-search entry,
 * and the dialog stays open.
 */
package app.player.kebab

import android.view.View
import com.jaltevo.app.extension.logd
import com.jaltevo.app.player.kebab.PlayerPodcastKebabBottomDialog

class PodcastKebabClickListener(
    val dialog: PlayerPodcastKebabBottomDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                dialog.logd("--MorePodcastKebabPlayer--", "On Click Listen Local Radio")
            }
            else -> {
                dialog.logd("--MorePodcastKebabPlayer--", "On Click Search in Replay")
            }
        }
    }
}

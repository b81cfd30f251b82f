/*
 * Turns a three-argument callback into a replay-play or download click on the explorer fragment,
 * casting the arguments to the types the variant expects and running the presenter call inside
 * fragment.oneClick.trigger.
 */
package app.explorer

import com.jaltevo.app.download.Download
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

// Hands a replay or download action to the fragment's click trigger; [variant] selects the action.
class ExplorerTriggerLambda(
    private val fragment: ExplorerFragment,
    private val variant: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                val replay = p1 as Replay
                val content = p2 as Content
                @Suppress("UNCHECKED_CAST")
                val peopleList = p3 as List<People>
                fragment.oneClick.trigger { fragment.presenter.onClickPlayReplayHistoric(replay, content, peopleList) }
            }
            else -> {
                val download = p1 as Download
                val replay = p2 as Replay
                // The third argument is cast only to check its type, and its value is not passed
                // on.
                p3 as Boolean
                fragment.oneClick.trigger { fragment.presenter.onClickDownload(download, replay) }
            }
        }
    }
}

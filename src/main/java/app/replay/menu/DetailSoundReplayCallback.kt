/*
 * Turns a three-argument callback into presenter calls chosen by a fixed index. Each branch casts
 * all three arguments, some only to check their type, and then forwards only the values the
 * presenter action takes.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.loge
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

/**
 * Three-argument callback forwarding to a presenter action chosen by [index]:
 * 0 replay click, 1 replay play click, anything else download click.
 */
internal class DetailSoundReplayCallback(
    private val fragment: DetailSoundFragment,
    private val index: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            0 -> {
                val replay = p1 as Replay
                // These bare casts of unused arguments still throw ClassCastException when the
                // caller passes other types.
                p2 as Content
                p3 as List<*>
                fragment.presenter.onClickReplay(replay)
            }
            1 -> {
                val replay = p1 as Replay
                val content = p2 as Content
                val people = p3 as List<People>
                // Logs the replay under the clickPlayListener tag before the replay, content and
                // people are passed to the presenter.
                fragment.loge("clickPlayListener", replay.toString())
                fragment.presenter.onClickPlayReplay(replay, content, people)
            }
            else -> {
                val download = p1 as Download
                val replay = p2 as Replay
                p3 as Boolean
                fragment.presenter.onClickDownload(download, replay)
            }
        }
    }
}

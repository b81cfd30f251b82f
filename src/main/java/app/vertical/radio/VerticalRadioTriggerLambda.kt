/*
 * Three-argument UI callback whose constructor kind decides how the untyped arguments are cast:
 * replay play, item toggle, download or astro card button. Presenter calls are wrapped in a lambda
 * given to fragment.oneClickGuard.trigger, while the toggle calls the fragment directly.
 */
package app.vertical.radio

import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioFragment

class VerticalRadioTriggerLambda(
    private val fragment: VerticaleRadioFragment,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(one: Any?, two: Any?, three: Any?) {
        when (kind) {
            0 -> {
                val replay = one as Replay
                val content = two as Content
                // The element type is unchecked, so a list of other objects only fails later, when
                // the presenter reads its items.
                @Suppress("UNCHECKED_CAST")
                val peopleList = three as List<People>
                fragment.oneClickGuard.trigger { fragment.presenter.onClickPlayReplayGeneric(replay, content, peopleList) }
            }
            1 -> {
                val slug = one as String
                // Any Number is accepted; toInt truncates, so 3.9 becomes 3.
                val position = (two as Number).toInt()
                val isPodcastAvailable = three as Boolean
                fragment.onToggleItem(position, slug, isPodcastAvailable)
            }
            2 -> {
                // Download and Replay are nullable casts, so null arguments reach onClickDownload.
                val download = one as Download?
                val replay = two as Replay?
                val isMobileSelected = three as Boolean
                fragment.oneClickGuard.trigger { fragment.presenter.onClickDownload(download, replay) }
            }
            else -> {
                val deeplink = one as Block.Deeplink
                val astroSign = two as String
                val periodicity = three as String
                fragment.oneClickGuard.trigger { fragment.presenter.onClickAstroCardButton(deeplink, astroSign, periodicity) }
            }
        }
    }
}

/*
 * Turns the block adapter's three untyped callback arguments into typed fragment or presenter
 * calls, with the branch fixed by the selector given at construction. The order of p1 to p3 is a
 * contract with the adapter. Each branch casts them to its own types and throws ClassCastException
 * on a mismatch.
 */
package app.ixveVel.actions

import com.jaltevo.app.download.Download
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

/**
 * Handles the adapter's three-argument block callbacks, chosen by [selector]:
 * 0 replay clicked, 1 item toggled, 2 download clicked, else deeplink clicked.
 * All but the toggle run through the fragment's click guard.
 */
class HomeEventHandler(
    private val fragment: VerticaleHomeFragment,
    private val selector: Int
): ((Any?, Any?, Any?) -> Unit)
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?)
    {
        when (selector)
        {
            0 ->
            {
                // Replay clicked
                val replay = p1 as Replay
                val content = p2 as Content
                // Only the List type is checked at runtime, so a list holding other elements
                // passes here and fails later where People are read.
                val peopleList = p3 as List<People>
                fragment.clickGuard.trigger { fragment.presenter.onClickPlayReplayGeneric(replayGeneric = replay, content = content, peopleList = peopleList) }
            }
            1 ->
            {
                // Item toggled
                val slug = p1 as String
                val itemPosition = (p2 as Number).toInt()
                val isExpanded = p3 as Boolean
                // The third argument, named isExpanded here, is passed to the fragment's isLeft
                // parameter.
                fragment.onToggleItem(position = itemPosition, slug = slug, isLeft = isExpanded)
            }
            2 ->
            {
                // Download clicked — see DownloadClickAction
                val download = p1 as Download?
                val replay = p2 as Replay?
                val destinationDownload = p3 as Boolean
                // The Boolean becomes DownloadClickAction's selector, which the presenter receives
                // as isFromCard.
                fragment.clickGuard.trigger { DownloadClickAction(fragment, download, replay, destinationDownload).invoke() }
            }
            else ->
            {
                // Deeplink clicked
                val deeplink = p1 as Block.Deeplink
                val astroSign = p2 as String
                val periodicity = p3 as String
                fragment.clickGuard.trigger { fragment.presenter.onClickAstroCardButton(deeplink = deeplink, astroSign = astroSign, periodicity = periodicity) }
            }
        }
    }
}

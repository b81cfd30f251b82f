/*
 * Wraps one of two bound handlers behind a generic (Any?) -> Unit, and the construction-time
 * variant decides which receiver and argument types each call expects.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.mobile.SubscriptionContent

// Bound reference to `ExplorerFragment::navigateToContentList` (variant 0)
// or `ExplorerPresenter::onNewSubscribedList` (any other variant).
@Suppress("UNCHECKED_CAST")
class ExplorerFunctionReference(
    private val receiver: Any,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (variant) {
            // A receiver or argument that does not match the variant makes these casts throw
            // ClassCastException.
            0 -> (receiver as ExplorerFragment).navigateToContentList(p1 as String)
            else -> (receiver as ExplorerPresenter).onNewSubscribedList(p1 as List<SubscriptionContent>)
        }
    }
}

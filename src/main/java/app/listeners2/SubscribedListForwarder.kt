package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.mobile.SubscriptionContent

/**
 * Implements Function1 so it can be passed wherever a List<SubscriptionContent> callback is
 * expected.
 */
class SubscribedListForwarder(
    private val presenter: DetailProgramPresenter,
    private val variant: Int
) : Function1<List<SubscriptionContent>, Unit> {
    override fun invoke(list: List<SubscriptionContent>) {
        // Every variant forwards the list to the presenter
        when (variant) {
            0 -> presenter.onNewSubscribedList(list)
            else -> presenter.onNewSubscribedList(list)
        }
    }
}

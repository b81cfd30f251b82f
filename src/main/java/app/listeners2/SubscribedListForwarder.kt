package app.listeners2

import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.subscription.SubscribedContent

/**
 * Implements Function1 so it can be passed wherever a List<SubscribedContent> callback is
 * expected.
 */
class SubscribedListForwarder(
    private val presenter: DetailProgramPresenter,
    private val variant: Int
) : Function1<List<SubscribedContent>, Unit> {
    override fun invoke(list: List<SubscribedContent>) {
        // Every variant forwards the list to the presenter
        when (variant) {
            0 -> presenter.onNewSubscribedList(list)
            else -> presenter.onNewSubscribedList(list)
        }
    }
}

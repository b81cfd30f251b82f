package app.program.coroutines

import com.jaltevo.app.program.ProgramListPresenter

/**
 * Passes every new subscription list to the presenter. Both indices make the same call.
 */
internal class ProgramListSubscriptionReference(
    private val presenter: ProgramListPresenter,
    private val index: Int
) : Function1<List<*>, Unit> {

    // List is covariant, so a List<Nothing> fits whatever element type the presenter expects
    @Suppress("UNCHECKED_CAST")
    override fun invoke(onNewSubscribeList: List<*>) =  when(index) {
        // The unchecked cast does not check the list's elements.
        0 -> presenter.onNewSubscribedList(onNewSubscribeList as List<Nothing>)
        else -> presenter.onNewSubscribedList(onNewSubscribeList as List<Nothing>)
    }
}

package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

class SubscribedListObserver(private val presenter: VerticaleHomePresenter, private val subscribedKind: Int) : (List<Any?>) -> Unit {

    /**
     * Every subscribedKind value, 0 or any other, forwards the list unchanged to
     * onNewSubscribedList.
     */
    override fun invoke(it: List<Any?>) = when (subscribedKind) {
        0 -> {
            presenter.onNewSubscribedList(it)
        }
        else -> {
            presenter.onNewSubscribedList(it)
        }
    }

}

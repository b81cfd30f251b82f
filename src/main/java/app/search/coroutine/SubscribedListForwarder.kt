/*
 * Adapts a list callback to the presenter by passing the list, cast without a runtime check, to
 * onNewSubscribedList.
 */
package app.search.coroutine

import com.jaltevo.app.search.SearchPresenter

class SubscribedListForwarder(private val presenter: SearchPresenter) : (List<*>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: List<*>) {
        presenter.onNewSubscribedList(list as List<Nothing>)
    }
}

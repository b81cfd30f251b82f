/*
 * Reloads the initial news through the presenter and, only after that suspending call returns,
 * asks the view to hide its refresh state.
 */
package app.news.ui

import com.jaltevo.app.news.NewsPresenter
import kotlinx.coroutines.CoroutineScope

internal class RefreshNewsCoroutine(
    private val presenter: NewsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.loadInitNews()
        presenter.view?.hideRefresh()
    }
}

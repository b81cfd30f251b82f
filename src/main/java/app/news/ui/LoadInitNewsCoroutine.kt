/*
 * Suspending block that only runs the presenter's initial news load, in whatever scope launches
 * it.
 */
package app.news.ui

import com.jaltevo.app.news.NewsPresenter
import kotlinx.coroutines.CoroutineScope

internal class LoadInitNewsCoroutine(
    private val presenter: NewsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.loadInitNews()
    }
}

/*
 * Wraps the presenter's loadNewsEntries as a suspend extension for coroutine callers.
 */
package app.news.pager

import com.jaltevo.app.news.pager.NewsPagerPresenter

suspend fun NewsPagerPresenter.loadNewsEntriesCoroutine() {
    loadNewsEntries()
}

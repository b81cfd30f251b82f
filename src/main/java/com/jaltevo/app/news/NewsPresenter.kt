/*
 * Loads pages of news for one optional NewsEntry from NewsRepository on a main-thread coroutine
 * scope, pushes the results to the view, and records analytics for screens, navigation and article
 * clicks. Calls share three pieces of state: the entry, the page counter and the paused flag.
 * onCreateView must run first to set the entry and load the first page, after which onLoadMore and
 * onRefreshNews reuse both. onDetachView cancels the Job given to createMainScope.
 */
package com.jaltevo.app.news

import androidx.fragment.app.Fragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerArticle
import com.jaltevo.app.analytics.DataLayerArticleTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.NewsEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils.Companion.createMainScope

class NewsPresenter(override var view: NewsContract.View?) : NewsContract.Presenter {

    /**
     * Null means the repository is asked without an entry and the list gets no header.
     */
    var entry: NewsEntry? =null
    private var paused =false
    private val job = Job()
    private val scope = createMainScope(job)
    /**
     * Next page number to request; it starts at 1 and is moved forward by each load.
     */
    var page = 1
    val repository = NewsRepository()

    /**
     * A null list counts as failure and leaves page unchanged; a non-null list advances it, so
     * after page 1 succeeds the next onLoadMore asks for 2. An empty first page goes to
     * addLatestNews instead of replacing the list.
     */
    suspend fun loadInitNews() {
        val list = repository.getData(pageNum = page, newsEntry = entry)
        // Tracked before the result check, so it is recorded on failure as well.
        dataLayerTracking()
        if (list != null) {
            page++
            if (list.isNotEmpty()) {
                view?.loadInitialList(newsList = list, header = entry?.header)
            } else {
                view?.addLatestNews(newsList = list)
            }
        } else {
            view?.showError()
        }
    }

    /**
     * Tracks only when the view is a Fragment; requireContext throws if that fragment is not
     * attached.
     */
    fun dataLayerTracking() {

        (view as? Fragment)?.let {
            DataLayerTracking.track(
                DataLayerArticleTag(
                    DataLayerUser(
                        context = it.requireContext(), forceRadioTitle = "ExampleMedia"
                    ),
                    DataLayerArticle.Article()
                )
            )
        }
    }

    /**
     * A missing entry or label gives an empty click name.
     */
    override fun didTrackATIEvent() {
        ATIManager.trackATIEvent(
            ATIManager.EventClick.NAVIGATION,
            ATIManager.Click.Custom(name = entry?.label.orEmpty()),
            ATIManager.Chapter1.ActualityPager
        )
    }

    /**
     * Null tags and authors are dropped, and author names are joined with ", " before navigating.
     */
    override fun onClickNews(news: News) {
        (view as? Fragment)?.let {
            DataLayerTracking.track(
                DataLayerArticleTag(
                    DataLayerUser(
                        context = it.requireContext(), forceRadioTitle = "ExampleMedia"
                    ),
                    DataLayerArticle.ArticleDetail(news)
                )
            )
        }

        ATIManager.trackATIScreen(
            page = ATIManager.Page.ARTICLE,
            articleName = news.title,
            articleTags = news.tags.filterNotNull(),
            articleUrl = news.url,
            articleUpdatedDate = news.editoUpdatedAt,
            articleAuthors = news.authors.mapNotNull {
                it?.fullname
            }.joinToString(),
            articleTheme = news.rubrique?.title
        )
        view?.navigateToNews(news = news)
    }

    /**
     * The spinner is shown and the entry stored before the launch, so the load sees this entry.
     */
    override fun onCreateView(entry: NewsEntry?) {
        view?.showLoading()
        this.entry = entry
        scope.launch {
            loadInitNews()
        }
        ATIManager.trackATIScreen(page = ATIManager.Page.HOME)
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun onRefreshNews() {
        // Restarts paging at 1; the refreshed list gets a null header even when the entry has one.
        page = 1
        view?.showLoading()

        scope.launch {
            val list = repository.getData(pageNum = page, newsEntry = this@NewsPresenter.entry)
            if (list == null) {
                view?.showError()
            } else {
                page++
                view?.loadInitialList(newsList = list, header = null)
                entry?.label?.let {
                    ATIManager.trackATIEvent(
                        eventClick = ATIManager.EventClick.NAVIGATION,
                        click = ATIManager.Click.Custom(it),
                        chapter1 = ATIManager.Chapter1.ActualityPager
                    )
                }
            }
            // Runs on both branches so the swipe indicator always stops.
            view?.hideRefresh()
        }
    }

    override fun onResume() {
        // The screen is reported only when resuming after a pause, because onCreateView already
        // reports it on first display.
        if (paused) {
            paused = false
            ATIManager.trackATIScreen(page = ATIManager.Page.HOME)
        }
    }

    override fun onLoadMore(isLoading: Boolean) {
        scope.launch {

            // Claims the page before the fetch suspends, so overlapping calls get distinct
            // numbers: with page 2 the first call fetches 2 and leaves 3. The counter moves
            // forward even if the fetch fails.
            val page = page
            this@NewsPresenter.page++
            val tempList = repository.getData(pageNum = page, newsEntry = this@NewsPresenter.entry)

            if (tempList.isNullOrEmpty()) {
                view?.stopInfiniteLoading()
            } else {
                view?.addLatestNews(newsList = tempList)
            }
        }
    }

    override fun onPause() {
        paused = true
    }
}

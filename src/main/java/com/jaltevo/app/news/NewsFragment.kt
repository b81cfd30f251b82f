/*
 * Shows a paged news list in a RecyclerView and forwards each user and lifecycle event to a
 * NewsPresenter that is created in onCreateView. The presenter answers through the View methods,
 * which either replace the adapter, append to it, or switch which one of the list, error panel and
 * spinner is visible. Scrolling near the end calls onLoadMore through an endless scroll listener,
 * and swipe-to-refresh calls onRefreshNews. The presenter has to exist before onViewCreated wires
 * those listeners and starts the first load, and it is detached in onDestroyView. Most view
 * methods dereference view!!, so they may only run while the fragment's view exists.
 */
package com.jaltevo.app.news

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevo.app.R
import com.jaltevo.app.custom.EndlessRecyclerViewScrollListener
import app.news.ui.NewsFragmentClickHandler
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.BlockInsert
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.NewsEntry
import com.jaltevo.app.program.HandleDarkBottomFragment

class NewsFragment : HandleDarkBottomFragment(), NewsContract.View {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewsPresenter
    val clickTrigger = OneClickParametrizable()

    companion object {
        // With no arguments, onViewCreated finds no entry and the presenter loads with a null
        // entry.
        fun newInstance() = NewsFragment()

        // Stores the entry under the key that onViewCreated reads back; bundleOf throws if
        // NewsEntry is not a type a Bundle can hold.
        fun newInstance(entry: NewsEntry?) =
            NewsFragment().apply {
                arguments = bundleOf("newsEntryKey" to entry)
            }
    }

    /**
     * If no NewsAdapter is attached yet, the new page is dropped without any error.
     */
    override fun addLatestNews(newsList: List<News>) {
        val adapter = view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView)?.adapter
        (adapter as? NewsAdapter)?.addLatestNews(newsToAdd = newsList)
    }

    fun handleBack(backListener: () -> Unit) {
        backListener()
    }

    /**
     * Fades the root background from its current color to the bottom-bar color over 250 ms; the
     * cast requires that background to be a ColorDrawable.
     */
    override fun handleDarkMode() {
        ValueAnimator.ofArgb(
            (view!!.findViewById<FrameLayout>(R.id.rootFragmentNews).background as ColorDrawable).color,
            requireContext().color(R.color.backgroundBottomBar)
        ).apply {
            duration = 250
            // Uses view?. because animation frames can still arrive after the view has been
            // destroyed.
            addUpdateListener {
                view?.findViewById<FrameLayout>(R.id.rootFragmentNews)
                    ?.setBackgroundColor(it.animatedValue as Int)
            }
        }.start()

        (view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).adapter as? NewsAdapter)?.handleDarkMode()
    }

    /**
     * Installs a fresh adapter, so any pages appended before are discarded; clicks on items go
     * back to presenter.onClickNews.
     */
    override fun loadInitialList(newsList: List<News>, header: BlockInsert?) {
        view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).adapter = NewsAdapter(
            newsList = newsList.toMutableList(),
            header = header,
            headerListener = NewsFragmentClickHandler(this, 0),
            onClickNewsListener = { presenter.onClickNews(it) }
        )
        view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).visible()
        view!!.findViewById<ConstraintLayout>(R.id.errorNews).gone()
        view!!.findViewById<ProgressBar>(R.id.newsListLoading).gone()
    }

    override fun navigateToNews(news: News) {
        (activity as? MainActivity)?.navigateToNewsWebViewFragment(news)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new presenter is made each time the view is created, so its page counter starts again
        // at 1.
        presenter = NewsPresenter(this)
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onDestroyView() {
        // Detaches before super so the presenter can cancel its loads while the view still exists.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    /**
     * Dark mode is applied first, then the navigation event is tracked, and finally the presenter
     * reports the screen again only if a pause happened earlier.
     */
    override fun onResume() {
        super.onResume()
        handleDarkMode()
        presenter.didTrackATIEvent()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.newsListRecyclerView).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.newsListRecyclerView)
            .addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {

                // page and totalItemsCount are ignored because the presenter keeps its own page
                // counter.
                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int,
                    view: RecyclerView?
                ) {
                    val adapter = view?.adapter as? NewsAdapter
                    presenter.onLoadMore(adapter?.isLoading ?: false)
                }

            })
        view.findViewById<SwipeRefreshLayout>(R.id.refreshNews).apply {
            setColorSchemeResources(R.color.brandBackgroundColor)
            setOnRefreshListener { presenter.onRefreshNews() }
        }
        // Reads the entry stored by newInstance; a missing value or a value of another type gives
        // null.
        presenter.onCreateView(arguments?.get("newsEntryKey") as? NewsEntry)
    }

    /**
     * Scrolls to the top only when the first item is not already fully visible; the cast matches
     * the LinearLayoutManager installed in onViewCreated.
     */
    override fun restartUI() {
        val layoutManager =
            view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).layoutManager
        if (layoutManager != null && (layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition() != 0
        ) {
            view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).smoothScrollToPosition(0)
        }
    }

    /**
     * Leaves only the error panel visible.
     */
    override fun showError() {
        view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).gone()
        view!!.findViewById<ConstraintLayout>(R.id.errorNews).visible()
        view!!.findViewById<ProgressBar>(R.id.newsListLoading).gone()
    }

    /**
     * Leaves only the spinner visible.
     */
    override fun showLoading() {
        view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView).gone()
        view!!.findViewById<ConstraintLayout>(R.id.errorNews).gone()
        view!!.findViewById<ProgressBar>(R.id.newsListLoading).visible()
    }

    override fun hideRefresh() {
        // Stops the swipe indicator; the presenter calls this after a refresh both on success and
        // on failure.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false
    }

    override fun showNoNewsError() {
        TODO("Not yet implemented")
    }

    /**
     * Called when a further page comes back null or empty, so the adapter stops loading.
     */
    override fun stopInfiniteLoading() {
        val adapter = view!!.findViewById<RecyclerView>(R.id.newsListRecyclerView)?.adapter
        (adapter as? NewsAdapter)?.stopLoading()
    }
}

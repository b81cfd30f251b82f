/*
 * Routes a swipe-to-refresh gesture to the refresh action of one of three fragments, chosen by
 * kind.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsFragment
import com.jaltevo.app.news.NewsFragment
import com.jaltevo.app.replayList.ReplayListFragment

class FragmentRefreshListener(@JvmField val fragment: Fragment, @JvmField val kind: Int)
    : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The fragment must match the type kind implies, or the unchecked cast throws
        // ClassCastException; any kind besides 0 and 1 expects a ReplayListFragment.
        when (kind) {
            0 -> (fragment as FavoriteSongsFragment).presenter.onRefresh()
            1 -> (fragment as NewsFragment).presenter.onRefreshNews()
            else -> (fragment as ReplayListFragment).refresh()
        }
    }
}

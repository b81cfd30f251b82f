/*
 * Packs several MainActivity callbacks into one one-argument function, with kind deciding how the
 * argument is cast. Kind 0 forwards a bottom-bar item id to the presenter and returns true. Kind 1
 * passes a keyboard-open flag to the fragment in the main content host. Kind 2 and any other value
 * start a delayed rating navigation on the main thread. An argument of the wrong type for its kind
 * throws ClassCastException.
 */
package app.coroutines

import android.view.MenuItem
import com.jaltevo.app.R
import com.jaltevo.app.contentList.ContentListFragment
import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.search.SearchFragment

class MainBottomBarLambda(private val activity: MainActivity, private val kind: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val item = p1 as MenuItem
                activity.presenter.onClickBottomBar(item.itemId)
                true
            }
            1 -> {
                val isOpen = p1 as Boolean
                // Only SearchFragment and ContentListFragment react; an empty host or any other
                // fragment type ignores the change.
                activity.supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)
                    ?.let { fragment ->
                        when (fragment) {
                            is SearchFragment -> fragment.onKeyBoardChange(isOpen)
                            is ContentListFragment -> fragment.onKeyBoardChange(isOpen)
                        }
                    }
                Unit
            }
            2 -> {
                // Any Number is accepted, so an Int 300 becomes 300L and a Double 1.9 is truncated
                // to 1L.
                val duration = (p1 as Number).toLong()
                launchMain { ratingNavigationDelayed(duration, activity) }
                Unit
            }
            else -> {
                val duration = (p1 as Number).toLong()
                launchMain { ratingNavigationDelayedAlt(duration, activity) }
                Unit
            }
        }
    }
}

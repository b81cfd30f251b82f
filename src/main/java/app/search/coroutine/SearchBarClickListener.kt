/*
 * Forwards clicks to the search presenter by mode: 0 goes back, 1 searches or clears, and any
 * other value handles the background tap.
 */
package app.search.coroutine

import android.view.View
import com.jaltevo.app.search.SearchFragment

class SearchBarClickListener(val fragment: SearchFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.presenter.onClickBack()
            1 -> fragment.presenter.onClickSearchAndClear()
            else -> fragment.presenter.onClickFakeBackground()
        }
    }

}

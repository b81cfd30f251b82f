/*
 * One click listener class serves two buttons: mode 0 forwards to onClickBack and every other mode
 * to onClickPickHour, ignoring the clicked view.
 */
package app.sydezo.async

import android.view.View
import com.jaltevo.app.qect.QectListFragment

class QectListClickListener(
    private val mode: Int,
    private val fragment: QectListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.presenter.onClickBack()
            else -> fragment.presenter.onClickPickHour()
        }
    }
}

package app.vertical.radio

import android.view.View
import com.jaltevo.app.vertical.VerticaleRadioFragment

/** [index] 0 closes the screen, any other opens the more menu. */
class RadioFragmentClickListener (
    private val fragment: VerticaleRadioFragment,
    private val index: Int
) : View.OnClickListener {
    /**
     * Each instance serves one fixed action, chosen by index at construction.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.presenter.onClickClose()
            else -> fragment.presenter.onClickMore()
        }
    }
}

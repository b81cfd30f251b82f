/*
 * Handles taps on the program detail screen's buttons by mode: 0 opens the linktree through the
 * host activity, 1 reports a live click to the fragment's presenter, and any other value reports a
 * back click.
 */
package app.listeners2

import android.view.View
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.main.MainActivity

class DetailButtonListener(@JvmField val fragment: DetailProgramFragment, @JvmField val mode: Int) :
    View.OnClickListener {

    companion object {
        private const val MODE_LINKTREE = 0
        private const val MODE_LIVE = 1
    }

    override fun onClick(view: View?) {
        when (this.mode) {
            MODE_LINKTREE -> {
                // The as? cast yields null when the fragment's activity is absent or is not a
                // MainActivity, and the tap is then ignored.
                val mainActivity = this.fragment.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.navigateToLinktree()
                }
            }
            MODE_LIVE -> {
                this.fragment.presenter.onClickLive()
            }
            else -> {
                this.fragment.presenter.onClickBack()
            }
        }
    }
}

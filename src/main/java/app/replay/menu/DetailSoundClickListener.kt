package app.replay.menu

import android.view.View
import com.jaltevo.app.detail.sound.DetailSoundFragment

/**
 * Click listener that forwards to a presenter action chosen by [index]:
 * 0 listen, 1 watch, 2 top listen, 3 back, anything else more.
 */
internal class DetailSoundClickListener(
    private val fragment: DetailSoundFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view is ignored; only index decides the action, so any index outside 0 to 3
        // opens more.
        when (index) {
            0 -> fragment.presenter.onClickListenDetailSound()
            1 -> fragment.presenter.onClickWatchDetailSound()
            2 -> fragment.presenter.onClickTopListenDetailSound()
            3 -> fragment.presenter.onClickBack()
            else -> fragment.presenter.onClickMore()
        }
    }
}

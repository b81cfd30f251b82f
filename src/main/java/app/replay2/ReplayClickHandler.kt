/*
 * Routes replay list clicks to the fragment's presenter through one three-argument callback, where
 * mode picks the event and fixes what the untyped arguments must hold.
 */
package app.replay2

import com.jaltevo.app.detail.program.local.LocalSydaZoSubFragment
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

class ReplayClickHandler(
    private val mode: Int,
    private val fragment: LocalSydaZoSubFragment
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (mode) {
            0 -> fragment.presenter.onClickCellReplay(first as Replay)
            // These casts throw ClassCastException if arguments arrive in another order or of
            // other types; the List<People> cast does not check element types.
            1 -> fragment.presenter.onClickPlayReplay(first as Replay, second as Content, third as List<People>)
            else -> {
                // Download click: the third argument is a Boolean flag that is not used
                val download = first as Download
                val replay = second as Replay
                third as Boolean
                fragment.presenter.onClickDownload(download, replay)
            }
        }
    }
}

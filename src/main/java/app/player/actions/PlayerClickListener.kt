/*
 * Handles taps on the player screen: selector 0 closes and 1 asks for more options through the
 * presenter, and any other value opens the frequency list for the current radio.
 */
package app.player.actions

import android.view.View
import com.jaltevo.app.player.PlayerFragment
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.goplayer.settings.GoPlayer

/** Click handler for the player screen; [selector] picks the action. */
class PlayerClickListener(
    val fragment: PlayerFragment,
    val selector: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> fragment.presenter.onClickClose()
            1 -> fragment.presenter.onClickMore()
            else -> {
                val timetable = GoPlayer.get().timetable
                // Returns without action when the timetable is not a SwitchTimetable or has no
                // current radio; only rtl2 and fun_radio open the dialog, on the parent fragment
                // manager.
                val radio = (timetable as? SwitchTimetable)?.currentRadio ?: return
                radio.takeIf {
                    it.slug == "rtl2" ||
                        it.slug == "fun_radio"
                }?.let { radio ->
                    FrequencyListFragment.newInstance(
                        radio.slug
                    ).apply { show(fragment.parentFragmentManager, tag) }
                }
            }
        }
    }
}

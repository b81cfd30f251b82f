/*
 * Selects the fragment's radio by slug and shows its title, background colour and card. It then
 * fetches the wall's vertical data and binds its news block inside withContextMain.
 */
package app.wall

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.radioList.radioCard.RadioCardFragment

class WallRadioLoader(
    private val fragment: WallFragment,
) {

    suspend fun load() {
        val radios = ScheduleManager.getRadioList()
        // This stays null when no radio matches the slug, and then the toolbar, background and
        // card steps are skipped.
        fragment.radio = radios.firstOrNull { it.slug == fragment.radioSlug }
        fragment.radio?.let { radio ->
            fragment.view!!.findViewById<TextView>(R.id.titleToolbar).text = radio.title
            fragment.view!!.findViewById<ConstraintLayout>(R.id.rootWall)
                .setBackgroundColor(radio.backgroundColor)

            // commitAllowingStateLoss lets the card be added even after the fragment manager has
            // saved its state.
            fragment.parentFragmentManager.beginTransaction().add(
                io.didomi.sdk.R.id.container,
                RadioCardFragment.newInstance(radio, true)
            ).commitAllowingStateLoss()
        }
        val wallId = ScheduleManager.getWallId()
        val vertical =
            NetworkManager.switchNetwork
                .getVerticalRadio(wallId ?: "")
        // Binding starts only after the network fetch above has returned.
        withContextMain {
            NewsBlockBinder(vertical, fragment).bind()
        }
    }
}

/*
 * Flips the player's auto-play setting to the opposite of the switch's current state and stores
 * the new value in the preference manager.
 */
package autoplay

import androidx.appcompat.widget.SwitchCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.autoPlay.AutoPlayFragment
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.goplayer.settings.GoPlayer

suspend fun AutoPlayFragment.toggleAutoPlay(prefManager: PreferenceManager) {
    val autoPlaySwitch =
        view?.findViewById<SwitchCompat>(R.id.autoPlaySwitch)

    // An unchecked switch enables auto-play and a checked one disables it; the !! throws if the
    // view or switch is null.
    if (!autoPlaySwitch!!.isChecked) {
        GoPlayer.get().settings.playbackBehavior.enableAutoPlay()
        prefManager.isAutoPlayEnabled = true
    } else {
        GoPlayer.get().settings.playbackBehavior.disableAutoPlay()
        prefManager.isAutoPlayEnabled = false
    }
}

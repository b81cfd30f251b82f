package app.player.actions

import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.player.PlayerFragment

/** Clears the light status bar of the fragment's activity, if attached. */
class ViewCreatedCollector(val fragment: PlayerFragment) {

    operator fun invoke() {
        // Does nothing when the fragment is detached and has no activity.
        fragment.activity?.clearLightStatusBar()
    }
}

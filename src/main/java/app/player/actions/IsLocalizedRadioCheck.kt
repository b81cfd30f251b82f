/*
 * Reports whether the current media is live and its radio has localized frequencies; non-live
 * media, null media or a missing radio all yield false.
 */
package app.player.actions

import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isLive

class IsLocalizedRadioCheck(val presenter: PlayerPresenter) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        // The cast throws ClassCastException if the presenter is not an APlayerPresenter.
        val aPlayerPresenter = presenter as APlayerPresenter
        if (!aPlayerPresenter.currentMedia.isLive()) { return false }
        return aPlayerPresenter.currentMedia?.let{ it.getRadio()?.hasLocalizedFrequencies } ?: false
    }

}

/*
 * Unregisters the fragment from Didomi settings callbacks, stops and releases any player, then
 * cancels the fragment's job.
 */
package app.cmp.error

import com.jaltevo.app.DidomiManager
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment

class CmpErrorCleanupLambda(val fragment: CmpErrorFragment) {
    fun execute() {
        DidomiManager.removeSettingsListener(fragment)
        fragment.player?.stop()
        fragment.player?.release()
        fragment.job.cancel()
    }
}

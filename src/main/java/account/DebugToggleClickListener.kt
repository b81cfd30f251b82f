/*
 * Flips one debug preference on the dialog, chosen by an option code, or for code 0 clears
 * downloads and dismisses the dialog.
 */
package account

import android.view.View
import com.jaltevo.app.account.KebabPreprodToolsDialog
import com.jaltevo.app.download.DownloadManager

class DebugToggleClickListener(
    private val dialog: KebabPreprodToolsDialog,
    private val option: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        // Any code other than 0, 1 or 2 flips the 10-minute delete flag.
        when(option) {
            1 -> dialog.preferences.isRemoveAdsOn = !dialog.preferences.isRemoveAdsOn
            2 -> dialog.preferences.isExpireDownloadIn5MinOn =
                !dialog.preferences.isExpireDownloadIn5MinOn
            0 -> {
                DownloadManager.clear(true)
                dialog.dismiss()
            }
            else -> dialog.preferences.isDeleteDownloadIn10MinOn =
                !dialog.preferences.isDeleteDownloadIn10MinOn
        }
    }
}

/*
 * When BatchManager is enabled, hands the fragment's bundle back to the host activity as an OK
 * result and closes that activity; otherwise it does nothing.
 */
package app.cmp.error

import android.app.Activity
import android.content.Intent
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment

class CmpErrorFinishLambda(val fragment: CmpErrorFragment) {
    fun execute() {
        if (BatchManager.isEnabled()) {
            fragment.activity?.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("cmpErrorFragment.result.data.key", fragment.bundle)
            )
            fragment.activity?.finish()
        }
    }
}

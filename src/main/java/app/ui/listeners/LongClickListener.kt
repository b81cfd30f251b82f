/*
 * Handles a long click on a view with one of several behaviours chosen by kind: starting a drag,
 * opening a tools dialog from an account screen, copying a dialog's info text to the clipboard,
 * showing the version and a build stamp on an about screen, or delegating to a browser activity.
 * Each branch casts target to its own type.
 */
package app.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.DragStartHelper
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.KebabPreprodToolsDialog
import com.jaltevo.app.extension.KeySignature
import com.jaltevo.app.extension.displaySig
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.settings.AboutFragment
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * [kind] selects which long click behaviour applies to [target].
 */
class LongClickListener(val target: Any, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = when (kind) {
        0 -> (target as DragStartHelper).onLongClick(view)
        1 -> {
            val fragment: Fragment = target as AccountFragment
            // Shows a new dialog instance on each long click and reports the click as consumed.
            KebabPreprodToolsDialog().show(fragment.parentFragmentManager, "--KebabContactDialog--")
            true
        }
        2 -> {
            val dialog = target as KebabPreprodToolsDialog
            val text = dialog.view!!.findViewById<TextView>(R.id.tvInfos).text
            val context = dialog.context
            // With no context, for a dialog that is not attached, nothing is copied, yet true is
            // still returned.
            if (context != null) {
                val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            true
        }
        3 -> {
            val fragment = target as AboutFragment
            val format: DateFormat = SimpleDateFormat("yyyyMMddhhmm")
            val date = Date()
            // This is a fixed epoch-millisecond value, so the stamp is the same on every long
            // click. The pattern yields 12 digits, with the hour on a 12-hour clock.
            date.time = "1687347131454".toLong()
            val buildDate = format.format(date)
            val context = fragment.requireContext()
            context.showToast("Version : 5.7.6 (1500084)($buildDate)")
            fragment.view!!.findViewById<TextView>(R.id.versionApplication).text = "Version : 5.7.6($buildDate)"
            view.context.displaySig(KeySignature.SHA1)
            true
        }
        else -> SmaatoSdkBrowserActivity.g(target as SmaatoSdkBrowserActivity, view)
    }
}

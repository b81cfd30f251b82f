package account

import android.view.View

/**
 * The settings button's long click outside Preprod, where the preprod tools dialog is not offered:
 * the long click is left unhandled, so the button's own click still applies.
 */
class SettingsLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = false
}

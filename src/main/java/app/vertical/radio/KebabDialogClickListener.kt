/*
 * Handles a click on one row of the kebab dialog. The index fixed at construction picks the
 * action, and every branch dismisses the dialog after running it. The schedule branch reads an
 * optional Radio stored under "keyRadio" in the dialog arguments to build an in-app deeplink. The
 * share branch reads the same argument to build a plain-text share intent.
 */
package app.vertical.radio

import android.content.Intent
import android.view.View
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.vertical.VerticaleMainKebabDialog

/** [index] selects the action: 0 and 2 open the explorer, 1 opens the schedule, any other shares the app. */
class KebabDialogClickListener(private val dialog: VerticaleMainKebabDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                dialog.openExplorer()
                dialog.dismiss()
            }
            1 -> {
                val radio = dialog.arguments?.getParcelable<Radio>("keyRadio")
                // For a radio with slug "abc" the link is ":/grille/abc"; with no radio argument
                // it is ":/grille".
                val deeplink = ":/grille${radio?.let { "/${it.slug}" } ?: ""}"
                ((dialog.activity as? MainActivity)?.navigation)?.handleDeeplinkButton(
                    dialog.parentFragment,
                    Block.Deeplink(Block.Deeplink.Type.Inapp, deeplink)
                )
                // If the host activity is not a MainActivity or has no navigation, the deeplink is
                // skipped, but the dialog still closes.
                dialog.dismiss()
            }
            2 -> {
                dialog.openExplorer()
                dialog.dismiss()
            }
            else -> {
                val radio: Radio? = dialog.arguments?.getParcelable("keyRadio")
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // Without a radio argument the invitation leaves out the station title.
                    val text =
                        "${if (radio != null)"Viens écoutez ${radio.title} avec moi" else "Viens écoutez avec moi"} sur https://play.google.com/store/apps/details?id=com.example.radioapp"
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                }
                // A null chooser title lets the system show its default share sheet.
                dialog.startActivity(Intent.createChooser(sendIntent, null))
                dialog.dismiss()
            }
        }
    }
}

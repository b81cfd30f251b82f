package app.player.kebab

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.player.kebab.ParticipateKebabBottomDialog

/**
 * The participate dialog's rows: 0 calls the radio, 1 opens the participation page, anything else writes
 * to the radio. No radio carries a number, so the dialer and the messages app open without one. Every
 * row closes the dialog.
 */
class ParticipateDialogClickListener(
    val dialog: ParticipateKebabBottomDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        when (action) {
            0 -> context.startActivity(Intent(Intent.ACTION_DIAL))
            1 -> (dialog.activity as? MainActivity)?.navigateToWebViewFragment(context.getString(R.string.rtlParticipableUrl))
            else -> context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(context.getString(R.string.pop_up_bruno_sms_uri, ""))))
        }
        dialog.dismiss()
    }
}

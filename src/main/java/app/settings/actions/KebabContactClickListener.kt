/*
 * Handles the options of the contact dialog. Each action logs its contact type through Melvarel,
 * then asks the dialog to send an email for the tapped option.
 */
package app.settings.actions

import android.view.View
import android.widget.TextView
import com.jaltevo.app.network.Contact
import com.jaltevo.app.network.Melvarel
import com.jaltevo.app.settings.KebabContactDialog

class KebabContactClickListener(private val dialog: KebabContactDialog,
                                private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                Melvarel.sendContactEvent(Contact.INFO)
                // Actions 0 and 1 leave recipientIndex at whatever value the dialog already holds.
                // The tapped view must be a TextView, or the cast throws.
                dialog.sendEmailFromOption(v as TextView)
            }

            1 -> {
                Melvarel.sendContactEvent(Contact.COMMENT)
                dialog.sendEmailFromOption(v as TextView)
            }

            2 -> {
                Melvarel.sendContactEvent(Contact.ISSUE)
                // This is set before the send call so that the call sees the recipient for this
                // option. Both kinds of issue report share index 1.
                dialog.recipientIndex = 1
                dialog.sendEmailFromOption(v as TextView)
            }

            3 -> {
                Melvarel.sendContactEvent(Contact.ISSUE_OTHER_DEVICE)
                dialog.recipientIndex = 1
                dialog.sendEmailFromOption(v as TextView)
            }

            else -> {
                Melvarel.sendContactEvent(Contact.OTHER)
                dialog.recipientIndex = 2
                dialog.sendEmailFromOption(v as TextView)
            }
        }
    }
}

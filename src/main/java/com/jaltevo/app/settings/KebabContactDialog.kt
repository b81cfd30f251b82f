/*
 * Shows a bottom sheet of contact options and, when one is picked, opens an email app with a
 * prefilled message. Each option row gets a KebabContactClickListener built with this dialog and
 * its own index from 0 to 4. sendEmailFromOption builds the subject from today's date and the
 * tapped row's text, appends a diagnostic block to the body, and picks recipients from
 * recipientIndex. The dialog dismisses itself after each send attempt, whether or not a mail app
 * was found.
 */
package com.jaltevo.app.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.actions.KebabContactClickListener
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.utils.getIPAddress
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KebabContactDialog : BottomSheetDialogFragment() {

    /**
     * Chooses recipients in sendEmailFromOption: 0, 1 and 2 select one or both address resources,
     * and any other value leaves EXTRA_EMAIL unset so the user must type a recipient.
     */
    var recipientIndex = defaultRecipient

    companion object {
        const val defaultRecipient = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_dialog_kebab_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true

        requireView().findViewById<TextView>(R.id.contactInfo).setOnClickListener(KebabContactClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.contactComment).setOnClickListener(KebabContactClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.contactIssue).setOnClickListener(KebabContactClickListener(this, 2))
        requireView().findViewById<TextView>(R.id.contactIssueOtherDevice).setOnClickListener(KebabContactClickListener(this, 3))
        requireView().findViewById<TextView>(R.id.contactOther).setOnClickListener(KebabContactClickListener(this, 4))
    }

    fun sendEmailFromOption(view: TextView) {
        val option = view.text.toString()
        // The locale is fixed to French and the pattern is slash-separated with a two-digit day, a
        // two-digit month and a four-digit year, so the subject's date reads the same whatever the
        // device language.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)
        val date = dateFormat.format(Date())
        val subject = "$date $option ${getString(R.string.app_name_mail)} Android"

        // Generate Smart Diagnostic
        val ipv4 = getIPAddress(true)
        val ipv6 = getIPAddress(false)
        // Four blank lines leave room for the user to write above the separator. The account email
        // line appears only for a logged-in user, and each IP line only when its address is not
        // null or blank; otherwise an empty string is appended.
        val devInfo = buildString {
            append("\n\n\n\n")
            append("________________\n\n")
            append(if (Session.isLoggedIn()) "E-mail du compte : ${Session.user?.email}\n" else "")
            append("Version Application : 5.7.6(1500084)\n")
            append("Version Android : ${Build.VERSION.SDK_INT} \n")
            append("Android \n")
            append(if (ipv4.isNotNullNorBlank()) "Adresse IPV4: $ipv4\n" else "")
            append(if (ipv6.isNotNullNorBlank()) "Adresse IPV6: $ipv6\n" else "")
        }

        // When the fragment has no host activity, no mail is started, but the dialog is still
        // dismissed below.
        activity?.let { hostActivity ->
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // This MIME type steers the chooser toward email clients rather than every app
                // that accepts plain text.
                type = "message/rfc822"

                when(recipientIndex) {
                    0 -> {
                        val emailRecipient = arrayOf(getString(R.string.mailContact))
                        putExtra(Intent.EXTRA_EMAIL, emailRecipient)
                    }
                    1 -> {
                        val emailRecipient = arrayOf(getString(R.string.adress_email))
                        putExtra(Intent.EXTRA_EMAIL, emailRecipient)
                    }
                    2 -> {
                        val emailRecipient = arrayOf(getString(R.string.mailContact), getString(R.string.adress_email))
                        putExtra(Intent.EXTRA_EMAIL, emailRecipient)
                    }
                }

                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, devInfo)
            }

            // resolveActivity returns null when no installed app handles the intent, so
            // startActivity is skipped instead of throwing ActivityNotFoundException.
            sendIntent.resolveActivity(hostActivity.packageManager)?.let {
                startActivity(sendIntent)
            }
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

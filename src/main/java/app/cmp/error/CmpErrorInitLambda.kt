/*
 * Sets up a CmpErrorFragment once its view exists. It first restores the bundle from the arguments
 * and works out which screen sent the user, which becomes finishResultCode. It then registers the
 * fragment for Didomi settings callbacks, which CmpErrorCleanupLambda later removes. Next it sets
 * up the navigation bar and the buttons, and it starts the video last.
 */
package app.cmp.error

import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment.FinishResultCode
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.network.bundle.CmpErrorBundle

class CmpErrorInitLambda(val fragment: CmpErrorFragment) {
    fun execute() {
        // If the arguments hold no bundle under this key, bundle and finishResultCode keep their
        // previous values.
        fragment.arguments?.getParcelable<CmpErrorBundle>("cmpErrorFragment.result.data.key")?.let {
            fragment.bundle = it
            // The sender's class name picks an ordinal, and that ordinal indexes values(). For
            // example, a sender equal to InterestFragment's class name gives Interests, and any
            // sender not listed gives Unknown.
            fragment.finishResultCode = FinishResultCode.values()[when (it.sender) {
                InterestFragment::class.java.name -> FinishResultCode.Interests.ordinal
                HandleNotificationFragment::class.java.name -> FinishResultCode.Notifications.ordinal
                NotificationKebabBottomDialog::class.java.name -> FinishResultCode.NotificationKebabDialog.ordinal
                ProgramNotificationFragment::class.java.name -> FinishResultCode.ProgramNotification.ordinal
                else -> FinishResultCode.Unknown.ordinal
            }]
        }
        DidomiManager.addSettingsListener(fragment)
        // In gesture navigation mode the bar is made transparent. In other modes its color is left
        // unchanged.
        if (fragment.requireContext().isGestureNavigationMode) {
            fragment.activity?.window?.navigationBarColor =
                fragment.requireContext().color(R.color.transparent)
        }
        // Each view!! throws if this runs before the fragment's view is created or after it is
        // destroyed.
        fragment.view!!.findViewById<AppCompatTextView>(R.id.cmpErrorDismissButton).text =
            HtmlCompat.fromHtml(
                fragment.getString(R.string.cmp_error_dismiss_button), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        // The fragment handles clicks for all three buttons, so it must tell them apart by view
        // id.
        fragment.view!!.findViewById<ImageButton>(R.id.cmpErrorCloseButton)
            .setOnClickListener(fragment)
        fragment.view!!.findViewById<AppCompatTextView>(R.id.cmpErrorConsentButton)
            .setOnClickListener(fragment)
        fragment.view!!.findViewById<AppCompatTextView>(R.id.cmpErrorDismissButton)
            .setOnClickListener(fragment)
        fragment.initVideo()
    }
}

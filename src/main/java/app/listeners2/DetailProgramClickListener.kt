/*
 * Handles taps on a program detail screen's content actions, picking the behaviour by mode. The
 * VOXM mode places a web page behind the RECORD_AUDIO permission: it shows an explanatory dialog,
 * asks for the permission, or, once the permission is granted, tracks the tap and opens the
 * content's VOXM URL in the main activity's web view. The assist, participate and fun modes each
 * send an ATIManager exit event and a Melvarel click event, then open a fixed URL from resources.
 * Any other mode tracks a menu touch and hands over to the presenter. The listener reads the
 * static DetailProgramFragment.isPermanentlyDeclined flag, which PermissionDialogListener sets
 * after a fragment-hosted permission request.
 */
package app.listeners2

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.ATIManager.Chapter1
import com.jaltevo.app.analytics.ATIManager.Click.Custom
import com.jaltevo.app.analytics.ATIManager.EventClick
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.Melvarel

class DetailProgramClickListener(
    @JvmField val content: Content?,
    @JvmField val fragment: DetailProgramFragment,
    @JvmField val mode: Int
) : View.OnClickListener {

    /**
     * Shortcut for the VOXM mode, the only branch that reads voxmUrl.
     */
    constructor(fragment: DetailProgramFragment, content: Content) : this(
        content = content, fragment = fragment, mode = MODE_VOXM
    )

    override fun onClick(view: View?) {
        when (mode) {
            MODE_VOXM -> {
                // voxmUrl is read before the permission check, so every VOXM tap needs a non-null
                // content, even one that ends only in a dialog.
                val voxmUrl = this.content!!.voxmUrl
                // checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the permission
                // is held, and any other result means it is missing. The activity cast expects the
                // fragment to be attached to an AppCompatActivity.
                if (ContextCompat.checkSelfPermission(
                        this.fragment.activity as AppCompatActivity,
                        Manifest.permission.RECORD_AUDIO
                    ) != 0
                ) {
                    // The missing-permission paths are tried in order: a rationale dialog when
                    // Android says to explain, the settings dialog once the fragment flag is set,
                    // and otherwise a direct request with request code 0.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this.fragment.activity as AppCompatActivity,
                            "android.permission.RECORD_AUDIO"
                        )
                    ) {
                        val title = this.fragment.getString(R.string.detailProgramPopUpTitle)
                        val message = this.fragment.getString(R.string.detailProgramPopUpMessage)
                        this.fragment.showAlertDialog(title, message, "OK", false)
                    } else if (DetailProgramFragment.isPermanentlyDeclined) {
                        // Permission was declined for good: the dialog leads to the app settings.
                        val title = this.fragment.getString(R.string.detailProgramPopUpTitle)
                        val message = this.fragment.getString(R.string.detailProgramPopUpMessage)
                        this.fragment.showAlertDialog(
                            title,
                            message,
                            "Préférences",
                            true
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this.fragment.activity as AppCompatActivity,
                            arrayOf("android.permission.RECORD_AUDIO"),
                            0
                        )
                    }
                } else if (voxmUrl != null) {
                    // Reached only when the permission is held. A null voxmUrl ends the tap with
                    // no tracking and no navigation.
                    ATIManager.trackATIEvent(
                        EventClick.TOUCH,
                        Custom(this.content.title),
                        Chapter1.ContentVoxm
                    )
                    val mainActivity = this.fragment.activity as? MainActivity
                    if (mainActivity != null) {
                        mainActivity.navigateToWebViewFragment(voxmUrl)
                    }
                }
            }
            MODE_ASSIST -> {
                // Both the tracking and the Melvarel event are sent before the host check, even
                // when the page cannot be opened.
                ATIManager.trackATIEvent(
                    EventClick.EXIT,
                    Custom(content!!.title),
                    Chapter1.ContentAssist
                )
                val activity = this.fragment.activity
                Melvarel.sendClickAssistEmissionEvent(this.content.revoId)
                if (activity is MainActivity) {
                    activity.navigateToWebViewFragment(this.fragment.getString(R.string.rtlAssistableUrl))
                }
            }
            MODE_PARTICIPATE -> {
                ATIManager.trackATIEvent(
                    EventClick.EXIT, Custom(
                        content!!.title
                    ), Chapter1.ContentReact
                )
                val activity = fragment.activity
                Melvarel.sendClickParticipateEmissionEvent(this.content.revoId)
                if (activity is MainActivity) {
                    activity.navigateToWebViewFragment(this.fragment.getString(R.string.rtlParticipableUrl))
                }
            }
            MODE_FUN -> {
                // Fun mode reuses the React chapter and the participate Melvarel event; only the
                // opened URL differs.
                ATIManager.trackATIEvent(
                    EventClick.EXIT, Custom(
                        content!!.title
                    ), Chapter1.ContentReact
                )
                val activity = fragment.activity
                Melvarel.sendClickParticipateEmissionEvent(this.content.revoId)
                if (activity is MainActivity) {
                    activity.navigateToWebViewFragment(this.fragment.getString(R.string.funParticipableUrl))
                }
            }
            else -> {
                // Any mode outside the four constants lands here. This is the only branch that
                // accepts a null content, and it tracks an empty title in that case.
                ATIManager.trackATIEvent(EventClick.TOUCH, Custom(
                    content?.title ?: ""
                ), Chapter1.ContentMenu)
                this.fragment.presenter.onClickMore()
            }
        }
    }

    companion object {
        /**
         * These are the mode values passed to the primary constructor. DetailButtonListener
         * numbers its own modes separately, so the same integer means different actions in the two
         * listeners.
         */
        private const val MODE_VOXM = 0
        private const val MODE_PARTICIPATE = 1
        private const val MODE_FUN = 2
        private const val MODE_ASSIST = 3
    }
}

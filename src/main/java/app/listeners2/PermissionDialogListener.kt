/*
 * Handles a button press on a permission dialog, with the mode deciding what the target is. For a
 * MainActivity or DetailProgramFragment target, the openSettings flag chooses between opening the
 * app's system details page and asking for the permission again while recording that it was
 * declined. In both cases the dialog is then dismissed. Mode 2, which the VisxAdSDKManager
 * constructor always sets, and any other unknown mode pass everything to BrowserHandler.a.
 */
package app.listeners2

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.main.MainActivity
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.mraid.BrowserHandler

class PermissionDialogListener : DialogInterface.OnClickListener {

    companion object {
        private const val MODE_FRAGMENT = 0
        private const val MODE_MAIN_ACTIVITY = 1
        private const val MODE_BROWSER = 2
    }

    @JvmField
    val mode: Int
    @JvmField
    val openSettings: Boolean
    @JvmField
    val target: Any
    @JvmField
    val permission: String

    constructor(target: VisxAdSDKManager, permission: String, openSettings: Boolean) {
        this.mode = MODE_BROWSER
        this.target = target
        this.permission = permission
        this.openSettings = openSettings
    }

    /**
     * Used for the app's own dialogs: the permission is fixed to RECORD_AUDIO. The target must be
     * the type the mode expects, MainActivity for 1 and DetailProgramFragment for 0, or onClick
     * fails its cast.
     */
    constructor(openSettings: Boolean, mode: Int, target: Any) {
        this.mode = mode
        this.openSettings = openSettings
        this.target = target
        this.permission = Manifest.permission.RECORD_AUDIO
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            MODE_MAIN_ACTIVITY -> {
                (target as MainActivity).apply {
                    if (openSettings) {
                        startActivity(
                            Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", "com.tapptic.rtl2", null)
                            )
                        )
                    } else {
                        // The preference is set before the request is made, while the fragment
                        // branch below sets its static flag after the request.
                        this.preferences.isAudioPermanentlyDeclined = true
                        ActivityCompat.requestPermissions(
                            this, arrayOf(permission), 0
                        )
                    }
                }
                dialog.dismiss()
            }
            MODE_FRAGMENT -> {
                (target as DetailProgramFragment).apply {
                    if (openSettings) {
                        startActivity(
                            Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", "com.tapptic.rtl2", null)
                            )
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this.activity as AppCompatActivity, arrayOf(permission), 0
                        )
                        // DetailProgramClickListener reads this flag on its next tap and, when no
                        // rationale is due, shows the settings dialog instead of requesting again.
                        DetailProgramFragment.isPermanentlyDeclined = true
                    }
                }
                dialog.dismiss()
            }
            else -> {
                // This branch does not dismiss the dialog itself. The dialog and the pressed
                // button are passed along with the target, permission and openSettings flag.
                BrowserHandler.a(target as VisxAdSDKManager, permission, openSettings, dialog, which)
            }
        }
    }
}

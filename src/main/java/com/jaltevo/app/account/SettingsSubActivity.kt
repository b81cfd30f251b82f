/*
 * Shows a single settings screen, chosen by a KIND string extra. start puts the kind, with an
 * optional id, text and CMP error data, into the intent and launches it through a result launcher
 * or directly, optionally with a slide-up animation. When the same IS_MODALE_ANIM flag is set,
 * finish plays the reverse animation. onCreate maps the kind to a fragment and adds it to the
 * container. Fragments can register callbacks per request code, and onRequestPermissionsResult
 * passes the result to the matching one.
 */
package com.jaltevo.app.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.create.CreateAlarmFragment
import com.jaltevo.app.account.autoPlay.AutoPlayFragment
import com.jaltevo.app.account.communication.CommunicationFragment
import com.jaltevo.app.account.consent.ConsentFragment
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment
import com.jaltevo.app.account.waze.WazeSettingsFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.jaltevo.app.player.kebab.FrequencyListFragment

class SettingsSubActivity : AppCompatActivity() {


    /**
     * These are the values onCreate matches on; any other kind gets a blank Fragment.
     */
    companion object {

        const val KIND_EDIT_PROFILE = "EDIT_PROFILE"
        const val KIND_NOTIFICATION = "NOTIFICATION"
        const val KIND_FREQUENCY_LIST = "FREQUENCY_LIST"
        const val KIND_FREQUENCY = "FREQUENCY"
        const val KIND_CMP_NOTIFICATION = "CMP_NOTIFICATION"
        const val KIND_EDIT_ALARM = "EDIT_ALARM"
        const val KIND_WAZE = "WAZE"
        const val KIND_CREATE_ALARM = "CREATE_ALARM"
        const val KIND_INTEREST = "INTEREST"
        const val KIND_CONSENT = "CONSENT"
        const val KIND_COMMUNICATION = "COMMUNICATION"
        const val KIND_AUTO_PLAY = "AUTO_PLAY"

        /**
         * With a resultLauncher the caller receives the result through it; otherwise the activity
         * is simply started. The modal enter animation applies only when context is a
         * MainActivity, so any other context gets the default transition.
         */
        fun start(
            context: Context,
            kind: String,
            id: Int? = null,
            dataString: String? = null,
            cmpErrorBundle: CmpErrorBundle? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isModale: Boolean = false,
        ) {
            val intent = Intent(context, SettingsSubActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "KIND" to kind,
                    "ID" to id,
                    "DATA_STRING" to dataString,
                    "CMP_ERROR_DATA" to cmpErrorBundle,
                    "IS_MODALE_ANIM" to isModale
                )
            )
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
            if (isModale) (context as? MainActivity)?.overridePendingTransition(
                R.anim.slide_in_bottom,
                R.anim.fade_out
            )
        }

    }

    /**
     * Being a fun interface, a callback can be passed as a lambda.
     */
    fun interface OnPermissionCallback {
        fun requestResult(permissions: Array<out String>?, grantResults: IntArray?)
    }

    /**
     * Keyed by request code. Registering a second callback for the same code replaces the first.
     */
    private val permissionCallbacks = SparseArray<OnPermissionCallback>()

    override fun finish() {
        super.finish()
        // The exit transition is overridden after super.finish, reversing the enter animation that
        // start applied when isModale was true.
        if (intent.getBooleanExtra("IS_MODALE_ANIM", false)) {
            this.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_settings)

        window.apply {
            // This flag is what lets the window paint the status bar in the colour set next.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.parseColor("#181818")
        }

        val fragment = when (intent.getStringExtra("KIND")) {
            KIND_EDIT_PROFILE -> EditProfileFragment.newInstance()
            KIND_NOTIFICATION -> HandleNotificationFragment.newInstance()
            KIND_COMMUNICATION -> CommunicationFragment.newInstance()
            KIND_FREQUENCY_LIST -> FrequencyListFragment.newListInstance()
            KIND_FREQUENCY -> FrequencyListFragment.newInstance(intent.getStringExtra("DATA_STRING"))
            KIND_CMP_NOTIFICATION -> CmpErrorFragment.newInstance(intent.getParcelableExtra("CMP_ERROR_DATA"))
            // Both alarm kinds use CreateAlarmFragment and are told apart by the kind string. The
            // id falls back to -1 when the intent carries no usable ID, for example when start was
            // called with id null.
            KIND_EDIT_ALARM -> CreateAlarmFragment.newInstance(
                KIND_EDIT_ALARM,
                intent.getIntExtra("ID", -1)
            )

            KIND_WAZE -> WazeSettingsFragment.newInstance()
            KIND_AUTO_PLAY -> AutoPlayFragment.newInstance()
            KIND_CREATE_ALARM -> CreateAlarmFragment.newInstance(
                KIND_CREATE_ALARM,
                intent.getIntExtra("ID", -1)
            )

            KIND_INTEREST -> InterestFragment.newInstance()
            KIND_CONSENT -> ConsentFragment.newInstance()
            else -> Fragment()
        }

        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment)
            commit()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes without a registered callback are ignored after the superclass has handled
        // them.
        val callback = permissionCallbacks[requestCode]
        callback?.requestResult(permissions, grantResults)
    }

    fun addPermissionCallback(requestCode: Int, callback: OnPermissionCallback?) {
        // Passing null stores nothing callable, so a later result for that code does nothing here.
        permissionCallbacks.put(requestCode, callback)
    }
}

/*
 * One click listener serves the profile-editing screen's buttons, and the integer passed at
 * construction picks what a click does. It can go back, open the birthday picker, copy the text
 * fields into the fragment's presenter and ask it to save, or open the email-change or
 * password-change web page in a browser. Saving clears earlier errors first, so only errors from
 * the new attempt show. Every setter runs before saveProfile, so the presenter saves the values
 * just read.
 */
package i5

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.text
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.google.android.material.textfield.TextInputLayout

/**
 * Any action value other than 0 to 3 falls through to the password-change branch.
 */
class EditProfileClickListener(private val fragment: EditProfileFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Back
                val activity = fragment.activity as? SettingsSubActivity
                // If the fragment is not hosted by a SettingsSubActivity, the safe call makes the
                // click do nothing.
                activity?.onBackPressed()
            }
            1 -> {
                fragment.showBirthdayPicker()
            }
            2 -> {
                // Save edited profile
                fragment.clearErrors()
                view.requestFocus()
                // The view!! calls throw if the fragment's view has not been created or has
                // already been destroyed.
                val firstname = fragment.view!!.findViewById<TextInputLayout>(R.id.inputFirstname)
                fragment.presenter.setFirstname(firstname.text())

                val lastname = fragment.view!!.findViewById<TextInputLayout>(R.id.inputLastname)
                fragment.presenter.setLastname(lastname.text())

                val username = fragment.view!!.findViewById<TextInputLayout>(R.id.inputUsername)
                fragment.presenter.setUsername(username.text())

                val zipcode = fragment.view!!.findViewById<TextInputLayout>(R.id.inputZipcode)
                fragment.presenter.setZipcode(zipcode.text())

                fragment.presenter.saveProfile()
            }
            3 -> {
                // Change email
                launchIo {
                    // The token is checked before it is read, so the URL carries the token read
                    // afterwards.
                    NetworkManager.checkTokenValidity()
                    val preferenceManager = PreferenceManager(SwitchApplication.get())
                    // Only the base string goes through hostUrl, and the token is appended
                    // unencoded after it as the bearer query value.
                    val changeEmailUrl = NetworkManager.hostUrl("https://connect.radio.example/webapp?redirect_url=fos_user_change_email&bearer=") + preferenceManager.token
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(changeEmailUrl)
                    // The coroutine can finish after the fragment is detached, and starting an
                    // activity from a detached fragment throws, so the intent is dropped instead.
                    if (!fragment.isAdded) return@launchIo
                    fragment.startActivity(intent)
                }
            }
            else -> {
                // Change password
                launchIo {
                    NetworkManager.checkTokenValidity()
                    val preferenceManager = PreferenceManager(SwitchApplication.get())
                    val changePasswordUrl = NetworkManager.hostUrl("https://connect.radio.example/webapp?redirect_url=fos_user_change_password&bearer=") + preferenceManager.token
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(changePasswordUrl)
                    if (!fragment.isAdded) return@launchIo
                    fragment.startActivity(intent)
                }
            }
        }
    }
}

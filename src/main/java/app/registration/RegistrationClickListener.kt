/*
 * Routes clicks on the registration screen by the action code given at construction: going back,
 * opening a birth-date picker, or, for any other code, validating the form and attempting account
 * creation. Each instance handles exactly one action, so one listener is needed per action.
 */
package app.registration

import android.view.View
import androidx.core.content.ContextCompat
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.lightLogin.registration.RegistrationFragment
import com.jaltevo.app.extension.hideKeyboard
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.text
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

/**
 * With action BACK (0) or BIRTHDATE (1), the matching branch runs. Any other value, for example 2,
 * reaches the submit branch.
 */
class RegistrationClickListener(private val fragment: RegistrationFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            BACK -> {
                // When the host does not implement FragmentNavigation, the cast yields null and
                // the click does nothing.
                val fragmentNavigation = fragment.activity as? FragmentNavigation
                fragmentNavigation?.backFromFragment(fragment)
            }

            BIRTHDATE -> {
                val calendar = Calendar.getInstance()
                // The picker opens on today's date, and the fragment itself is passed as the
                // listener that receives the chosen date.
                val modalDatePickerDialog = DatePickerDialog.newInstance(
                    fragment,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                modalDatePickerDialog.version = DatePickerDialog.Version.VERSION_2
                // The maximum date is set to now, so a future birth date cannot be picked.
                modalDatePickerDialog.setMaxDate(Calendar.getInstance())
                fragment.context?.let {
                    modalDatePickerDialog.setAccentColor(ContextCompat.getColor(it, R.color.brandBackgroundColor))
                    // Dark colors are applied only when the resources report a dark theme. In
                    // light mode, only the accent color differs from the picker's defaults.
                    if (it.resources.isDark()) {
                        modalDatePickerDialog.isThemeDark = true
                        modalDatePickerDialog.setOkColor(ContextCompat.getColor(it, R.color.white))
                        modalDatePickerDialog.setCancelColor(ContextCompat.getColor(it, R.color.textCGU))
                    }
                }
                modalDatePickerDialog.show(fragment.parentFragmentManager, "DatePickerDialog")
            }

            else -> {
                val button = fragment.view!!.findViewById<MaterialButton>(R.id.createAccountButtonRegistrationFragment)
                button.hideKeyboard()
                // Old errors are cleared first, so only messages from this submission remain
                // shown.
                fragment.onClearErrors()
                // All three validations run on the current field text before the presenter is
                // asked to create the account.
                fragment.presenter.emailValidation(fragment.view!!.findViewById<TextInputLayout>(R.id.inputEmail).text())
                fragment.presenter.passwordValidation(fragment.view!!.findViewById<TextInputLayout>(R.id.inputPassword).text())
                fragment.presenter.birthdayValidation(fragment.view!!.findViewById<TextInputLayout>(R.id.inputBirthday).text())
                fragment.presenter.didAccountCreated()
            }
        }
    }

    companion object {
        /**
         * Codes passed as the action argument. Any other value means submit.
         */
        const val BACK = 0
        const val BIRTHDATE = 1
    }
}

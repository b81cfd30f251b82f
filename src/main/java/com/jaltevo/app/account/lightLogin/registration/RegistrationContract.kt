/*
 * Declares both sides of the registration screen: the presenter validates email, password and
 * birthday and starts account creation, and it reports back through the view's callbacks.
 */
package com.jaltevo.app.account.lightLogin.registration

import com.jaltevo.app.ParentContract
import java.util.Date

interface RegistrationContract {
    interface View: ParentContract.View {
        /**
         * Callers pass either a ready text reason or a string resource id; the fragment shows the
         * resource when one is given.
         */
        fun onAccountCreatedError(errorReason: String = "", errorMessage: Int? = null)
        fun onClearErrors()
        fun onDisplayBirthdayError()
        fun onDisplayInvalidEmail()
        fun onDisplayPasswordError(errorRes: Int)
        fun onHideToggleLoader()
        fun onShowCreateAccountSuccessScreen()
        fun onShowToggleLoader()
        fun passwordContainsCapital(isChecked: Boolean)
        fun passwordContainsDigit(isChecked: Boolean)
        fun passwordIsLongEnough(isChecked: Boolean)
    }

    interface Presenter: ParentContract.Presenter<View> {
        fun birthdayValidation(birthday: String)
        fun checkPassword(password: String)
        fun didAccountCreated()
        fun emailValidation(email: String)
        fun passwordValidation(password: String)
        fun setBirthday(date: Date)
        fun setup()
    }
}

/*
 * Holds the registration validation state and writes accepted values into Session's user-creation
 * bundle. The three flags start false, and each is set by its own validator or by setBirthday.
 * didAccountCreated starts account creation on the main scope only when all three are true. setup
 * must run first so the bundle exists, and onDetachView cancels the job behind the scope.
 */
package com.jaltevo.app.account.lightLogin.registration

import android.util.Patterns
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.formatToServerDate
import app.concurrent.futures.AppUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.registration.CreateAccountAction
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class RegistrationPresenter(override var view: RegistrationContract.View?): RegistrationContract.Presenter {

    private var emailValid = false
    private var passwordValid = false
    private var birthdayValid = false
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)

    override fun birthdayValidation(birthday: String) {
        // Only an empty value is handled here; the flag becomes true solely through setBirthday,
        // so a typed non-empty value leaves it unchanged.
        if (birthday.isEmpty()) {
            birthdayValid = false
            view?.onDisplayBirthdayError()
        }
    }

    override fun checkPassword(password: String) {
        val passwordLowerCase = password.lowercase(Locale.getDefault())
        // A password counts as having a capital when lowercasing changes it: "Secret12" differs
        // from "secret12", so this gives true, and its 8 characters meet the minimum.
        view?.passwordContainsCapital(password != passwordLowerCase)
        view?.passwordIsLongEnough(password.length >= 8)
        view?.passwordContainsDigit(Pattern.compile("[0-9]").matcher(password).find())
    }

    override fun didAccountCreated() {
        // If any flag is false nothing happens and no message is shown; the action gets this
        // presenter and the coroutine scope it runs in.
        if (emailValid && passwordValid && birthdayValid) {
            scope.launch {
                CreateAccountAction(this@RegistrationPresenter)(this)
            }
        }
    }

    override fun emailValidation(email: String) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailValid = true
            Session.userCreationBundle?.email = email
        } else {
            emailValid = false
            view?.onDisplayInvalidEmail()
        }
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun passwordValidation(password: String) {
        // Checks run in the order length, capital, digit, and only the first failure is reported:
        // "abcdefg1" passes length but fails the capital check.
        if (password.length < 8) {
            passwordValid = false
            view?.onDisplayPasswordError(R.string.password_error_length)
            return
        }

        val passwordLowerCase = password.lowercase(Locale.getDefault())

        if (password == passwordLowerCase) {
            passwordValid = false
            view?.onDisplayPasswordError(R.string.password_error_capital)
            return
        }

        if (!Pattern.compile("[0-9]").matcher(password).find()) {
            passwordValid = false
            view?.onDisplayPasswordError(R.string.password_error_digit)
            return
        }

        passwordValid = true
        // The write is skipped without error when the bundle is null, though the flag is already
        // true.
        Session.userCreationBundle?.plainPassword = password
    }

    override fun setBirthday(date: Date) {
        birthdayValid = true
        Session.userCreationBundle?.profile?.birthday = date.formatToServerDate()
    }

    override fun setup() {
        Session.initUserCreation()
    }
}

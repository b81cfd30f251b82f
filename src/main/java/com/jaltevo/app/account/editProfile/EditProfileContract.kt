/*
 * Defines the two sides of the profile-editing screen: the view shows field errors, toasts, a
 * loader and success, while the presenter receives each edited field through its setters, then
 * validates and saves.
 */
package com.jaltevo.app.account.editProfile

import com.jaltevo.app.ParentContract
import java.util.Date

interface EditProfileContract {

    interface View : ParentContract.View {
        fun clearErrors()

        fun validationError(error: String)
        /**
         * Takes a string resource id, unlike the overload above that takes ready text.
         */
        fun validationError(errorRes: Int)

        fun validationSuccess()

        fun firstnameError(errorRes: Int)
        fun zipcodeError(errorRes: Int)
        fun emailError(errorRes: Int)
        fun usernameError(errorRes: Int)
        fun birthdayError(errorRes: Int)
        fun civilityError(errorRes: Int)

        fun toggleLoader(visible: Boolean)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun setCivility(civility: Int)
        fun setFirstname(firstname: String)
        fun setLastname(lastname: String)
        fun setZipcode(zipcode: String)
        fun setAstroSign(sign: String)
        fun setUsername(username: String)
        fun setBirthday(date: Date)

        fun onCreateView()

        fun saveProfile()

        fun isValid(): Boolean
    }
}

/*
 * Declares the view and presenter roles of the login screen. The presenter takes user actions and
 * reports back through the View methods for the loader, errors and success. Extending
 * FacebookCallback lets one presenter object be registered directly as the Facebook login
 * callback.
 */
package com.jaltevo.app.account.login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.jaltevo.app.ParentContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

internal interface LoginContract {
    interface View: ParentContract.View {
        /**
         * In LoginFragment, any type other than "facebook" or "google" picks the email button,
         * including the default "signIn".
         */
        fun toggleLoader(type: String = "signIn", visible: Boolean)
        fun validationError(errorRes: Int)
        fun validationError(error: String)
        fun validationSuccess(isNewAccount: Boolean = false)
    }

    interface Presenter: ParentContract.Presenter<View>, FacebookCallback<LoginResult> {
        fun emailLogin(email: String, password: String)
        fun googleLogin(fragment: Fragment?)
        fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>)
        fun initGoogleClient(activity: Activity?)
        override fun onSuccess(result: LoginResult)
        override fun onCancel()
        override fun onError(error: FacebookException)
        /**
         * token is nullable because Google's server auth code can be missing. The presenter turns
         * null into an error instead of a request.
         */
        fun socialLogin(type: String, token: String?)
    }
}

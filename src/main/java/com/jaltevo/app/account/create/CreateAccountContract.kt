/*
 * Declares the two sides of the create-account screen. The view shows loaders, error toasts and
 * navigation. The presenter takes email, Google and Facebook sign-up actions, receives Facebook
 * login results directly as a FacebookCallback, and passes each provider's token into
 * socialSignIn.
 */
package com.jaltevo.app.account.create

import android.app.Activity
import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.jaltevo.app.ParentContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

interface CreateAccountContract {
    interface Presenter: ParentContract.Presenter<View>, FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult)
        override fun onCancel()
        override fun onError(error: FacebookException)
        fun didTapContinueWithEmail()
        fun googleSignIn(fragment: Fragment?)
        fun initGoogleClient(activity: Activity?)
        fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>)
        fun socialSignIn(type: String, token: String?)
    }
    interface View: ParentContract.View {
        /**
         * In the fragment, only "facebook" and "google" have a button spinner to swap, so the
         * default "signIn" just locks or unlocks the screen.
         */
        fun toggleLoader(type: String = "signIn", visible: Boolean)
        fun validationError(error: String)
        fun validationError(errorRes: Int)
        fun validationSuccess(isNewAccount: Boolean = false)
        fun onShowRegistrationScreen()
    }
}

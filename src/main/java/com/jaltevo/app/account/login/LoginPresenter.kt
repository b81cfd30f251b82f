/*
 * Runs the login flows for a LoginContract.View. For email, it checks the password, shows the
 * loader and launches LoginFlowCoroutine. Google and Facebook both end in socialLogin, which
 * launches registerCoroutine with the provider name and token. Google needs initGoogleClient
 * called before googleLogin, and its result comes back through handleGoogleSignInResult.
 * Coroutines start in a scope built from this presenter's job, which onDetachView cancels.
 */
package com.jaltevo.app.account.login

import android.app.Activity
import androidx.fragment.app.Fragment
import app.account.register.LoginFlowCoroutine
import app.account.register.registerCoroutine
import app.concurrent.futures.AppUtils
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.jaltevo.app.Configuration
import com.jaltevo.app.R
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LoginPresenter(override var view: LoginContract.View?): LoginContract.Presenter, FacebookCallback<LoginResult> {

    /**
     * The job is created with the presenter and never replaced, so after onDetachView cancels it,
     * this instance is not reused. The fragment builds a new presenter with each view.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)
    private var signInClient: GoogleSignInClient? = null

    override fun emailLogin(email: String, password: String) {
        // Only the password is checked, and the email goes through as typed. For example, "   "
        // counts as blank, so error_password_missing is shown and no loader appears.
        if (password.isNotEmptyNorBlank()) {
            view?.toggleLoader(visible = true)
            scope.launch(
                block = { LoginFlowCoroutine(this@LoginPresenter, email, password) }
            )
        } else {
            view?.validationError(R.string.error_password_missing)
        }
    }

    /**
     * If initGoogleClient has not run, or got a null activity, signInClient is null and the tap
     * does nothing.
     */
    override fun googleLogin(fragment: Fragment?) {
        val signInIntent = signInClient?.signInIntent
        signInIntent?.let {
            fragment?.startActivityForResult(it, LoginFragment.GOOGLE_LOGIN)
        }
    }

    override fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failure as ApiException. A missing message becomes an empty
            // string. A null serverAuthCode is handled by socialLogin.
            val account = completedTask.getResult(ApiException::class.java)
            socialLogin("google", account.serverAuthCode)
        } catch (e: ApiException) {
            view?.validationError(e.message ?: "")
        }
    }

    override fun initGoogleClient(activity: Activity?) {
        // Asks for a server auth code for Configuration.clientWebAuthCode, plus the email scope.
        // The client is built only when an activity is given.
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(Configuration.clientWebAuthCode)
            .requestEmail()
            .build()
        activity?.let {
            signInClient = GoogleSignIn.getClient(it, gso)
        }
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken.token
        socialLogin("facebook", token)
    }

    /**
     * Cancel needs no reset, because the Facebook loader is shown only in socialLogin, after
     * onSuccess.
     */
    override fun onCancel() {
        //nothing
    }

    /**
     * An error with a null message shows nothing.
     */
    override fun onError(error: FacebookException) {
        error.message?.let { msg ->
            view?.validationError(msg)
        }
    }

    /**
     * With a token, the loader for that provider's button is shown before registration starts.
     * With a null token, the same loader is hidden and error_register_unknown is reported.
     */
    override fun socialLogin(type: String, token: String?) {
        if (token != null) {
            view?.toggleLoader(type, true)
            scope.launch(
                block = { registerCoroutine(this@LoginPresenter, type, token) }
            )
        } else {
            view?.toggleLoader(type, false)
            view?.validationError(R.string.error_register_unknown)
        }
    }

}

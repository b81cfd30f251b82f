/*
 * Drives social sign-up for the create-account screen. initGoogleClient builds a Google client
 * that asks for a server auth code and email. googleSignIn starts its intent under GOOGLE_SIGN_IN,
 * and the fragment hands the result back to handleGoogleSignInResult. That auth code, or a
 * Facebook access token from onSuccess, goes through socialSignIn. socialSignIn shows the loader
 * and launches CreateAccountSubmitLambda in a coroutine scope whose job onDetachView cancels.
 */
package com.jaltevo.app.account.create

import android.app.Activity
import androidx.fragment.app.Fragment
import app.concurrent.futures.AppUtils
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.jaltevo.app.Configuration
import com.jaltevo.app.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import h5.CreateAccountSubmitLambda
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateAccountPresenter(view: CreateAccountContract.View?)
    : CreateAccountContract.Presenter, FacebookCallback<LoginResult> {

    override var view: CreateAccountContract.View? = view
    /**
     * Parent of every coroutine this presenter starts. Cancelling it on detach stops pending
     * submissions once the view is gone.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Does nothing if initGoogleClient has not built a client yet or if the fragment is null.
     */
    override fun googleSignIn(fragment: Fragment?) {
        googleSignInClient?.let {
            val signInintent = it.getSignInIntent()
            fragment?.startActivityForResult(signInintent, CreateAccountFragment.GOOGLE_SIGN_IN)
        }
    }

    /**
     * getResult throws ApiException for a failed sign-in, and that exception's message is shown as
     * the error toast.
     */
    override fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            socialSignIn("google", completedTask.getResult(
                ApiException::class.java).serverAuthCode)
        } catch (e: ApiException) {
            view?.validationError(e.message ?: "")
        }
    }

    override fun initGoogleClient(activity: Activity?) {
        val googleSignInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions
            .DEFAULT_SIGN_IN)
            .requestServerAuthCode(Configuration.clientWebAuthCode)
            .requestEmail()
            .build()
        activity?.let {
            googleSignInClient = GoogleSignIn.getClient(it, googleSignInOptions)
        }
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun onCancel() {
        // No-op
    }

    override fun onError(error: FacebookException) {
        error.message?.let { view?.validationError(it) }
    }

    override fun onSuccess(result: LoginResult) {
        socialSignIn("facebook", result.accessToken.token)
    }

    override fun didTapContinueWithEmail() {
        view?.onShowRegistrationScreen()
    }

    /**
     * With a non-null token, the loader for that provider is shown and the submission is launched
     * in the scope before returning. A null token skips straight to hiding the loader and showing
     * the generic registration error.
     */
    override fun socialSignIn(type: String, token: String?) {
        token?.let {
            view?.toggleLoader(type, true)
            val job = scope.launch {
                CreateAccountSubmitLambda(
                    this@CreateAccountPresenter,
                    type,
                    token
                )
            }
            if (job != null) {
                return
            }
        }
        view?.toggleLoader(type, false)
        view?.validationError(R.string.error_register_unknown)
    }
}

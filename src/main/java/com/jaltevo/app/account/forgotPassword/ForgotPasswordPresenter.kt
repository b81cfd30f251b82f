/*
 * Checks the email against Android's EMAIL_ADDRESS pattern; if it matches, shows the loader and
 * calls AccountManager.resetPassword in a coroutine. A null result means success, and any message
 * is shown as an error after the loader is hidden. onDetachView cancels the job, so late results
 * stop reaching the view.
 */
package com.jaltevo.app.account.forgotPassword

import android.util.Patterns
import app.concurrent.futures.AppUtils
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ForgotPasswordPresenter(override var view: ForgotPasswordContract.View?) :
    ForgotPasswordContract.Presenter {


    private val job = Job()
    private val scope = AppUtils.createMainScope(job)

    override fun resetPassword(email: String) {
        val emailPattern = Patterns.EMAIL_ADDRESS

        if (!emailPattern.matcher(email).matches()) {
            view?.error(R.string.error_email)
            return
        }

        view?.toggleLoader(true)

        scope.launch {
            val errorMessage = AccountManager.resetPassword(email)
            if (errorMessage == null) {
                view?.success()
            } else {
                view?.toggleLoader(false)
                view?.error(errorMessage)
            }
        }

    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }
}

package com.jaltevo.app.account.forgotPassword

import com.jaltevo.app.ParentContract

/**
 * Pairs a presenter that takes an email to reset with a view that shows loading, success, or an
 * error as a resource id or text.
 */
interface ForgotPasswordContract {
    interface Presenter : ParentContract.Presenter<View> {
        fun resetPassword(email: String)
    }

    interface View : ParentContract.View {
        fun success()
        fun toggleLoader(visible: Boolean)
        fun error(errorRes: Int)
        fun error(error: String)
    }
}

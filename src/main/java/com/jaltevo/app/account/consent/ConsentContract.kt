/*
 * Pairs a consent screen view with its presenter, which takes the two opt-in choices and an
 * account check and answers through loader, log-state, success and error callbacks.
 */
package com.jaltevo.app.account.consent

import com.jaltevo.app.ParentContract

interface ConsentContract {

    interface View : ParentContract.View {

        fun toggleLoader(visible : Boolean)
        fun onSetLogATInternet()
        fun setLogStateViews()
        fun error(errorRes : Int)
        fun success()
        /**
         * Overloads error(Int): the other form takes a string resource id, this one a ready
         * message.
         */
        fun error(error : String)
    }

    interface Presenter : ParentContract.Presenter<View> {

        fun send(personalized : Boolean, personalizedAd : Boolean)
        fun checkIfAccountIsDestroyed()
    }
}

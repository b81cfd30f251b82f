/*
 * Pairs a View and a Presenter for the communication settings. The presenter starts in
 * onCreateView, takes each click with the wanted state and sends the choices. The view shows the
 * list, a loader, single switch changes, errors as a resource or as text, and success.
 */
package com.jaltevo.app.account.communication

import androidx.annotation.StringRes

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Communication

interface CommunicationContract {

    interface View : ParentContract.View {

        fun bind(communication: List<Communication>?)

        fun toggleLoader(visible: Boolean)

        fun toggleSwitch(slug: String, enabled: Boolean)

        fun error(@StringRes errorRes: Int)

        fun error(error: String)

        fun success()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView()

        fun clickCommunication(communication: Communication, enabled: Boolean)
        fun send()
    }

}

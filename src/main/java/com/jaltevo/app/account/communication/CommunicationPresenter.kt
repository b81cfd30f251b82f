/*
 * Holds the on/off state of the communication subscriptions and turns view actions into
 * main-thread coroutines. The fragment calls onCreateView to load, clickCommunication as switches
 * change, send to save and onDetachView on teardown. The shared state is the communications list:
 * clickCommunication and saveAstro set activated flags on it, and send copies them into a
 * slug-to-flag map.
 */
package com.jaltevo.app.account.communication

import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.network.bundle.AstroBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import communication.ActivateRtlCommunication
import communication.LoadCommunications
import communication.SaveSubscriptions

class CommunicationPresenter(override var view: CommunicationContract.View?) : CommunicationContract.Presenter {
    var communications: List<Communication>? = null
    /**
     * This is the parent of every coroutine started from the scope, so cancelling it in
     * onDetachView stops them all. Using Dispatchers.Main lets those coroutines touch the view
     * directly.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    
    override fun onCreateView() {
        scope.launch {
            LoadCommunications()
        }
    }

    override fun clickCommunication(communication: Communication, enabled: Boolean) {
        // Turning on the astro slug as a logged-in user with no astro sign first asks for a sign.
        // Every other case drops through to the flag update below.
        if (communication.slug == "nl-rtl-astro" && enabled && Session.isLoggedIn()) {//C'est l'option d'astro qui est appuy√©e
            val astroSign = Session.user?.profile?.astroSign
            if (astroSign.isNullOrBlank()) {
                // This lets the dismiss listener tell a pick from a cancel, so the switch is
                // reverted only when no sign was chosen.
                var chosenAstroSign = false
                CustomDialog()
                    .with(view as Fragment)
                    .setTitle((view as Fragment).getString(R.string.dialogAstroTitle))
                    .setText((view as Fragment).getString(R.string.dialogAstroText))
                    .setSpinnerList(AstroManager.getAstroSignsListOfName())
                    .setButton((view as Fragment).getString(R.string.dialogAstroButton), true, true) { astroSignName ->
                        chosenAstroSign = true // just to check if selected
                        saveAstro(astroSignName.toString())
                    }
                    .setDismissListener {
                        if (!chosenAstroSign) {
                            view?.toggleSwitch("nl-rtl-astro", false)
                        }
                    }
                    .show()
                // Returns early so the flag stays off until saveAstro turns it on after the server
                // call.
                return
            }
        }
        // The match is by slug, so another instance with the same slug still updates. If the list
        // is null or the slug is absent, nothing changes.
        communications?.find { it.slug == communication.slug }?.activated = enabled
    }

    private fun saveAstro(astroSignName: String) {
        // first throws if no sign has this name. The spinner's names come from
        // getAstroSignsListOfName.
        val astroSign = AstroManager.getAstroSignsList().first { it.name == astroSignName }
        val bundle = AstroBundle(AstroBundle.ProfileAstro(astroSign.key))
        scope.launch {
            ActivateRtlCommunication(bundle)
            // The flag and switch change only after ActivateRtlCommunication returns. If the job
            // is cancelled first, neither changes.
            communications?.find { it.slug == "nl-rtl-astro" }?.activated = true
            view?.toggleSwitch("nl-rtl-astro", true)
        }
    }

    override fun send() {
        // For example, a=true and b=false give {a=true, b=false}. With a repeated slug the later
        // item wins, and a null list gives an empty map.
        val newList = hashMapOf<String, Boolean>()
        communications?.forEach { newList[it.slug] = it.activated }
        // A logged-in user saves remotely behind the loader. Otherwise the map is kept in Session
        // for account creation and the screen closes at once.
        if (Session.isLoggedIn()) { // user logged en
            view?.toggleLoader(true)
            scope.launch {
                SaveSubscriptions(newList)
            }
        } else { // user en train de signin
            Session.userCreationCommunication = newList
            view?.success()
        }
    }
    
    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }
}

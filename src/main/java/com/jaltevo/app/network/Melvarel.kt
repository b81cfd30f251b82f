package com.jaltevo.app.network

import android.annotation.SuppressLint
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.loge
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.Playback
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEvent
import com.melvarel.sdk.SMEventUserLogin
import com.melvarel.sdk.SMEventUserLogout
import com.melvarel.sdk.SMEventUserRegister
import com.melvarel.sdk.SMManager
import java.util.Hashtable

/**
 * toLowerCase and capitalize at the frequency event use the device locale.
 */
@SuppressLint("DefaultLocale")
object Melvarel {

    /**
     * Shared by all events except registration; failures are logged only and never retried.
     */
    private val callback = object : SMCallback {
        override fun onError(responseCode: Int, exception: Exception?) {
            logd("--- Melvarel Error---", "code: $responseCode")
            exception?.printStackTrace()
        }

        override fun onSuccess(result: String?) {
            result?.let { logd("--- Melvarel Success ---", it) }
        }
    }

    private fun createBaseParams(): Hashtable<String, String?> {
        val params = Hashtable<String, String?>()
        params["UUID"] = Session.getUUID()
        params["TIMESTAMPING"] = System.currentTimeMillis().toString()

        return params
    }

    private fun sendEvent(params: Hashtable<String, String?>) {
        // Without Melvarel consent the event is dropped, not queued for later.
        if (DidomiManager.isMelvarelAccepted()) {
            // Base params are added last, so UUID and TIMESTAMPING overwrite any caller keys with
            // those names.
            params.putAll(createBaseParams())
            val smEvent = SMEvent(params, callback)
            SMManager.getInstance().sendSMEvent(smEvent)
        }
    }

    //Login to melvarel
    fun login() {
        SMManager.getInstance().sendSMEvent(SMEventUserLogin(createBaseParams(), callback))
    }

    //Logout from melvarel
    fun logout() {
        SMManager.getInstance().sendSMEvent(SMEventUserLogout(createBaseParams(), callback))
    }

    fun register() {
        loge("---UUID ---", createBaseParams()["UUID"] ?: "")
        // This uses its own callback so that Session.registerMelvarel runs only after a
        // successful registration.
        SMManager.getInstance().sendSMEvent(SMEventUserRegister(createBaseParams(), object : SMCallback {
            override fun onError(responseCode: Int, exception: Exception?) {
                loge("---UUID---", "code: $responseCode")
                exception?.printStackTrace()
            }

            override fun onSuccess(result: String?) {
                result?.let { loge("---UUID---", it) }
                Session.registerMelvarel()
            }
        }))
    }

    /**
     * Send melvarel event click on "about" of an emission
     */
    fun sendClickAboutEmissionEvent(programId: String) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "3"
        params["PROGRAM_ID"] = programId
        sendEvent(params)
    }

    /**
     * Send melvarel event click from  event "assist"
     */
    fun sendClickAssistEmissionEvent(programId: String) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "5"
        params["PROGRAM_ID"] = programId
        sendEvent(params)
    }

    /**
     * Send melvarel event click from  event "emission"
     */
    fun sendClickEmissionEvent(programId: String) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "2"
        params["PROGRAM_ID"] = programId
        sendEvent(params)
    }

    /**
     * Send melvarel event click from  event "participate"
     */
    fun sendClickParticipateEmissionEvent(programId: String) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "6"
        params["PROGRAM_ID"] = programId
        sendEvent(params)
    }

    /**
     * Send melvarel event contact
     */
    fun sendContactEvent(type: Contact) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = type.code
        sendEvent(params)
    }

    /**
     * Send melvarel event on change frequency
     */
    fun sendFrequencyEvent(frequency: GeoBoFrequency) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "1"
        // Upper-case enum names become capitalised words, for example NORTH becomes North.
        params["LOCAL_RADIO"] = frequency.name.toLowerCase().capitalize()
        sendEvent(params)
    }

    /**
     * Send melvarel event on playback
     */
    fun sendPlaybackEvent(playback: Playback) {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "13"
        // Hashtable rejects null values
        playback.replay?.revoId?.let { params["REPLAY_ID"] = it }
        params["STATUS"] = playback.state.toString()
        // Progress over duration as a percentage, truncated: progress 30 and duration 120 give 25.
        val duration = playback.replay?.duration ?: 0
        params["COMPLETION_RATE"] = if (duration > 0) ((playback.progress ?: 0).toFloat() / duration * 100.0F).toInt().toString() else "0"
        sendEvent(params)
    }

    /**
     * Send melvarel event player tick
     */
    fun sendPlayerTickEvent(contentId: String?, completionRate: Int?, radioName: String) {
        val params = Hashtable<String, String?>()
        params["RADIO_NAME"] = radioName
        // Tick events carry no USER_ACTION, unlike the other events.
        params["SOURCE"] = "demo_radio"
        // Optional keys are left out when null rather than stored.
        contentId?.let { params["CONTENT_ID"] = it }
        completionRate?.let { params["COMPLETION_RATE"] = it.toString() }
        sendEvent(params)
    }

    /**
     * Send melvarel event on rate the app
     */
    fun sendRateAppEvent() {
        val params = Hashtable<String, String?>()
        params["USER_ACTION"] = "4"
        sendEvent(params)
    }

    /**
     * A logged-in user counts as registered even if Melvarel registration never succeeded.
     */
    fun isRegister() = Session.isLoggedIn() || Session.isMelvarelRegistered()

}

// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): the members the app calls.
// The notice (purposes and vendors) is read from the app's assets/didomi_config.json, as the SDK's local
// configuration; the user's choice is kept in the app's SharedPreferences, so it survives a restart.
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import org.json.JSONObject

class DidomiInitializeParameters @JvmOverloads constructor(
    val apiKey: String,
    val localConfigurationPath: String? = null,
    val remoteConfigurationUrl: String? = null,
    val providerId: String? = null,
    val disableDidomiRemoteConfig: Boolean = true,
    val languageCode: String? = null,
    val noticeId: String? = null,
)

class Didomi private constructor() {

    companion object {
        private const val PREFS = "didomi_stand_in"
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }

    private var prefs: SharedPreferences? = null
    private var purposeIds: Set<String> = emptySet()
    private var vendorIds: Set<String> = emptySet()
    private var texts: Map<String, String> = emptyMap()
    private var ready = false
    private var error = false
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val errorCallbacks = mutableListOf<DidomiCallable>()
    private val listeners = mutableListOf<EventListener>()

    /**
     * Reads the notice from the local configuration; a missing or unreadable file puts the SDK in
     * error, as a failed configuration load does.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        try {
            val json = application.assets.open(parameters.localConfigurationPath ?: "didomi_config.json")
                .bufferedReader().use { JSONObject(it.readText()) }
            val app = json.getJSONObject("app")
            purposeIds = app.getJSONArray("purposes").let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }
            vendorIds = app.getJSONObject("vendors").getJSONArray("include").let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }
            texts = json.optJSONObject("texts")?.let { t -> t.keys().asSequence().associateWith { t.getString(it) } } ?: emptyMap()
            ready = true
        } catch (e: Exception) {
            error = true
        }
        // The callbacks run after the load, so that one failing is not taken for a failed load.
        val callbacks = (if (ready) readyCallbacks else errorCallbacks).toList()
        readyCallbacks.clear()
        errorCallbacks.clear()
        callbacks.forEach { it.call() }
    }

    fun isReady(): Boolean = ready

    fun isError(): Boolean = error

    /**
     * Runs at once when ready, else when initialize finishes.
     */
    fun onReady(callback: DidomiCallable) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    fun onError(callback: DidomiCallable) {
        if (error) callback.call() else errorCallbacks.add(callback)
    }

    /** A listener already added is not added twice. */
    fun addEventListener(listener: EventListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    /**
     * True until the user has made a choice.
     */
    fun shouldConsentBeCollected(): Boolean = ready && prefs?.contains("enabledPurposes") != true

    fun getRequiredPurposeIds(): Set<String> = purposeIds

    fun getRequiredVendorIds(): Set<String> = vendorIds

    fun getEnabledPurposeIds(): Set<String> = checkReady { prefs!!.getStringSet("enabledPurposes", null) ?: emptySet() }

    fun getEnabledVendorIds(): Set<String> = checkReady { prefs!!.getStringSet("enabledVendors", null) ?: emptySet() }

    fun getDisabledPurposeIds(): Set<String> = purposeIds - getEnabledPurposeIds()

    fun getDisabledVendorIds(): Set<String> = vendorIds - getEnabledVendorIds()

    /**
     * The vendor is enabled and so is every purpose of the notice that it needs.
     */
    fun getUserConsentStatusForVendorAndRequiredPurposes(vendorId: String, requiredPurposeIds: Collection<String>): Boolean =
        getEnabledVendorIds().contains(vendorId) && getEnabledPurposeIds().containsAll(requiredPurposeIds)

    fun setUserAgreeToAll(): Boolean = setUserStatus(purposeIds, vendorIds)

    fun setUserDisagreeToAll(): Boolean = setUserStatus(emptySet(), emptySet())

    /**
     * Keeps the choice and tells the listeners; false when it was already the stored choice.
     */
    fun setUserStatus(enabledPurposeIds: Set<String>, enabledVendorIds: Set<String>): Boolean = checkReady {
        val purposes = enabledPurposeIds.intersect(purposeIds)
        val vendors = enabledVendorIds.intersect(vendorIds)
        val changed = !prefs!!.contains("enabledPurposes") || purposes != getEnabledPurposeIds() || vendors != getEnabledVendorIds()
        prefs!!.edit().putStringSet("enabledPurposes", purposes).putStringSet("enabledVendors", vendors).commit()
        if (changed) listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
        changed
    }

    /**
     * With no screen of its own, the preferences view answers as a user who saves the choice
     * already stored (none yet: every purpose refused).
     */
    fun showPreferences(activity: FragmentActivity?, view: String = "purposes") {
        checkReady { }
        setUserStatus(getEnabledPurposeIds(), getEnabledVendorIds())
        listeners.toList().forEach { it.preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent()) }
    }

    fun getTranslatedText(key: String): String = texts[key] ?: key

    /**
     * The TCF string encodes the choice; this stand-in writes the enabled ids in clear.
     */
    fun getUserStatusConsentString(): String = checkReady {
        if (!prefs!!.contains("enabledPurposes")) "" else getEnabledPurposeIds().sorted().joinToString(",") + "." + getEnabledVendorIds().sorted().joinToString(",")
    }

    private fun <T> checkReady(block: () -> T): T {
        if (!ready) throw DidomiNotReadyException()
        return block()
    }
}

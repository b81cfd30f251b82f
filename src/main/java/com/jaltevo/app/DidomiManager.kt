package com.jaltevo.app

import android.app.Application
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.click.ConsentSetup
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * The app's side of the consent platform: starts the SDK, tells each vendor's SDK whether it may
 * run, and hands the SDK's events on to the screens that show consent.
 */
object DidomiManager {

    private const val MEASURE_AUDIENCE_PURPOSE_ID = "audience_measurement"
    private const val ATI_VENDOR_ID = "c:at-internet"

    /**
     * Each vendor is allowed only when its id (a string resource, as set up on the consent
     * platform) and every purpose it needs are enabled.
     */
    enum class Vendor(@StringRes private val idRes: Int, val purposeIds: List<String>) {
        GOOGLE(R.string.didomiGoogleId, listOf("cookies", "select_basic_ads", "create_ads_profile", "select_personalized_ads")),
        FIREBASE(R.string.didomiFirebaseId, listOf("cookies", MEASURE_AUDIENCE_PURPOSE_ID)),
        EVDEVIO(R.string.didomiEvdevioId, listOf(MEASURE_AUDIENCE_PURPOSE_ID)),
        MELVAREL(R.string.didomiMelvarelId, listOf("cookies", "create_content_profile")),
        OBLENO(R.string.didomiOblenoId, listOf("cookies", "select_basic_ads", "select_personalized_ads")),
        BATCH(R.string.didomiBatchId, listOf("cookies", "create_content_profile")),
        ADDAPPTR(R.string.didomiAddApptr, listOf("cookies", "select_basic_ads", "select_personalized_ads"));

        val id: String get() = application.getString(idRes)
    }

    private lateinit var application: Application

    /**
     * The callbacks of the consent screens; each does nothing unless overridden.
     */
    interface SettingsListener {
        fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
        fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
        fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
        fun onConsentChanged(event: ConsentChangedEvent) {}
    }

    private val settingsListeners = mutableListOf<SettingsListener>()

    /**
     * Set from the vendor callbacks, read when the trackers are built.
     */
    private var evdevioAccepted = false
    private var melvarelAccepted = false

    /**
     * Hands the SDK's events on to the screens that show consent.
     */
    private val eventListener = object : EventListener() {
        override fun consentChanged(event: ConsentChangedEvent) {
            settingsListeners.toList().forEach { it.onConsentChanged(event) }
        }

        override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
            settingsListeners.toList().forEach { it.preferencesClickAgreeToAll(event) }
        }

        override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
            settingsListeners.toList().forEach { it.preferencesClickDisagreeToAll(event) }
        }

        override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
            settingsListeners.toList().forEach { it.preferencesClickSaveChoices(event) }
        }
    }

    /**
     * Called from the application and again from the splash; the SDK is started once per
     * application.
     */
    fun init(application: Application) {
        if (this::application.isInitialized && this.application === application) return
        this.application = application
        Didomi.getInstance().addEventListener(eventListener)
        // Once ready, every vendor SDK is told the stored choice and follows its changes.
        Didomi.getInstance().onReady(ConsentSetup(application, 0))
        Didomi.getInstance().initialize(
            application,
            DidomiInitializeParameters(
                apiKey = application.getString(R.string.didomiId),
                localConfigurationPath = "didomi_config.json",
                noticeId = application.getString(R.string.didomiNoticeId)
            )
        )
    }

    /**
     * The callback runs once, when the SDK is ready or when it failed.
     */
    fun onReadyOrError(callable: DidomiCallable) {
        var called = false
        val once = DidomiCallable {
            if (!called) {
                called = true
                callable.call()
            }
        }
        Didomi.getInstance().onReady(once)
        Didomi.getInstance().onError(once)
    }

    fun isReady(): Boolean = Didomi.getInstance().isReady()

    fun isError(): Boolean = Didomi.getInstance().isError()

    /**
     * False while the SDK is not ready, so a failed SDK never blocks the app behind the consent
     * screen.
     */
    fun shouldConsentBeCollected(): Boolean =
        Didomi.getInstance().isReady() && Didomi.getInstance().shouldConsentBeCollected()

    fun addSettingsListener(listener: SettingsListener) {
        settingsListeners.add(listener)
    }

    fun removeSettingsListener(listener: SettingsListener) {
        settingsListeners.remove(listener)
    }

    /**
     * Gives the vendor's current state at once, then again on every consent change.
     */
    fun loadVendor(vendor: Vendor, onSuccess: () -> Any?, onFailure: () -> Any?) {
        Didomi.getInstance().onReady {
            evaluateConsent(vendor, { onSuccess() }, { onFailure() })
            Didomi.getInstance().addEventListener(DidomiManagerLoadVendorListener(vendor, { onSuccess() }, { onFailure() }))
        }
    }

    fun evaluateConsent(vendor: Vendor, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (getUserConsentStatusForVendorAndRequiredPurposes(vendor)) onSuccess() else onFailure()
    }

    fun getUserConsentStatusForVendorAndRequiredPurposes(vendor: Vendor): Boolean =
        isReady() && Didomi.getInstance().getUserConsentStatusForVendorAndRequiredPurposes(vendor.id, vendor.purposeIds)

    fun acceptEvdevio(accepted: Boolean) {
        evdevioAccepted = accepted
    }

    fun isEvdevioAccepted(): Boolean = evdevioAccepted

    fun acceptMelvarel(accepted: Boolean) {
        melvarelAccepted = accepted
    }

    fun isMelvarelAccepted(): Boolean = melvarelAccepted

    val isMeasureAudiencePurposeDisabled: Boolean
        get() = isReady() && Didomi.getInstance().getDisabledPurposeIds().contains(MEASURE_AUDIENCE_PURPOSE_ID)

    val isATIVendorDisabled: Boolean
        get() = isReady() && Didomi.getInstance().getDisabledVendorIds().contains(ATI_VENDOR_ID)

    /**
     * Null until the SDK is ready or before the user has chosen.
     */
    fun getTcString(): String? =
        if (isReady()) Didomi.getInstance().getUserStatusConsentString().ifEmpty { null } else null

    val getTranslatedNoticeContent: String
        get() = Didomi.getInstance().getTranslatedText("notice.content.notice")

    /**
     * "Accept all" of the consent screen, told to the screens like the SDK's own agree button.
     */
    fun allowAll() {
        Didomi.getInstance().setUserAgreeToAll()
        settingsListeners.toList().forEach { it.preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent()) }
    }

    /**
     * "Continue without accepting": only what needs no consent stays on.
     */
    fun onlyAllowConsentNeeded() {
        Didomi.getInstance().setUserDisagreeToAll()
    }

    fun setUserAgreeToAll(): Boolean = Didomi.getInstance().setUserAgreeToAll()

    fun setUserDisagreeToAll(): Boolean = Didomi.getInstance().setUserDisagreeToAll()

    fun openSettings() {
        Didomi.getInstance().showPreferences(null)
    }

    fun showPreference(activity: FragmentActivity) {
        Didomi.getInstance().showPreferences(activity)
    }
}

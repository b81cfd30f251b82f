/*
 * Connects the AdMob custom events to AATKit through one shared object. It turns the AdMob server
 * parameter into a config JSON object, and from that JSON it builds the AATKitConfiguration used
 * for a one-time AATKit.init. It also chooses placement names. The initialized and paused flags
 * are shared by every banner and interstitial instance, so AATKit is set up only once. Those flags
 * also make AATKit pause and resume calls alternate. Callers run createConfigJson, then
 * initializeIfNeeded, then getPlacementName, and after that pause and resume follow the activity
 * lifecycle.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.app.Application
import android.content.Context
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object AATKitAdmobAdapter {

    private const val INITIAL_RULES = "initialRules"
    private const val SHOULD_CACHE_RULES = "shouldCacheRules"
    private const val ALTERNATIVE_BUNDLE_ID = "alternativeBundleId"
    private const val SHOULD_REPORT_USING_ALTERNATIVE_BUNDLE_ID =
        "shouldReportUsingAlternativeBundleId"
    private const val USE_DEBUG_SHAKE = "useDebugShake"
    private const val PLATFORM = "platform"
    private const val TEST_ID = "testId"
    private const val PLACEMENT_NAME = "placementName"
    private const val DEFAULT_PLACEMENT_NAME_PREFIX = "Admob"
    private const val VERSION = "1.0.0"

    /**
     * Set by initializeIfNeeded and cleared by destroy, so after a destroy the next request calls
     * AATKit.init again.
     */
    private var initialized = false
    /**
     * Starts true so that resume does nothing until initialization has marked AATKit as running.
     */
    private var paused = true

    /**
     * Empty input gives {placementName: ""}, valid JSON text is parsed as the config, and any
     * other text such as "home" becomes {placementName: "home"}.
     */
    fun createConfigJson(serverParameter: String): JSONObject =
        if (serverParameter.isEmpty()) {
            JSONObject().put(PLACEMENT_NAME, "")
        } else if (isJson(serverParameter)) {
            JSONObject(serverParameter)
        } else {
            JSONObject().put(PLACEMENT_NAME, serverParameter)
        }

    fun initializeIfNeeded(configJson: JSONObject, context: Context) {
        if (initialized) {
            return
        }

        // A non-Activity context returns without setting initialized, so a later request that has
        // an Activity can still initialize.
        if (context !is Activity) {
            return
        }

        AATKit.init(createConfiguration(configJson, context))
        // AATKit is resumed right after init, which is why paused is set to false here.
        AATKit.onActivityResume(context)

        paused = false
        initialized = true
    }

    fun pause(context: Context) {
        // The paused flag stops double pauses, and a non-Activity context is ignored.
        if (!initialized || paused || context !is Activity) {
            return
        }

        AATKit.onActivityPause(context)
        paused = true
    }

    fun resume(context: Context) {
        if (!initialized || !paused || context !is Activity) {
            return
        }

        AATKit.onActivityResume(context)
        paused = false
    }

    /**
     * A missing, non-string or empty placementName falls back to the prefix joined with the size's
     * string form, so "{}" gives "Admob" plus the size.
     */
    fun getPlacementName(configJson: JSONObject, size: Any): String =
        getJSONParameter<String>(configJson, PLACEMENT_NAME).orEmpty()
            .ifEmpty { DEFAULT_PLACEMENT_NAME_PREFIX + size }

    /**
     * The AATKit library version, which is separate from the adapter's own VERSION returned by
     * getVersion.
     */
    val sdkVersion: String
        get() = AATKit.getVersion()

    fun destroy() {
        initialized = false
    }

    private fun createConfiguration(configJson: JSONObject, activity: Activity): AATKitConfiguration {
        return AATKitConfiguration(activity.applicationContext as Application).apply {
            // Each setter runs only when the key exists with the matching JSON type, otherwise
            // AATKitConfiguration keeps its own value. A quoted "123" for testId is a String, so
            // the Int lookup returns null and the setting is skipped.
            getJSONParameter<Int>(configJson, TEST_ID)?.let {
                setTestModeAccountId(it)
            }
            getJSONParameter<String>(configJson, INITIAL_RULES)?.let {
                setInitialRules(it)
            }
            getJSONParameter<Boolean>(configJson, SHOULD_CACHE_RULES)?.let {
                setShouldCacheRules(it)
            }
            getJSONParameter<String>(configJson, ALTERNATIVE_BUNDLE_ID)?.let {
                setAlternativeBundleId(it)
            }
            getJSONParameter<Boolean>(configJson, SHOULD_REPORT_USING_ALTERNATIVE_BUNDLE_ID)?.let {
                setShouldReportUsingAlternativeBundleId(it)
            }
            getJSONParameter<Boolean>(configJson, USE_DEBUG_SHAKE)?.let {
                setUseDebugShake(it)
            }
            getJSONParameter<String>(configJson, PLATFORM)?.let {
                setPlatform(getPlatform(it))
            }
        }
    }

    /**
     * Parses the whole string once just to test it, and createConfigJson then parses it a second
     * time.
     */
    private fun isJson(content: String): Boolean {
        return try {
            JSONObject(content)
            true
        } catch (e: JSONException) {
            false
        }
    }

    fun getVersion(): String {
        return VERSION
    }

    /**
     * The match ignores case, so "HUAWEI" selects HUAWEI, and any unrecognized string gives
     * ANDROID.
     */
    private fun getPlatform(stringValue: String): AATKitConfiguration.Platform {
        when (stringValue.lowercase(Locale.ROOT)) {
            "android" -> return AATKitConfiguration.Platform.ANDROID
            "huawei" -> return AATKitConfiguration.Platform.HUAWEI
        }

        return AATKitConfiguration.Platform.ANDROID
    }

    private inline fun <reified T : Any> getJSONParameter(
        jsonObject: JSONObject,
        key: String
    ): T? {
        var parameter: T? = null
        // The reified type check lets one helper serve the Int, String and Boolean lookups without
        // a cast exception.
        if (jsonObject.has(key) && jsonObject.get(key) is T) {
            parameter = jsonObject.get(key) as T
        }
        return parameter
    }
}

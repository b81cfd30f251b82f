/*
 * Provides app settings from Firebase Remote Config, which carries them as one JSON string under
 * the key "SwitchConfig". get() parses that string with Gson into the nested Config classes and
 * caches the first non-null result, so later fetches do not change what get() returns in this
 * process. The bundled XML defaults are registered when the object is first used. The fetch
 * methods download new values and then activate them, while fetchAndActivate reports its result to
 * a listener tied to an activity.
 */
package com.jaltevo.app.network.remoteconfig

import android.app.Activity
import com.jaltevo.app.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

object RemoteConfig {

    /**
     * Field names come from the JSON keys in the SerializedName annotations, not from the Kotlin
     * property names.
     */
    data class Config(
        @SerializedName("config_qect_duration")
        val qectDuration: Int,

        @SerializedName("config_interstitial_timeout")
        val interstitialTimeout: Int,

        @SerializedName("config_after_how_many_times_display_login")
        val displayLoginAfterNTimes: Int,

        @SerializedName("config_minimum_rating")
        val minimumRating: Float,

        @SerializedName("config_images")
        val image: Images,
        @SerializedName("config_timeline_webservice_url")
        val timelineBaseUrl: String,
        @SerializedName("config_linktree")
        val linktree: Linktree,
        @SerializedName("config_onboarding")
        val onboarding: Onboarding,
        @SerializedName("config_bubbles_images")
        val bubblesImages: List<String>,
        @SerializedName("config_ads_capping_seconds")
        val adsCappingSeconds: Int = 180,
    )

    data class Images(
        @SerializedName("clockImageUrl")
        val clockImageUrl: String,
        @SerializedName("accountValidationImageUrl")
        val accountValidationImageUrl: String,
    )

    data class Linktree(
        @SerializedName("facebook")
        val facebookId: String,
        @SerializedName("facebookPageId")
        val facebookPageId: String,
        @SerializedName("instagram")
        val instagramId: String,
        @SerializedName("whatsapp")
        val whatsappId: String,
        @SerializedName("video")
        val videoUrl: String,
    )

    //Onboarding

    data class Onboarding (
        @SerializedName("steps")
        val steps : List<Steps>,

        @SerializedName("steps_musicales")
        val stepsMusicales : List<Steps>
    )

    data class Steps(

        @SerializedName("type")
        val pageType: String,

        @SerializedName("descLabel")
        val descLabel: String,

        @SerializedName("buttonLabel")
        val buttonLabel: String,

        @SerializedName("pageNumber")
        val pageNumber: Int
    )


    /**
     * Stays null until a parse succeeds, so a failed or null parse is retried on the next get().
     */
    private var cachedConfig: Config? = null

    /**
     * Runs on first access to the object, so the defaults are in place before any fetch or get()
     * call.
     */
    init {
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * activate() runs on every completion, including a failed fetch, and applies whatever was last
     * fetched.
     */
    fun fetch(): Task<Void> = Firebase.remoteConfig.fetch().addOnCompleteListener { Firebase.remoteConfig.activate() }

    fun fetchAndActivate(activity: Activity, listener: OnCompleteListener<Boolean>): Task<Boolean> =
        Firebase.remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity, listener)

    fun get(): Config? =
        cachedConfig ?: parseConfig(Firebase.remoteConfig["SwitchConfig"].asString())
            .also { cachedConfig = it }

    private fun parseConfig(json: String): Config? {
        val tree = Gson().fromJson(json, JsonElement::class.java)
        // Gson does not apply Kotlin default arguments, so a missing capping value would read as
        // 0. The value 180 is written into the tree instead, matching the default in Config.
        if (tree != null && tree.isJsonObject && !tree.asJsonObject.has("config_ads_capping_seconds")) {
            tree.asJsonObject.addProperty("config_ads_capping_seconds", 180)
        }
        return Gson().fromJson(tree, Config::class.java)
    }

    /**
     * Same as fetch(), but passes minimumFetchIntervalInSeconds to Firebase as the minimum time
     * between fetches.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> =
        Firebase.remoteConfig.fetch(minimumFetchIntervalInSeconds)
            .addOnCompleteListener {
                Firebase.remoteConfig.activate()
            }
}

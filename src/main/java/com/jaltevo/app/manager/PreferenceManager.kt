/*
 * Keeps the app's small settings, flags, counters, tokens and cached JSON in one private
 * SharedPreferences file, each value reached through a getter/setter pair or a read property with
 * a save function. Every write opens its own editor and calls apply(), which updates the in-memory
 * map at once and writes to disk later, so a read right after a write sees the new value. Dates
 * are stored either as epoch milliseconds or as strings written with formatToFullServerDate and
 * read back with toDate, so those two extensions must agree on the format. Lists travel as JSON
 * through toJson and toListOf, and some keys are built per radio by joining a slug with a fixed
 * prefix or suffix.
 */
package com.jaltevo.app.manager

import android.content.Context
import android.content.SharedPreferences
import com.jaltevo.app.extension.formatToFullServerDate
import com.jaltevo.app.extension.toDate
import com.jaltevo.app.extension.toJson
import com.jaltevo.app.extension.toListOf
import com.jaltevo.app.mobile.Content
import java.util.Date

/**
 * Each instance opens the same named file from the given context, so several instances read and
 * write the same values.
 */
class PreferenceManager(context: Context) {

    /**
     * Has no backing field; it reads the key on every access, so it works even though it is
     * declared before the preferences field it uses.
     */
    var deviceId: String?
        get() = preferences.getString(keyDeviceId, null)
        set(value) = preferences.edit().putString(keyDeviceId, value).apply()

    /**
     * These strings are the names on disk; renaming one makes earlier saved values unreachable,
     * because nothing here migrates old keys.
     */
    companion object {
        private const val contentFollowListKey = "contentFollowListKey"
        private const val isOnboardingFinishedKey = "isOnboardingFinishedKey"
        private const val displayLightLoginKey = "displayLightLoginKey"
        private const val applicationInstallDateKey = "applicationInstallDateKey"
        private const val isAudioPermanentlyDeclinedKey = "isAudioPermanentlyDeclinedKey"
        private const val preprodToolsRemoveAds = "preprodToolsRemoveAds"
        private const val preprodToolsDLDeletedIn10Min = "preprodToolsDLDeletedIn10Min"
        private const val preprodToolsDLExpiredIn5Min = "preprodToolsDLExpiredIn5Min"
        private const val keyUiMode = "keyUiMode"
        private const val keyRefreshToken = "refresh_token_rtl_connect"
        private const val keyDeviceId = "Device.Id.key"
        private const val keyVisitorModeATI = "visitorModeKey"
        private const val applicationIsRunning = "applicationIsRunning"
        private const val isAutoPlayEnabledKey = "isAutoPlayEnabledKey"
        private const val keyJsonLocalAlarm = "json_local_alarm"
        private const val isAllUserInfoInformedKey = "isAllUserInfoInformedKey"
        private const val keyTokenJWTServer = "token_JWT_server"
        private const val wazeNavBarVisibility = "waze.navbar.visibility.key"
        private const val wazeNavBarIntegration = "waze.navbar.integration.key"
        private const val wazeNavBarAlways = "waze.navbar.always.key"
        private const val keyJsonContent = "json_content"
        private const val jsonContentSubscribedKey = "AAjsonContentSubscribedKey"
        private const val jsonDateContentSubscribedKey = "AAjsonDateContentSubscribedKey"
        private const val keyEvdevioGdprAccepted = "evdevioGdprConsent"
        private const val jsonMelvarelRegisteredKey = "jsonMelvarelRegisteredKey"
        private const val keyMelvarelGdprAccepted = "melvarelGdprConsent"
        private const val navigatingNotificationByDeepLinkKey = "deeplink.navigation.key"
        private const val keyJsonSelectedFrequency = "jsonFrequencySelectedKey"
        private const val keySmartAudioCustomSegments = "Smart.Audio.Custom.Segments.key"
        // Stored as a Long under this key through lastOblenoDateInMs.
        private const val keyLastOblenoDate = "lastOblenoDate"

        // Content localPlayback
        private const val keyJsonLocalPlayback = "json_local_playback"
        // Written only by saveJsonLocalPlaybackNoReplay; clearLocalPlayback does not remove it.
        private const val keyJsonLocalPlaybackNoReplay = "json_local_playback_no_replay"
        private const val keyJsonLastDatePlayback = "json_last_date_playback"

        // Content local favorite
        private const val keyJsonLocalFavorite = "json.local.favorite"
        // Holds the string form of the date, not JSON, despite the key name.
        private const val keyJsonLocalLastDateFavorite = "json.last.date.favorite"

        /// Automatic LiveRadio param
        private const val keyAutomaticLiveRadioSlug = "automaticLiveRadioSlug"

        // String to set prefix for radio program today
        private const val keyPrefixJsonProgramToday = "json_program_today_"

        // String to set prefix for radio program today fetch date
        private const val keyPrefixDateProgramTodayFetch = "date_program_today_fetch_"

        private val defaultUiMode = UiMode.Light
        // Public read of the private default, used both as the getInt default and as the fallback
        // when a stored ordinal is invalid.
        val uiModeDefault get() : UiMode = defaultUiMode

        private const val keyJsonLocalDownload = "json_local_download"

        private const val shouldShowRatingKey = "shouldShowRatingKey"
        private const val shouldNotTriggerKey = "shouldNotTriggerKey"
        private const val lastRatingTriggerDateKey = "lastRatingTriggerDateKey"
        private const val lastConnectedUserKey = "lastConnectedUserKey"
        private const val podcastListeningCounterKey = "podcastListeningCounterKey"
        private const val prefContentFollowCounterKey = "contentFollowCounter"

        // Configuration fetch date
        private const val KEY_DATE_CONFIGURATION_FETCH = "date_configuration_fetch"
        private const val KEY_JSON_CONFIGURATION = "json_configuration"

        private const val KEY_DATE_RADIOS_FETCH = "date_radios_fetch"
        private const val KEY_DATE_SCHEDULE_FETCH = "date_schedule_fetch"
        private const val KEY_JSON_RADIOS = "json_radios"
        private const val KEY_JSON_SCHEDULE = "json_schedule"
        private const val KEY_DATE_PEOPLE_FETCH = "date_people_fetch"
        private const val KEY_JSON_PEOPLE = "json_people"
        private const val KEY_DATE_EXPLORER_FETCH = "date_explorer_fetch"
        private const val KEY_JSON_EXPLORER = "json_explorer"
        private const val KEY_DATE_CONTENT_FETCH = "date_content_fetch"
        private const val KEY_JSON_USER = "jsonUserKey"
    }

    /**
     * The only store every accessor goes through; MODE_PRIVATE keeps the file to this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "switch2020",
        Context.MODE_PRIVATE
    )

    // UiMode
    var uiMode : UiMode
        get() = try {
            // The mode is saved as the enum ordinal, so reordering or inserting UiMode entries
            // changes what old saved numbers mean. With no value saved, the default's ordinal
            // comes back: Light is ordinal 1, and values()[1] is Light.
            UiMode.values()[preferences.getInt(keyUiMode, defaultUiMode.ordinal)]
        } catch (exception : Exception) {
            // A saved ordinal outside the entries, for example 5 with three entries, throws an
            // index exception and lands here, giving Light.
            defaultUiMode
        }
        set(value) = preferences.edit().putInt(keyUiMode, value.ordinal).apply()

    // Json
    val jsonLocalPlayback: String? get() = preferences.getString(keyJsonLocalPlayback, null)
    val jsonLocalPlaybackNoReplay: String? get() = preferences.getString(keyJsonLocalPlaybackNoReplay, null)

    // Date
    val lastPlaybackFetchDate: Date? get() {
        val dateAsString = preferences.getString(keyJsonLastDatePlayback, null)
        // Null when nothing was saved or when saveLastPlaybackFetchDate was given null, since
        // putString with null removes the key.
        return dateAsString?.toDate()
    }

    /**
     * Same scheme as lastPlaybackFetchDate, written by saveLastFavoriteFetchDate.
     */
    val lastFavoriteFetchDate: Date? get() {
        val dateAsString = preferences.getString(keyJsonLocalLastDateFavorite, null)
        return dateAsString?.toDate()
    }

    // First install date
    var applicationInstallDate: Long
        get() {
            // -1 marks "never stored"; the first read stores the current time, so the install date
            // is fixed by whichever read comes first, not by the actual install, unless the setter
            // is called before that.
            var date = preferences.getLong(applicationInstallDateKey, -1L)
            if (date == -1L) {
                date = System.currentTimeMillis()
                // Writing here means later reads return the same number instead of a new current
                // time.
                preferences.edit().putLong(applicationInstallDateKey, date).apply()
            }
            return date
        }
        set(value) = preferences.edit().putLong(applicationInstallDateKey, value).apply()

    var visitorModeATI: String?
        get() = preferences.getString(keyVisitorModeATI, null)
        set(value) = preferences.edit().putString(keyVisitorModeATI, value).apply()

    /**
     * Deserialises on every read, so changes to the returned list stay in memory until passed to
     * saveContentFollowList. An empty list is returned only when toListOf yields null.
     */
    val contentFollowList: MutableList<Content>
        get() = preferences.getString(contentFollowListKey, "")?.toListOf(Content::class.java) ?: mutableListOf()

    /**
     * Replaces the whole stored list with the JSON of the given one; there is no merge with what
     * was stored.
     */
    fun saveContentFollowList(contentFollowedList: MutableList<Content>) =
        preferences.edit().putString(contentFollowListKey, contentFollowedList.toJson()).apply()

    /**
     * Read side of the running flag; false until isApplicationRunning(Boolean) writes it.
     */
    val isApplicationRunning: Boolean
        get() = preferences.getBoolean(applicationIsRunning, false)

    /**
     * Same name as the property but this overload writes the flag.
     */
    fun isApplicationRunning(isRunning: Boolean) =
        preferences.edit().putBoolean(applicationIsRunning, isRunning).apply()

    // General Prefs
    var isOnboardingFinished: Boolean
        get() = preferences.getBoolean(isOnboardingFinishedKey, false)
        set(isFinished) = preferences.edit().putBoolean(isOnboardingFinishedKey, isFinished).apply()

    /**
     * Defaults to the install date, so before any trigger is saved the gap since the last trigger
     * equals the time since install. Reading it can also store the install date as a side effect
     * of applicationInstallDate.
     */
    var lastRatingTriggerDate: Long
        get() {
            // Read first so the default below is a real time rather than -1.
            val appInstallDate = applicationInstallDate
            return preferences.getLong(lastRatingTriggerDateKey, appInstallDate)
        }
        set(value) = preferences.edit().putLong(lastRatingTriggerDateKey, value).apply()

    /**
     * Plain stored integers with default 0; the callers read, change and write back, so two quick
     * updates from different places can overwrite each other.
     */
    var contentFollowCounter: Int
        get() = preferences.getInt(prefContentFollowCounterKey, 0)
        set(value) = preferences.edit().putInt(prefContentFollowCounterKey, value).apply()

    var timesBeforeDisplayingLightLogin: Int
        get() = preferences.getInt(displayLightLoginKey, 0)
        set(numberOfTimes) = preferences.edit().putInt(displayLightLoginKey, numberOfTimes).apply()

    var podcastListeningCounter: Long
        get() = preferences.getLong(podcastListeningCounterKey, 0L)
        set(value) = preferences.edit().putLong(podcastListeningCounterKey, value).apply()

    /// Automatic LiveRadio param
    var automaticLiveRadioSlug: String?
        get() = preferences.getString(keyAutomaticLiveRadioSlug, null)
        set(value) = preferences.edit().putString(keyAutomaticLiveRadioSlug, value).apply()

    var isAudioPermanentlyDeclined: Boolean
        get() = preferences.getBoolean(isAudioPermanentlyDeclinedKey, false)
        set(isDeclined) = preferences.edit().putBoolean(isAudioPermanentlyDeclinedKey, isDeclined).apply()

    var shouldShowRating: Boolean
        get() = preferences.getBoolean(shouldShowRatingKey, false)
        set(value) = preferences.edit().putBoolean(shouldShowRatingKey, value).apply()

    var shouldNotTrigger: Boolean
        get() = preferences.getBoolean(shouldNotTriggerKey, false)
        set(value) = preferences.edit().putBoolean(shouldNotTriggerKey, value).apply()

    var lastConnectedUserId: String?
        get() = preferences.getString(lastConnectedUserKey, null)
        set(value) = preferences.edit().putString(lastConnectedUserKey, value).apply()

    /**
     * -1 means no date has been saved.
     */
    var lastOblenoDateInMs: Long
        get() = preferences.getLong(keyLastOblenoDate, -1L)
        set(value) = preferences.edit().putLong(keyLastOblenoDate, value).apply()

    // DEBUG
    var isRemoveAdsOn: Boolean
        get() = preferences.getBoolean(preprodToolsRemoveAds, false)
        set(isRemoved) = preferences.edit().putBoolean(preprodToolsRemoveAds, isRemoved).apply()

    /**
     * Debug switches, all false until set.
     */
    var isDeleteDownloadIn10MinOn: Boolean
        get() = preferences.getBoolean(preprodToolsDLDeletedIn10Min, false)
        set(isDeleted) = preferences.edit().putBoolean(preprodToolsDLDeletedIn10Min, isDeleted).apply()

    var isExpireDownloadIn5MinOn: Boolean
        get() = preferences.getBoolean(preprodToolsDLExpiredIn5Min, false)
        set(isExpired) = preferences.edit().putBoolean(preprodToolsDLExpiredIn5Min, isExpired).apply()
    // DEBUG

    /// Radios
    fun getDateVerticaleFetch(slugRadio: String): Long {
        // Suffix built locally and repeated in saveDateVerticaleFetch; both copies must stay
        // equal. For slug "abc" the key is "abc_date_verticale_fetch". Returns -1 when never
        // fetched.
        val keyPrefixDateVerticaleFetch = "_date_verticale_fetch"
        return preferences.getLong(slugRadio + keyPrefixDateVerticaleFetch, -1L)
    }

    /**
     * Prefix comes first here, unlike the verticale keys: slug "abc" gives
     * "date_program_today_fetch_abc". Returns -1 when never saved.
     */
    fun getDateProgramTodayFetch(radioSlug: String): Long {
        return preferences.getLong(keyPrefixDateProgramTodayFetch + radioSlug, -1L)
    }

    /**
     * Must use the same suffix as getDateVerticaleFetch or the read finds nothing.
     */
    fun saveDateVerticaleFetch(slugRadio: String, dateFetch: Long) {
        val keyPrefixDateVerticaleFetch = "_date_verticale_fetch"
        preferences.edit().putLong(slugRadio + keyPrefixDateVerticaleFetch, dateFetch).apply()
    }

    fun saveDateProgramTodayFetch(radioSlug: String, dateFetch: Long) {
        preferences.edit().putLong(keyPrefixDateProgramTodayFetch + radioSlug, dateFetch).apply()
    }

    /**
     * The suffix is repeated in saveJsonVerticale; for slug "abc" the key is "abc_json_verticale".
     * Null when nothing cached.
     */
    fun getJsonVerticale(slugRadio: String): String? {
        val keyPrefixJsonVerticaleSection = "_json_verticale"
        return preferences.getString(slugRadio + keyPrefixJsonVerticaleSection, null)
    }

    /**
     * Key is keyPrefixJsonProgramToday followed by the slug; null when nothing cached for that
     * radio.
     */
    fun getJsonProgramToday(radioSlug: String): String? {
        return preferences.getString(keyPrefixJsonProgramToday + radioSlug, null)
    }

    fun saveJsonVerticale(slugRadio: String, jsonSection: String) {
        val keyPrefixJsonVerticaleSection = "_json_verticale"
        preferences.edit().putString(slugRadio + keyPrefixJsonVerticaleSection, jsonSection).apply()
    }

    fun saveJsonProgramToday(radioSlug: String, jsonProgram: String) {
        preferences.edit().putString(keyPrefixJsonProgramToday + radioSlug, jsonProgram).apply()
    }

    /**
     * The key is a literal shared with saveThematicsSubscribedSlugList; a fresh list is decoded on
     * each read.
     */
    val thematicsSubscribedSlugList: MutableList<String>
        get() = preferences.getString("jsonThematicSubscribedKey", "")?.toListOf(String::class.java) ?: mutableListOf()

    /**
     * Overwrites the full list; saving an empty list stores its JSON, not a removal.
     */
    fun saveThematicsSubscribedSlugList(thematicsSubscribedSlugList: List<String>) {
        val jsonThematicsString = thematicsSubscribedSlugList.toJson()
        preferences.edit().putString("jsonThematicSubscribedKey", jsonThematicsString).apply()
    }

    /**
     * Defaults to true, unlike most flags here, so autoplay is on until turned off.
     */
    var isAutoPlayEnabled
        get() = preferences.getBoolean(isAutoPlayEnabledKey, true)
        set(isEnabled) = preferences.edit().putBoolean(isAutoPlayEnabledKey, isEnabled).apply()

    val jsonLocalAlarm: String? get() = preferences.getString(keyJsonLocalAlarm, null)
    fun saveJsonLocalAlarm(jsonLocalAlarm: String) =
        preferences.edit().putString(keyJsonLocalAlarm, jsonLocalAlarm).apply()

    // User Info
    var isAllUserInfoInformed: Boolean
        get() = preferences.getBoolean(isAllUserInfoInformedKey, false)
        set(isInformed) = preferences.edit().putBoolean(isAllUserInfoInformedKey, isInformed).apply()

    /**
     * Kept as plain strings under their keys; setting null removes the key.
     */
    var token: String?
        get() = preferences.getString(keyTokenJWTServer, null)
        set(value) = preferences.edit().putString(keyTokenJWTServer, value).apply()

    var refreshToken: String?
        get() = preferences.getString(keyRefreshToken, null)
        set(value) = preferences.edit().putString(keyRefreshToken, value).apply()

    // Waze
    var shouldShowWazeNavBar: Boolean
        get() = preferences.getBoolean(wazeNavBarVisibility, false)
        set(value) = preferences.edit().putBoolean(wazeNavBarVisibility, value).apply()

    /**
     * Also defaults to true; the other two nav bar flags default to false.
     */
    var isWazeIntegEnabled: Boolean
        get() = preferences.getBoolean(wazeNavBarIntegration, true)
        set(value) = preferences.edit().putBoolean(wazeNavBarIntegration, value).apply()

    var isWazeNavBarEnabled: Boolean
        get() = preferences.getBoolean(wazeNavBarAlways, false)
        set(value) = preferences.edit().putBoolean(wazeNavBarAlways, value).apply()

    // Content
    var jsonContent: String?
        get() = preferences.getString(keyJsonContent, null)
        set(value) = preferences.edit().putString(keyJsonContent, value).apply()

    var jsonContentSubscribed: String?
        get() = preferences.getString(jsonContentSubscribedKey, null)
        set(value) = preferences.edit().putString(jsonContentSubscribedKey, value).apply()

    /**
     * -1 when no date has been saved for the subscribed content.
     */
    var jsonDateContentSubscribed: Long
        get() = preferences.getLong(jsonDateContentSubscribedKey, -1L)
        set(value) = preferences.edit().putLong(jsonDateContentSubscribedKey, value).apply()

    // EvdeVio
    var isEvdevioGdprAccepted: Boolean
        get() = preferences.getBoolean(keyEvdevioGdprAccepted, false)
        set(value) = preferences.edit().putBoolean(keyEvdevioGdprAccepted, value).apply()

    /**
     * -1 means the configuration has never been fetched; it pairs with jsonConfiguration.
     */
    var dateConfigurationFetch: Long
        get() = preferences.getLong(KEY_DATE_CONFIGURATION_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_CONFIGURATION_FETCH, value).apply()

    var jsonConfiguration: String?
        get() = preferences.getString(KEY_JSON_CONFIGURATION, null)
        set(value) = preferences.edit().putString(KEY_JSON_CONFIGURATION, value).apply()

    var melvarelRegistered: Boolean
        get() = preferences.getBoolean(jsonMelvarelRegisteredKey, false)
        set(value) = preferences.edit().putBoolean(jsonMelvarelRegisteredKey, value).apply()

    var isMelvarelGdprAccepted: Boolean
        get() = preferences.getBoolean(keyMelvarelGdprAccepted, false)
        set(value) = preferences.edit().putBoolean(keyMelvarelGdprAccepted, value).apply()

    // Deep Link
    var isNavigatingByDeepLink: Boolean
        get() = preferences.getBoolean(navigatingNotificationByDeepLinkKey, false)
        set(value) = preferences.edit().putBoolean(navigatingNotificationByDeepLinkKey, value).apply()

    // Date
    var dateRadiosFetch: Long
        get() = preferences.getLong(KEY_DATE_RADIOS_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_RADIOS_FETCH, value).apply()

    /**
     * Like the other date*Fetch values, -1 until a fetch time is saved.
     */
    var dateScheduleFetch: Long
        get() = preferences.getLong(KEY_DATE_SCHEDULE_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_SCHEDULE_FETCH, value).apply()

    // Json
    var jsonRadios: String?
        get() = preferences.getString(KEY_JSON_RADIOS, null)
        set(value) = preferences.edit().putString(KEY_JSON_RADIOS, value).apply()

    var jsonSchedule: String?
        get() = preferences.getString(KEY_JSON_SCHEDULE, null)
        set(value) = preferences.edit().putString(KEY_JSON_SCHEDULE, value).apply()

    // people
    var datePeopleFetch: Long
        get() = preferences.getLong(KEY_DATE_PEOPLE_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_PEOPLE_FETCH, value).apply()

    var jsonPeople: String?
        get() = preferences.getString(KEY_JSON_PEOPLE, null)
        set(value) = preferences.edit().putString(KEY_JSON_PEOPLE, value).apply()

    // explorer
    var dateExplorerFetch: Long
        get() = preferences.getLong(KEY_DATE_EXPLORER_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_EXPLORER_FETCH, value).apply()

    var jsonExplorer: String?
        get() = preferences.getString(KEY_JSON_EXPLORER, null)
        set(value) = preferences.edit().putString(KEY_JSON_EXPLORER, value).apply()

    // contents
    var dateContentFetch: Long
        get() = preferences.getLong(KEY_DATE_CONTENT_FETCH, -1L)
        set(value) = preferences.edit().putLong(KEY_DATE_CONTENT_FETCH, value).apply()

    var jsonUser: String?
        get() = preferences.getString(KEY_JSON_USER, null)
        set(value) = preferences.edit().putString(KEY_JSON_USER, value).apply()

    // Download
    val jsonLocalDownload: String? get() = preferences.getString(keyJsonLocalDownload, null)
    /**
     * Overwrites the stored download JSON as a whole; jsonLocalDownload gives null until the first
     * save.
     */
    fun saveJsonLocalDownload(jsonLocalDownload: String) = preferences.edit().putString(keyJsonLocalDownload, jsonLocalDownload).apply()


    // Local playback
    fun saveLastPlaybackFetchDate(date: Date?) =
        preferences.edit().putString(keyJsonLastDatePlayback, date?.formatToFullServerDate()).apply()
    /**
     * Passing null removes the key, so lastFavoriteFetchDate then returns null.
     */
    fun saveLastFavoriteFetchDate(date: Date?) =
        preferences.edit().putString(keyJsonLocalLastDateFavorite, date?.formatToFullServerDate()).apply()
    fun saveJsonLocalPlayback(jsonLocalPlayback: String) =
        preferences.edit().putString(keyJsonLocalPlayback, jsonLocalPlayback).apply()
    fun saveJsonLocalPlaybackNoReplay(jsonLocalPlaybackNoReplay: String) =
        preferences.edit().putString(keyJsonLocalPlaybackNoReplay, jsonLocalPlaybackNoReplay).apply()
    val jsonLocalFavorite: String? get() =
        preferences.getString(keyJsonLocalFavorite, null)
    fun saveJsonLocalFavorite(jsonLocalFavorite: String) =
        preferences.edit().putString(keyJsonLocalFavorite, jsonLocalFavorite).apply()

    /**
     * Removes only the playback JSON; the no-replay JSON and the last playback date stay.
     */
    fun clearLocalPlayback() = preferences.edit().remove(keyJsonLocalPlayback).apply()
    /**
     * Removes only the favorites JSON; the last favorite date stays.
     */
    fun clearLocalFavorites() = preferences.edit().remove(keyJsonLocalFavorite).apply()

    // Selected frequency
    fun saveJsonSelectedFrequency(radioSlug: String, jsonSelectedFrequency: String?) = preferences.edit().putString(radioSlug + keyJsonSelectedFrequency, jsonSelectedFrequency).apply()

    /**
     * Key is the slug followed by keyJsonSelectedFrequency, as in saveJsonSelectedFrequency, where
     * null removes the value for that radio. For smartAudioCustomSegments below, an empty list is
     * stored as null, which removes the key, so the getter then returns emptyList().
     */
    fun getJsonSelectedFrequency(radioSlug: String): String? = preferences.getString(radioSlug + keyJsonSelectedFrequency, null)

    // Smart Audio
    var smartAudioCustomSegments: List<String>
        get() = preferences.getString(keySmartAudioCustomSegments, null)?.toListOf(String::class.java) ?: emptyList()
        set(value) = preferences.edit().putString(keySmartAudioCustomSegments, if (value.isNotEmpty()) value.toJson() else null).apply()

    /**
     * Only the ordinal is saved by uiMode; uiModeSystem is not written to preferences.
     */
    enum class UiMode(val uiModeSystem: Int) {
        // Ordinal 0; the order of these entries fixes the numbers saved on disk.
        Dark(2),
        Light(1),
        FollowSystem(-1)
    }
}

/*
 * Decides when the app may ask the user for a rating. Each app event (alarm created, content
 * followed, local frequency changed, a podcast listening tick) first calls
 * checkTriggeringAvailable and then, unless a quiet period is active, sets the shouldShowRating
 * flag once its own threshold is met. Callers then use shouldShowRating to run a prompt action
 * when enough time has passed since lastRatingTriggerDate. Showing a prompt starts a quiet period.
 * Counters, flags and dates live in PreferenceManager. Preprod uses shorter thresholds and delays.
 */
package com.jaltevo.app.manager

import com.jaltevo.app.Configuration
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS

class RatingManager private constructor() {

    /**
     * Shared by every method: holds the flags, counters, followed contents and
     * lastRatingTriggerDate.
     */
    private val preferences: PreferenceManager = PreferenceManager(SwitchApplication.get())
    /**
     * Listening time counted in this object only, not yet added to the counter in preferences.
     */
    private var pendingListeningMillis: Long = 0L

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so only one instance is created.
         */
        private val instance: Lazy<RatingManager> = lazy { RatingManager() }

        fun getInstance(): RatingManager = instance.value

        val isPreprod: Boolean = Configuration.networkEnvironment is NetworkManager.Env.Preprod
        /**
         * 30 seconds, which is 30,000 ms.
         */
        private val minListeningMillis: Long = MILLISECONDS.convert(30, SECONDS)
        private val contentFollowThreshold: Int = if (isPreprod) 2 else 4
        /**
         * 30 minutes is 1,800,000 ms in production; in preprod, 1 minute is 60,000 ms.
         */
        private val podcastListeningThreshold: Long = MILLISECONDS.convert(if (isPreprod) 1 else 30, MINUTES)
        /**
         * 31 days is 2,678,400,000 ms; in preprod, 2 minutes is 120,000 ms.
         */
        private val ratingTriggerDelay: Long = MILLISECONDS.convert(if (isPreprod) 2 else 31, if (isPreprod) MINUTES else DAYS)
        /**
         * 60 days is 5,184,000,000 ms; in preprod, 4 minutes is 240,000 ms.
         */
        private val notTriggerDelay: Long = MILLISECONDS.convert(if (isPreprod) 4 else 60, if (!isPreprod) DAYS else MINUTES)
    }

    /**
     * Ends the quiet period once notTriggerDelay has passed since the last trigger. It resets
     * lastRatingTriggerDate to now, so ratingTriggerDelay then counts from the end of the quiet
     * period.
     */
    fun checkTriggeringAvailable() {
        logd(tag = "RatingManager", text = "checkTriggeringAvailable")

        val now = System.currentTimeMillis()
        val futureDate = preferences.lastRatingTriggerDate + notTriggerDelay
        if (preferences.shouldNotTrigger && now >= futureDate) {
            preferences.lastRatingTriggerDate = now
            preferences.shouldNotTrigger = false
            logd(tag = "RatingManager", text = "shouldNotTrigger ENDED")
        }
    }

    fun alarmCreated() {
        checkTriggeringAvailable()
        if (!preferences.shouldNotTrigger) {
            logd(tag = "RatingManager", text = "AlarmCreated triggered => shouldShowRating")
            preferences.shouldShowRating = true
        }
    }

    fun contentFollowed(content: Content) {
        checkTriggeringAvailable()
        if (!preferences.shouldNotTrigger) {
            val contentFollowList = preferences.contentFollowList
            // A content whose id is already in the list is ignored, so following the same content
            // twice counts once.
            if (contentFollowList.firstOrNull { it.id == content.id } == null) {
                contentFollowList.add(content)
                preferences.contentFollowCounter += 1
                logd(tag = "RatingManager", text = "ContentFollowed increments")

                // In production the fourth distinct follow reaches the threshold of 4; the list
                // and counter are reset and the flag is set.
                if (preferences.contentFollowCounter >= contentFollowThreshold) {
                    contentFollowList.clear()
                    preferences.saveContentFollowList(contentFollowList)
                    preferences.contentFollowCounter = 0
                    preferences.shouldShowRating = true
                    logd(tag = "RatingManager", text = "ContentFollowed triggered => shouldShowRating")
                } else {
                    preferences.saveContentFollowList(contentFollowList)
                }
            }
        }
    }

    fun localFrequencyChanged() {
        checkTriggeringAvailable()
        if (!preferences.shouldNotTrigger) {
            logd(tag = "RatingManager", text = "localFrequencyChanged triggered => shouldShowRating")
            preferences.shouldShowRating = true
        }
    }

    fun podcastListening() {
        checkTriggeringAvailable()
        if (!preferences.shouldNotTrigger) {
            // Each call counts as one second of listening.
            pendingListeningMillis += 1000
            logd(tag = "RatingManager", text = "PodcastListening increments")

            // Every 30 calls, the 30,000 ms gathered here are added to the counter in preferences.
            if (pendingListeningMillis >= minListeningMillis) {
                logd(tag = "RatingManager", text = "PodcastListening progress > 30s - saving")
                preferences.podcastListeningCounter += pendingListeningMillis
                pendingListeningMillis = 0

                // In production, 60 additions of 30,000 ms reach 1,800,000 ms and set the flag.
                if (preferences.podcastListeningCounter >= podcastListeningThreshold) {
                    logd(tag = "RatingManager", text = "PodcastListening triggered => shouldShowRating")
                    preferences.podcastListeningCounter = 0
                    preferences.shouldShowRating = true
                }
            }
        }
    }

    /**
     * Only the first matching branch runs. A pending flag shows the prompt and starts the quiet
     * period. A quiet period past its delay ends. With no flag set, an elapsed window restarts
     * from now.
     */
    fun shouldShowRating(showAction: (delay: Long) -> Unit) {
        val now = System.currentTimeMillis()
        val futureDate = preferences.lastRatingTriggerDate + ratingTriggerDelay
        val notTriggeringDate = preferences.lastRatingTriggerDate + notTriggerDelay

        when {
            (preferences.shouldShowRating && now >= futureDate) -> {
                logd(tag = "RatingManager", text = "triggerDate reached ! RATING !")
                preferences.shouldShowRating = false
                preferences.lastRatingTriggerDate = now
                preferences.shouldNotTrigger = true
                // Do-not-disturb is turned on just before the prompt action runs.
                BatchManager.setDoNotDisturb(true)
                // The action receives a delay of 1000 ms.
                showAction.invoke(1000L)
            }
            (preferences.shouldNotTrigger && now >= notTriggeringDate) -> {
                logd(tag = "RatingManager", text = "NOTTriggeringDate reached ! Start triggering !!")
                preferences.lastRatingTriggerDate = now
                preferences.shouldNotTrigger = false
            }
            (!preferences.shouldShowRating && now >= futureDate) -> {
                preferences.lastRatingTriggerDate = now
                logd(tag = "RatingManager", text = "triggerDate reached ! No triggering target reached - Restart count !")
            }
        }
    }
}

/*
 * Supplies one radio's schedule list for a given day. getData picks the source in this order: a
 * throttled forced network refresh, then the in-memory set, then preferences (today only), then
 * the network API. fetchProgramFromNetwork runs the request and, on success, writes the result
 * into the RAM set and, for the current day only, into preferences. A single timestamp, shared by
 * all radios and dates, throttles the forced refreshes.
 */
package com.jaltevo.app.program

import com.jaltevo.app.extension.isSameDay
import com.jaltevo.app.extension.replace
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ScheduleServer
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.Triple

class ProgramRepository(
    /**
     * Used to store the last program to allows offline use of the app
     */
    private val preference: PreferenceManager,
    /**
     * Defines the duration of program fetched from network until the next update.
     */
    private val limitTimeProgramToday: Long = TimeUnit.MILLISECONDS.convert(10L, TimeUnit.MINUTES),
    /**
     * Cache program in Ram.
     */
    private val ramProgramList: MutableSet<Triple<String, Date, List<ScheduleServer>>> = mutableSetOf()
) {
    // time of the last forced network fetch
    private var lastFetchCalendar: GregorianCalendar? = null

    /**
     * Turns the requested Date into the day string the API expects, using the default locale and
     * time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private suspend fun fetchProgramFromNetwork(
        radioSlug: String,
        dateToFetch: Date
    ): NetworkManager.ApiResult<List<ScheduleServer>> {
        val result = NetworkManager.executeRequest {
            NetworkManager.apiService.getProgram(radioSlug, dateFormat.format(dateToFetch))
        }
        // Nothing is cached on failure; the error result is returned unchanged.
        if (result is NetworkManager.ApiResult.Success) {
            val calendarToFetch = GregorianCalendar()
            val cal1 = GregorianCalendar()
            cal1.time = dateToFetch
            // Only today's schedule is persisted, because getData reads preferences only for
            // today.
            if (calendarToFetch.isSameDay(cal1)) {
                val jsonProgramList = NetworkManager.gson.toJson(result.value)
                preference.saveJsonProgramToday(radioSlug, jsonProgramList)
                preference.saveDateProgramTodayFetch(radioSlug, Date().time)
            }
            // The RAM set is updated for any date, not just today.
            ramProgramList.replace(Triple(radioSlug, dateToFetch, result.value))
        }
        return result
    }

    suspend fun getData(
        radioSlug: String, dateToFetch: Date,
        byPassRamPref: Boolean = false
    ): NetworkManager.ApiResult<List<ScheduleServer>> {
        val overridingCalendar = GregorianCalendar()
        overridingCalendar.time = dateToFetch

        val yesterdayNotMidnightCalendar = GregorianCalendar()
        // forces a network fetch once the limit time has passed since the last forced one
        if (byPassRamPref) {
            // On the first forced call the timer starts at now, so fetchDifference is 0. With the
            // default 10-minute limit (600000 ms), that first call does not hit the network and
            // falls through to the caches.
            if (lastFetchCalendar == null) lastFetchCalendar = yesterdayNotMidnightCalendar
            val fetchDifference =
                yesterdayNotMidnightCalendar.timeInMillis - (lastFetchCalendar?.timeInMillis
                    ?: yesterdayNotMidnightCalendar.timeInMillis)
            // Example: the last forced fetch was 11 minutes ago, so 660000 >= 600000. This call
            // fetches and restarts the timer, even when the earlier fetch was for another radio.
            if (fetchDifference >= limitTimeProgramToday) {
                lastFetchCalendar = yesterdayNotMidnightCalendar
                return fetchProgramFromNetwork(radioSlug, overridingCalendar.time)
            }
        }

        // Picks the first cached entry for this slug whose date falls on the requested day.
        val ramElement = ramProgramList.filter { it.first == radioSlug }.firstOrNull { (_, date, _) ->
            val dateCalendar = GregorianCalendar()
            dateCalendar.time = date
            overridingCalendar.isSameDay(dateCalendar)
        }
        // An empty cached list counts as a miss, so empty schedules are always refetched.
        return if (ramElement != null && ramElement.third.isNotEmpty()) {
            NetworkManager.ApiResult.Success(ramElement.third)
        } else if (overridingCalendar.isSameDay(yesterdayNotMidnightCalendar)) {
            // not in ram, check if in preference
            // check if same day
            val saveTime = GregorianCalendar()
            // Checking the saved fetch time ensures the stored JSON is from today; a list saved on
            // an earlier day is ignored.
            saveTime.timeInMillis = preference.getDateProgramTodayFetch(radioSlug)
            if (saveTime.isSameDay(
                    yesterdayNotMidnightCalendar
                )
            ) {
                val jsonProgramToday =
                    preference.getJsonProgramToday(radioSlug)
                if (jsonProgramToday != null) {
                    // A TypeToken carries the generic List type for Gson; this parsed list is not
                    // added to RAM.
                    NetworkManager.ApiResult.Success<List<ScheduleServer>>(
                        NetworkManager.gson.fromJson(
                            jsonProgramToday,
                            object : TypeToken<List<ScheduleServer>>() {}.type
                        )
                    )
                } else {
                    // not in ram or preference, check server
                    fetchProgramFromNetwork(radioSlug, dateToFetch)
                }
            } else {
                // not same day, check server
                fetchProgramFromNetwork(radioSlug, dateToFetch)
            }
        } else {
            // not in ram and not today, check server
            fetchProgramFromNetwork(radioSlug, dateToFetch)
        }
    }
}

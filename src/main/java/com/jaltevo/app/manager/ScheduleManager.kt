/*
 * Reads radios, contents, people, schedules, configuration and vertical blocks through lazily
 * created repositories that share one PreferenceManager, and converts the server models into
 * mobile models. Display assembly runs on Dispatchers.Default, while saving and vertical fetches
 * run on Dispatchers.IO. Shared in-memory maps hold cached live displays, radio list callbacks,
 * one Timer per key and vertical blocks. ramVertical is given to the vertical repository when that
 * repository is created, and it is given again on every updateRamValue call.
 */
package com.jaltevo.app.manager

import app.schedule.BuildAndNotifyAction
import app.schedule.DisplayModelAssembler
import app.schedule.BuildModelDisplay
import app.schedule.fetchVerticaleData
import app.schedule.findRadioScheduleJob
import app.schedule.loadScheduleData
import app.schedule.saveAllScheduleJob
import app.schedule.saveScheduleResultJob
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Configuration
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.HomeTab
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.AllScheduleServer
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.repository.AllScheduleRepository
import com.jaltevo.app.network.repository.ConfigurationRepository
import com.jaltevo.app.network.repository.ContentRepository
import com.jaltevo.app.network.repository.PeopleRepository
import com.jaltevo.app.network.repository.RadioRepository
import com.jaltevo.app.network.repository.VerticaleRepository
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Schedule Manager
 * Provides radios, contents, people, schedules and verticals, and keeps some of them in memory.
 *
 */
object ScheduleManager {
    /**
     * Created when ScheduleManager is first accessed, so SwitchApplication.get() is called at that
     * moment.
     */
    val preferenceManager = PreferenceManager(SwitchApplication.get())

    // region Repositories
    val radioRepository by lazy { RadioRepository(preferenceManager) }
    val contentRepository by lazy { ContentRepository(preferenceManager) }
    val peopleRepository by lazy { PeopleRepository(preferenceManager) }
    val scheduleRepository by lazy { AllScheduleRepository(preferenceManager, null) }
    /**
     * Being lazy lets it use ramVertical, which is declared further down; an eager initializer at
     * this point would run before ramVertical is set.
     */
    val verticaleRepository by lazy { VerticaleRepository(preferenceManager, ramVertical) }
    // endregion

    // region Ram Storage
    val ramLiveRadioDisplay = mutableMapOf<String, LiveRadioDisplay>()
    /**
     * Keyed callbacks that getRadio calls with each non-empty radio list.
     */
    val listenerRadioList = mutableMapOf<String, (List<Radio>) -> Unit>()
    /**
     * At most one pending Timer per key; registerEndRadioDisplay replaces and cancels the earlier
     * one.
     */
    val listenerLiveRadioDisplay = mutableMapOf<String, Timer>()
    val ramVertical = mutableMapOf<String, List<BlockServer>>()

    // endregion

    // region Long Term Datas
    suspend fun getAlgoliaConfiguration(): AlgoliaConfiguration? {
        // Configuration comes from the radio repository, viewed as a ConfigurationRepository. An
        // Error or null result gives null, and so does a success without an algolia section.
        val data = (getRadioRepository() as ConfigurationRepository<*>).getData()
        return if (data is NetworkManager.ApiResult.Success) {
            data.value.algolia?.toMobile()
        } else {
            null
        }
    }

    /**
     * Null when the configuration is unavailable or it has no verticalIds.
     */
    suspend fun getWallId(): String? {
        return getConfiguration()?.verticalIds?.wall
    }

    suspend fun getConfiguration(): Configuration? {
        val data = (getRadioRepository() as ConfigurationRepository<*>).getData()
        return if (data is NetworkManager.ApiResult.Success) {
            data.value.toMobile()
        } else {
            null
        }
    }

    suspend fun getContent(): Map<String, Content> {
        val data = contentRepository.getAll()
        // associateBy keeps the last content when two contents share an id.
        return data.map { it.toMobile() }.associateBy { it.id }
    }

    suspend fun getAllPlaylist(radioSlug: String? = null): List<Content> {
        val data = getContent()
        // With radioSlug "abc" only playlists whose radioId is "abc" remain; with a null slug
        // every playlist is returned.
        return data.values.filter { it.type == Content.Type.Playlist }.run {
            radioSlug?.let { filter { it.radioId == radioSlug } } ?: this
        }
    }

    suspend fun getHomeTabs(): List<HomeTab> {
        val configuration = getConfiguration()
        return configuration?.homeTabs ?: emptyList()
    }

    suspend fun getRadioList(): List<Radio> {
        return getRadioRepository().getAll().map { it.toMobile() }
    }

    suspend fun getRadio(slug: String): Radio? {
        // Reloads the whole radio list on each call and returns the first matching slug.
        return getRadioList().firstOrNull { it.slug == slug }
    }

    suspend fun getRadioByRevoId(revoId: String): Radio? {
        return getRadioList().firstOrNull { it.revoId == revoId }
    }

    suspend fun getLegacyRadios(): Map<String, String> {
        return getConfiguration()?.legacy?.radios ?: emptyMap()
    }

    suspend fun getAllExplorer(): Map<String, List<Block>> {
        // Web radios are left out. Verticals are fetched one radio after another, and entries that
        // map to null or to something other than a Block are dropped.
        return getRadioList().filterNot {
            it.isWebRadio
        }.associate { radio ->
            radio.slug to getVerticale(radio.explorerVerticalId).mapNotNull { it.toMobile() }.filterIsInstance<Block>()
        }
    }

    /**
     * The JVM name keeps this method from clashing with the generated getter of radioRepository,
     * which has the same signature.
     */
    @JvmName("radioRepositoryOf")
    private fun getRadioRepository(): RadioRepository {
        return radioRepository
    }

    /**
     * Loads the radio list and, when it is not empty, passes it to every registered radio list listener.
     */
    suspend fun getRadio(): List<Radio> {
        val radios = getRadioRepository().getAll().map { it.toMobile() }
        // Listeners run synchronously in the calling coroutine; an empty result notifies none of
        // them.
        if (radios.isNotEmpty()) {
            listenerRadioList.values.forEach { it(radios) }
        }
        return radios
    }

    /**
     * The live radios (web radios left out) of the last awaitFetchRadios, in the order served;
     * empty until the first fetch. The radios list reads it outside coroutines.
     */
    var activeLiveRadios: List<Radio> = emptyList()
        private set

    /**
     * Fetches the radios, handing them to every radio list listener as getRadio does, and keeps
     * the live ones in activeLiveRadios.
     */
    suspend fun awaitFetchRadios() {
        activeLiveRadios = getRadio().filterNot { it.isWebRadio }
    }

    suspend fun getPeople(): Map<String, People> {
        // When two people share an id, the last one is kept.
        return peopleRepository.getAll().map { it.toMobile() }.associateBy { it.id }
    }
    // endregion

    // region Schedule
    suspend fun getSchedule(): Map<String, List<Schedule>> {
        val data = scheduleRepository.getData()
        // The server's schedule keys are kept as they are; an Error or missing result gives an
        // empty map.
        return when (data) {
            is NetworkManager.ApiResult.Success -> data.value.allSchedule.mapValues { schedule ->
                schedule.value.map { it.toMobile() }
            }
            is NetworkManager.ApiResult.Error, null -> emptyMap()
        }
    }

    // endregion

    // region Display

    suspend fun buildVerticaleDisplay(slugRadio: String?, homeTab: HomeTab): VerticaleDisplay {
        // A null slug gives a display without a live radio part.
        return VerticaleDisplay(
            homeTab = homeTab,
            liveRadioDisplay = slugRadio?.run { buildModelDisplay(this) }
        )
    }

    suspend fun buildModelDisplay(slugRadio: String, bypassRam: Boolean = false): LiveRadioDisplay? {
        return withContext(Dispatchers.Default) {
            // bypassRam is passed through unchanged to BuildModelDisplay.
            BuildModelDisplay(slugRadio, bypassRam).invoke(this)
        }
    }

    /**
     * Returns null when one of the lists is empty or the schedule request failed.
     */
    suspend fun handleResponse(
        slugRadio: String,
        radios: List<Radio>,
        contents: List<Content>,
        people: List<People>,
        scheduleResult: NetworkManager.ApiResult<AllScheduleServer>
    ): LiveRadioDisplay? {
        if (radios.isEmpty() || contents.isEmpty() || people.isEmpty() || scheduleResult !is NetworkManager.ApiResult.Success) {
            return null
        }
        // The calendar uses Paris time, so the display is assembled against that zone whatever the
        // device zone is.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
        calendar.timeZone = TimeZone.getTimeZone("Europe/Paris")
        val allSchedule = scheduleResult.value
        // The schedule is saved on IO before assembly starts, and assembly waits for the save to
        // finish.
        withContext(Dispatchers.IO) {
            saveAllScheduleJob(allSchedule)
        }
        return withContext(Dispatchers.Default) {
            DisplayModelAssembler(calendar, allSchedule, slugRadio, contents, radios, people).assemble(this)
        }
    }

    // endregion

    // region Next Schedule

    suspend fun nextSchedule(slugRadio: String): Triple<Schedule, List<People>, Content>? {
        // A cached display skips a rebuild; the cached value is used even if it is old.
        val liveRadioDisplay = ramLiveRadioDisplay[slugRadio] ?: buildModelDisplay(slugRadio)
        Dispatchers.IO
        // The three requests run one after another in the caller's context.
        val contentServer = contentRepository.getAll().map { it.toMobile() }
        val serverSchedule = scheduleRepository.getData()
        val service = peopleRepository.getAll().map { it.toMobile() }
        return handleNextSchedule(slugRadio, liveRadioDisplay, contentServer, serverSchedule, service)
    }

    private suspend fun handleNextSchedule(
        slugRadio: String,
        liveRadioDisplay: LiveRadioDisplay?,
        contents: List<Content>,
        serverSchedule: NetworkManager.ApiResult<AllScheduleServer>?,
        people: List<People>
    ): Triple<Schedule, List<People>, Content>? {
        return withContext(Dispatchers.Default) {
            // Receives the schedule result as is; findRadioScheduleJob decides what an Error or
            // null result means.
            findRadioScheduleJob(contents, serverSchedule, people, slugRadio, liveRadioDisplay)
        }
    }

    // endregion

    // region Notify

    fun registerEndRadioDisplay(
        presenterScope: CoroutineScope,
        timeToTrigger: Date,
        key: String,
        slugRadio: String,
        listener: (LiveRadioDisplay) -> Unit
    ) {
        // Each call starts its own Timer. Registering an existing key replaces the map entry and
        // cancels the earlier Timer.
        val timer = Timer()
        // Fires once at timeToTrigger. java.util.Timer runs a task right away when its date is
        // already past.
        timer.schedule(object :
            TimerTask() {
            override fun run() {
                logd("--Listener--", "Listener Called")
                // Cancelling inside run ends this one-shot timer's thread after the task.
                timer.cancel()
                // The rebuild runs in the caller's scope, so it does not start if that scope is
                // already cancelled.
                presenterScope.launch {
                    // A null display is ignored and the listener is not called.
                    BuildAndNotifyAction(slugRadio) { display -> display?.let(listener) }.invoke()
                }
            }
        }, timeToTrigger)
        // put returns the Timer that was replaced, and cancelling it keeps only the newest
        // registration for the key live.
        listenerLiveRadioDisplay.put(key, timer)?.cancel()
    }

    // endregion

    // region Fetch Data

    suspend fun fetchBaseData(): Boolean {
        return withContext(Dispatchers.IO) {
            // Loading runs on IO; its Boolean is returned as it is.
            loadScheduleData()
        }
    }

    /**
     * Returns true only when both results succeeded, after processing the second one.
     */
    suspend fun handleBaseData(
        result: NetworkManager.ApiResult<*>?,
        result1: NetworkManager.ApiResult<*>?
    ): Boolean {
        // The first result is only checked for success; only the second result is saved.
        if (result is NetworkManager.ApiResult.Success && result1 is NetworkManager.ApiResult.Success) {
            withContext(Dispatchers.IO) {
                saveScheduleResultJob(result1)
            }
            return true
        }
        return false
    }

    // region Vertical
    @Synchronized
    fun updateRamValue(verticalId: String, data: List<BlockServer>) {
        // @Synchronized serialises writers of ramVertical. The repository gets the same map back
        // on every update.
        ramVertical[verticalId] = data
        verticaleRepository.ramValue = ramVertical
    }

    suspend fun getVerticale(verticalId: String): List<BlockServer> {
        // Vertical blocks are fetched on IO, and the caller waits for the list.
        return withContext(Dispatchers.IO) {
            fetchVerticaleData(verticalId)
        }
    }
    // endregion

    // endregion
}

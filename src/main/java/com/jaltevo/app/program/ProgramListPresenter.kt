/*
 * Drives a radio program-guide screen. It keeps a list of radios and a fifteen-day strip, loads
 * the schedule for the selected radio and day through the repository, joins it with the content
 * and people maps from ScheduleManager, and hands view items to the view. Selection changes,
 * resumes, subscription updates, notification changes, sign-out and dark-mode changes all rerun
 * that load-then-display path in a main-thread coroutine scope. The player base class supplies
 * currentMedia and currentState, which mark the playing item and decide between toggling playback
 * and starting new media. The guarded callbacks return early until onCreateView has filled the
 * lists, and onDestroyView cancels the scope and removes the listeners.
 */
package com.jaltevo.app.program

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.ProgramNotificationListener
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.getDaysBetweenDates
import com.jaltevo.app.extension.isSameDay
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.player.goplayer.scheduleId
import com.jaltevo.app.program.ProgramListContract.Presenter
import com.jaltevo.app.program.ProgramListContract.View
import com.jaltevo.app.program.ProgramListContract.ViewState
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Passes the view to the player base class only when it is a ProgramListFragment, otherwise null.
 * The presenter keeps its own reference in the overriding view property below.
 */
class ProgramListPresenter(
    view: View?,
    val repository: ProgramRepository,
    @ColorInt private val backgroundColorRadioApp: Int
) : APlayerPresenter(view as? ProgramListFragment, true, true, false, false, false, false, true), Presenter,
    Session.SessionListener, ProgramNotificationListener {

    /**
     * Overrides the base view so this presenter keeps any View implementation, even one that the
     * constructor cast turned into null for the base class.
     */
    override var view: View? = view

    /**
     * Parent job of every coroutine launched here, so cancelling it in onDestroyView stops pending
     * loads. Dispatchers.Main means list changes and view calls run on the main thread.
     */
    private val scopeJob = Job()
    private val scope = CoroutineScope(Dispatchers.Main + scopeJob)

    /**
     * Radios shown in the selector, filled in onCreateView. selectedRadioIndex points into this
     * list and stays 0 unless a requested slug is found.
     */
    val radioListToDisplay = arrayListOf<Radio>()
    var selectedRadioIndex = 0
    val dayListToDisplay = arrayListOf<DayProgramViewItem>()
    /**
     * Index 7 is today, because buildDayList puts the offsets -7..7 at indices 0..14.
     */
    var selectedDayIndex = 7
    /**
     * Reference time for the relative-day analytics value computed with getDaysBetweenDates.
     */
    val creationTimeMillis = System.currentTimeMillis()

    /**
     * Set in onPause so that onResume refreshes only after a real pause, not on the first resume.
     */
    private var wasPaused = false

    var pendingResult: Deferred<*>? = null

    /**
     * Holds the latest load started by a day or radio change. Cancelling it before relaunching
     * stops a superseded load before its list is displayed, once the cancellation is seen at a
     * suspension point.
     */
    private var programLoadJob: Job? = null

    /**
     * Any API error yields an empty list, which displayProgramList shows as the error state. On
     * success each schedule is mapped to its mobile form and joined with the maps. Hosts without a
     * people entry are skipped, and duplicate hosts are removed by id.
     */
    suspend fun loadProgramData(
        radio: Radio,
        date: Date,
        refresh: Boolean
    ): List<ProgramData> = when (val result = repository.getData(radio.slug, date, refresh)) {
        is NetworkManager.ApiResult.Error -> listOf()
        is NetworkManager.ApiResult.Success -> {
            val currentDate = Date()
            val resultList = result.value.map { it.toMobile() }

            // Both maps are read once per load. Content is looked up by program id and people by
            // host or people id.
            val contentMap = ScheduleManager.getContent()
            val peopleMap = ScheduleManager.getPeople()
            buildList {
                resultList.forEach { schedule ->
                    val mainContent = contentMap[schedule.programId]
                    val mainPeopleList = schedule.hostList.mapNotNull { peopleMap[it] }.distinctBy { it.id }

                    // A chronicle is kept only when its content is found and a people list exists.
                    // Its own hostIdList takes priority over the content's peopleIdList, and
                    // missing people are then filtered out. Example: hostIdList [a, b] with only a
                    // in peopleMap gives people [a]. A null hostIdList together with a null
                    // content.peopleIdList drops the chronicle.
                    val chronicleList = schedule.chronicleList.mapNotNull {
                        val content = contentMap[it.programId]
                        val peopleList = when {
                            it.hostIdList != null -> it.hostIdList.map { peopleMap[it] }
                            content != null -> content.peopleIdList?.map { peopleMap[it] }
                            else -> null
                        }

                        when {
                            content == null || peopleList == null -> null
                            else -> Triple(it, content, peopleList.filterNotNull())
                        }
                    }

                    // Chronicles hang off the main schedule, so they are discarded along with it
                    // when its main content is missing from the map.
                    if (mainContent != null) {
                        val mainContentProgramData = ProgramData(schedule, mainContent, mainPeopleList, radio, chronicleList)
                        add(mainContentProgramData)
                    }
                }
            }
        }
    }

    /**
     * Registration happens at construction, and onDestroyView undoes both registrations.
     */
    init {
        Session.addListener(this)
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
    }

    // Builds the days from one week before to one week after today
    fun buildDayList(selectedIndex: Int): List<DayProgramViewItem> {
        // Uses a fresh calendar for each offset, so each item holds its own day. A selectedIndex
        // outside 0..14 throws when it is marked.
        val list = arrayListOf<DayProgramViewItem>()
        for (dayOffset in -7 until 8) {
            val calendar = GregorianCalendar()
            calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
            list.add(DayProgramViewItem(calendar))
        }
        list[selectedIndex].isSelected = true
        return list
    }

    /**
     * Passed as the click callback to the chronicle groups built in
     * ProgramData.toProgramChronicleListViewItem.
     */
    fun handleClickChangeTypeChronicle(position: Int, type: Int) {
        view?.updateChronicleType(position, type)
    }

    /**
     * Called by ContentSubscriptionRepository when the followed list changes. It reloads the
     * current radio and day without scrolling, so each main item reads its followed flag again.
     */
    fun onNewSubscribedList(subscribedList: List<SubscriptionContent>) {
        scope.launch {
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex) ?: return@launch
            displayProgramList(loadProgramData(radio, dayItem.programDay.time, false), false, false)
        }
    }

    /**
     * Scrolls the strip before selectDay updates selectedDayIndex, because the comparison needs
     * the old index.
     */
    private fun selectDayItem(item: DayProgramViewItem, keepSelection: Boolean, animated: Boolean) {
        val indexOfLooking = dayListToDisplay.indexOf(item)
        val oldSelected = dayListToDisplay[selectedDayIndex]
        if(selectedDayIndex != indexOfLooking) {
            view?.scrollDayListTo(indexOfLooking, item)
        }
        selectDay(indexOfLooking, keepSelection, animated)
    }

    /**
     * Tracks only when the view is a Fragment, since the user data needs its context.
     * indexSelected overrides the current day, which lets onDayProgramSelectorAsDefault report
     * today.
     */
    override fun dataLayerTracking(indexSelected:Int?){
        (this.view as? Fragment)?.let { fragment ->
            val radio = radioListToDisplay[selectedRadioIndex]
            val dataLayerUser = DataLayerUser(fragment.requireContext(), radio)
            val date = dayListToDisplay[indexSelected ?: selectedDayIndex].programDay.time
            DataLayerTracking.track(DataLayerScreenTag(dataLayerUser, DataLayerPage.Grille(date)))
        }
    }

    /**
     * An empty list, which loadProgramData also returns on error, shows the error state. Otherwise
     * the items are built, and the first hour item whose schedule spans the current instant
     * becomes the scroll target (-1 if none). The item matching the playing media then gets the
     * current playback state.
     */
    suspend fun displayProgramList(list: List<ProgramData>, needToScroll: Boolean, animated: Boolean) {
        if (list.isEmpty()) {
            view?.displayBottomListState(ViewState.Error("Une erreur est survenue"))
        } else {
            val radio = radioListToDisplay[selectedRadioIndex]
            val programViewItem = transformProgramDataListToProgramViewItem(list, radio)
            val now = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("Europe/Paris")
            }.time
            val nowProgramIndex = programViewItem.indexOfFirst { item ->
                item is ProgramHourViewItem && now.between(item.schedule.dateStart, item.schedule.dateEnd)
            }

            // Main items match by schedule id or by any replay id. Chronicle groups match when any
            // chronicle replay id equals the media id. Example: playing replay r2 listed under a
            // chronicle marks that chronicle's group.
            val currentPlayingProgramIndex = programViewItem
                .indexOfFirst { item ->
                    when (item) {
                        is ProgramMainContentViewItem -> {
                            item.schedule.id == currentMedia.scheduleId() ||
                                item.schedule.replayList.any { replay -> replay.id == currentMedia.mediaId() }
                        }
                        is ProgramChronicleListViewItem -> {
                            item.dataList.any {
                                it.chronicleList.any { chronicleViewItem ->
                                    chronicleViewItem.schedule.replayList.any { replay -> replay.id == currentMedia.mediaId() }
                                }
                            }
                        }
                        else -> false
                    }
                }

            // In a chronicle group only the first matching chronicle in allChronicleList gets the
            // state. Main items already got the state in the transform when the schedule id
            // matched, and this step also covers a match on replay id.
            if(currentPlayingProgramIndex != -1){
                when(val item = programViewItem[currentPlayingProgramIndex]) {
                    is ProgramMainContentViewItem -> {
                        item.state = currentState
                    }
                    is ProgramChronicleListViewItem -> {
                        item.allChronicleList
                            .firstOrNull { it.schedule.replayList.any { replay -> replay.id == currentMedia.mediaId() } }
                            ?.state = currentState
                    }
                    else -> {}
                }
            }

            view?.displayBottomListState(
                ViewState.Data(
                    dataList = programViewItem,
                    radio = radioListToDisplay[selectedRadioIndex],
                    indexToScroll = nowProgramIndex,
                    needToScroll = needToScroll,
                    animated = animated
                )
            )
        }
    }

    /**
     * Indices out of range do nothing. A new day swaps the highlight, shows loading in the radio's
     * logo color, replaces the pending load and sends analytics. keepSelection becomes the
     * needToScroll flag of the display. Selecting the day that is already selected only scrolls to
     * the current program.
     */
    private fun selectDay(index: Int, keepSelection: Boolean, animated: Boolean) {
        if (index in 0 until dayListToDisplay.size) {
            if (index != selectedDayIndex) {
                //if selected day isn't index
                view?.updateDayProgramList(dayListToDisplay[selectedDayIndex], dayListToDisplay[index])
                // Updated before the launch so that the coroutine reads the new day.
                selectedDayIndex = index
                view?.displayBottomListState(ViewState.Loading(radioListToDisplay[selectedRadioIndex].backgroundLogoColor))
                programLoadJob?.cancel()
                programLoadJob = scope.launch {
                    val programDataList = loadProgramData(
                        radioListToDisplay[selectedRadioIndex],
                        dayListToDisplay[selectedDayIndex].programDay.time,
                        false
                    )
                    displayProgramList(programDataList, keepSelection, animated)
                }
                //analytics
                ATIManager.trackATIScreen(
                    page = ATIManager.Page.HOME,
                    avChannel = radioListToDisplay[selectedRadioIndex].title,
                    searchDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayListToDisplay[selectedDayIndex].programDay.time),
                    searchRelativeDate = creationTimeMillis.getDaysBetweenDates(dayListToDisplay[selectedDayIndex].programDay.timeInMillis)
                )

            } else {
                view?.scrollToNowProgram(animated)
            }
        }
    }

    /**
     * Tapping the replay that is already loaded toggles play and pause instead of restarting it.
     * Otherwise the replay starts and the player is shown.
     */
    private fun playReplayContent(
        content: Content,
        replay: Replay,
        peopleList: List<People>,
    ) {
        val isAlreadyPlayed = currentMedia.isReplay() && currentMedia.mediaId() == replay.id
        if (isAlreadyPlayed) {
            togglePlayPause()
        } else {
            playReplay(replay, content, peopleList)
            view?.showPlayer()
        }
    }

    /**
     * Each ProgramData yields up to three rows in order: hour, main content and chronicle group.
     * The chronicle row is null when there are no chronicles and is dropped by filterNotNull.
     * Example: two programs, one of them with chronicles, give five items.
     */
    private suspend fun transformProgramDataListToProgramViewItem(
        list: List<ProgramData>,
        radio: Radio
    ): MutableList<ProgramViewItem> = buildList<ProgramViewItem?> {
        list.forEach { data ->
            add(data.toProgramHourViewItem())
            // Only the schedule that is playing receives currentState; the others fall back to a
            // fresh createPlaybackState.
            add(data.toProgramMainContentViewItem(state = currentState.takeIf { currentMedia.scheduleId() == data.schedule.id }))
            add(data.toProgramChronicleListViewItem(this@ProgramListPresenter::handleClickChangeTypeChronicle))
        }
    }.filterNotNull().toMutableList()

    //PRESENTER CALLBACKS
    override fun onCreateView(radioSlugToSelect: String?) {
        // Loading uses the app color because no radio has been chosen yet.
        view?.displayBottomListState(ViewState.Loading(backgroundColorRadioApp))
        scope.launch {
            // The lists are cleared before refilling, so a repeated onCreateView does not
            // duplicate entries.
            radioListToDisplay.clear()
            radioListToDisplay.addAll(ScheduleManager.getRadioList())
            dayListToDisplay.clear()
            dayListToDisplay.addAll(buildDayList(selectedDayIndex))
            // An unknown or null slug keeps the previous selectedRadioIndex.
            val indexToSelect = radioListToDisplay.indexOfFirst { it.slug == radioSlugToSelect }
            if (indexToSelect != -1) selectedRadioIndex = indexToSelect
            view?.setRadioProgramList(radioListToDisplay, selectedRadioIndex)
            view?.setDayProgramList(dayListToDisplay, selectedDayIndex)
            // With an empty radio list the loading state stays on screen.
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            // The first display asks to scroll to the current program.
            displayProgramList(loadProgramData(radio, dayListToDisplay[selectedDayIndex].programDay.time, false), true, false)
        }
    }

    /**
     * Cancelling scopeJob also cancels programLoadJob and every other pending load. onDetachView
     * then runs the Presenter interface's default.
     */
    override fun onDestroyView() {
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        Session.removeListener(this)
        removeAudioObservers()
        BatchManager.removeProgramNotificationListener(this)
        scopeJob.cancel()
        onDetachView()
    }

    override fun onPause() {
        wasPaused = true
        logd("--Program--","On Pause")
    }

    /**
     * Only after a pause, and only when today is selected, the list is fetched again with refresh
     * set to true. Other days are left as they were.
     */
    override fun onResume() {
        if(wasPaused){
            wasPaused = false

            val radio = radioListToDisplay.getOrNull(selectedRadioIndex)
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex)
            val calendar = GregorianCalendar()
            if(radio != null && dayItem != null && dayItem.programDay.isSameDay(calendar)){
                scope.launch {
                    displayProgramList(loadProgramData(radio, dayItem.programDay.time, true), false, false)
                }
                //analytics
                ATIManager.trackATIScreen(
                        page = ATIManager.Page.HOME,
                        avChannel = radio.title,
                        searchDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayItem.programDay.time),
                        searchRelativeDate = creationTimeMillis.getDaysBetweenDates(dayItem.programDay.timeInMillis)
                )
            }
        }
    }

    //Click and change
    override fun onClickReloadError() {
        // Retries with the same radio and day, and does nothing until the lists are filled.
        scope.launch {
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex) ?: return@launch
            displayProgramList(loadProgramData(radio, dayItem.programDay.time, false), false, false)
        }
    }

    override fun onClickProgramDaySelector(newItem: DayProgramViewItem) {
        selectDayItem(newItem, false, false)
    }

    /**
     * When today is already selected, the caller's scroll handler runs and the list scrolls to
     * now. Otherwise, if the strip has more than eight days, today is selected with scrolling
     * requested and is tracked.
     */
    override fun onDayProgramSelectorAsDefault(
        scrollHandler: () -> Unit,
        appBarHandler: () -> Unit
    ) {
        if (selectedDayIndex == 7) {
            scrollHandler()
            view?.scrollToNowProgram(true)
        } else {
            if (dayListToDisplay.size - 1 > 7) {
                appBarHandler()
                selectDayItem(dayListToDisplay[7], true, false)
                dataLayerTracking(7)
            }
        }
    }

    /**
     * Choosing the current radio again jumps back to today at index 7. Any other valid index swaps
     * the highlight, shows loading in that radio's color and reloads the current day. Invalid
     * indices such as -1 are ignored.
     */
    override fun onClickProgramRadioSelector(index: Int) {
        if (index == selectedRadioIndex) {
            dayListToDisplay.getOrNull(7)?.let { item -> selectDayItem(item, true, false) }
        } else if (index in radioListToDisplay.indices) {
            view?.updateRadioProgramList(selectedRadioIndex, index)
            selectedRadioIndex = index
            view?.displayBottomListState(ViewState.Loading(radioListToDisplay[index].backgroundLogoColor))
            programLoadJob?.cancel()
            programLoadJob = scope.launch {
                val programDataList = loadProgramData(
                    radioListToDisplay[index],
                    dayListToDisplay[selectedDayIndex].programDay.time,
                    false
                )
                displayProgramList(programDataList, false, false)
            }
        }
    }

    override fun onRadioProgramSelectorAsDefault(): Int {
        // Gives -1 when no radio has that slug. onClickProgramRadioSelector then does nothing, and
        // the caller still receives -1.
        val indexFound = radioListToDisplay.indexOfFirst { it.slug == "rtl2" }
        onClickProgramRadioSelector(indexFound)
        return indexFound
    }

    /**
     * Logs the bell tap, then lets the view open the notification dialog for that content.
     */
    override fun onClickNotification(
        content: Content,
        notificationSwitchType: NotificationSwitch.Type
    ) {
        //analytics
        ATIManager.trackATIEvent(
            eventClick = ATIManager.EventClick.TOUCH,
            click = ATIManager.Click.Custom(content.title),
            chapter1 = ATIManager.Chapter1.BellProgram
        )

        view?.showNotificationDialog(
            content = content,
            notificationSwitchType = notificationSwitchType,
            buttonPressed = NotificationKebabBottomDialog.Companion.ButtonPressed.NOTIFICATION
        )
    }

    /**
     * Uses the selected radio, whereas onClickChronicle takes the radio from the item.
     */
    override fun onClickMainContentChronicle(content: Content, schedule: Schedule, peopleList: List<People>) {
        view?.navigateToDetailProgram(content, schedule, peopleList.map { it.id }, radioListToDisplay[selectedRadioIndex])
    }

    override fun onClickChronicle(content: Content, schedule: Schedule, radio: Radio, peopleList: List<People>) {
        view?.navigateToDetailProgram(content, schedule, peopleList.map { it.id }, radio)
    }

    /**
     * A live request toggles playback only when the selected radio's live stream is the current
     * media and its state is neither NONE nor ERROR; otherwise playback of the radio id starts. A
     * replay request goes through playReplayContent. Both branches show the player afterwards.
     */
    override fun onClickPlayMainContentChronicle(programAsked: ProgramAsked) {
        when (programAsked) {
            is ProgramAsked.Live -> {
                //analytics
                ATIManager.trackATIEvent(
                    eventClick = ATIManager.EventClick.TOUCH,
                    click = ATIManager.Click.Custom(programAsked.content.title),
                    chapter1 = ATIManager.Chapter1.PlayerLive
                )

                val radio = radioListToDisplay[selectedRadioIndex]

                val currentlyPlayedLive = currentMedia.isLive()
                val currentLiveSelected = radio.id == currentMedia.mediaId()

                // A null state counts as playing here, since null differs from both excluded
                // values.
                val currentStatus = currentState?.state
                val isPlayingRadioBecauseOfApp = currentlyPlayedLive && currentLiveSelected &&
                    currentStatus != PlaybackStateCompat.STATE_NONE && currentStatus != PlaybackStateCompat.STATE_ERROR

                if (isPlayingRadioBecauseOfApp) {
                    togglePlayPause()
                } else {
                    // transportControls may be null, in which case nothing starts.
                    transportControls?.playFromMediaId(radio.id, null)
                    view?.showPlayer()
                }
            }
            is ProgramAsked.ReplayPodcast -> {
                //analytics
                ATIManager.trackATIEvent(
                    eventClick = ATIManager.EventClick.TOUCH,
                    click = ATIManager.Click.Custom(programAsked.content.title),
                    chapter1 = ATIManager.Chapter1.PlayerOnDemand
                )

                val radio = radioListToDisplay[selectedRadioIndex]
                playReplayContent(programAsked.content, programAsked.replay, programAsked.peopleList)
            }
        }
        view?.showPlayer()
    }

    override fun onClickPlayChronicle(replay: Replay, content: Content, peopleList: List<People>, radio: Radio) {
        //analytics
        ATIManager.trackATIEvent(
            eventClick = ATIManager.EventClick.TOUCH,
            click = ATIManager.Click.Custom(content.title),
            chapter1 = ATIManager.Chapter1.PlayerOnDemand
        )

        playReplayContent(content, replay, peopleList)
    }

    /**
     * For a logged-in user the follow state is toggled through the repository, and the view shows
     * the returned value. A logged-out user sees the item reset to unfollowed and is sent to the
     * account screen.
     */
    override fun onClickFollowMainContent(programMainContentViewItem: ProgramMainContentViewItem) {
        if (Session.isLoggedIn()) {
            scope.launch {
                val isFollowed = ContentSubscriptionRepository.handleClickContentFollowed(programMainContentViewItem.content)
                view?.setFollowedItem(isFollowed, programMainContentViewItem)
            }
        } else {
            view?.setFollowedItem(false, programMainContentViewItem)
            view?.navigateToAccount()
        }
    }

    //STATE OBSERVATION
    override fun onProgramNotificationChanged(programNotification: ProgramNotification) {
        // Reloads the current radio and day so the items reflect the notification change.
        scope.launch {
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex) ?: return@launch
            displayProgramList(loadProgramData(radio, dayItem.programDay.time, false), false, false)
        }
    }

    override fun onUserChanged(user: User) {

    }

    override fun signIn(user: User) {

    }

    /**
     * Reloads the current radio and day, like the other state callbacks.
     */
    override fun signOut() {
        scope.launch {
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex) ?: return@launch
            displayProgramList(loadProgramData(radio, dayItem.programDay.time, false), false, false)
        }
    }

    /**
     * Rebuilds the items by reloading the current radio and day.
     */
    override fun darkModeHasChanged() {
        scope.launch {
            val radio = radioListToDisplay.getOrNull(selectedRadioIndex) ?: return@launch
            val dayItem = dayListToDisplay.getOrNull(selectedDayIndex) ?: return@launch
            displayProgramList(loadProgramData(radio, dayItem.programDay.time, false), false, false)
        }
    }

    //PLAYER OBSERVATIONS
    override fun onProgramNotificationCountChanged(count: Int) {

    }

    /**
     * The base class first updates currentMedia and previousMedia. The previous item is then reset
     * to a fresh playback state, and the new one takes currentState.
     */
    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        if (previousMedia != null) view?.updateItemState(createPlaybackState(), previousMedia)
        view?.updateItemState(currentState, mediaMetadataCompat)
    }

    /**
     * After the base class stores the state, the item for the current media is updated in place
     * without a reload.
     */
    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        view?.updateItemState(playbackStateCompat, currentMedia)
    }

    /**
     * Scrolling the day strip selects that day without scrolling the list or animating.
     */
    override fun onScrollOnDay(indexScrolled: Int) {
        selectDay(indexScrolled, false, false)
    }

    /**
     * True only while index 7, which is today in buildDayList, is selected.
     */
    var todayIsSelected: Boolean
        get() = selectedDayIndex == 7
        // Derived from the selected day, so assignments are ignored
        set(value) {}

    override fun onDetachView() {
        super<Presenter>.onDetachView()
    }

    /**
     * One schedule slot joined with its content, hosts and radio, plus the chronicle triples kept
     * by loadProgramData.
     */
    data class ProgramData(
        val schedule: Schedule,
        val mainContent: Content,
        val mainPeopleList: List<People>,
        val radio: Radio,
        val chronicleList: List<Triple<Schedule, Content, List<People>>>
    ) {
        fun toProgramHourViewItem(): ProgramHourViewItem = ProgramHourViewItem(schedule, radio)

        /**
         * Suspends to read the followed flag from the repository. When no state is given, a fresh
         * createPlaybackState is used.
         */
        suspend fun toProgramMainContentViewItem(state: PlaybackStateCompat? = null): ProgramMainContentViewItem {
            val isFollowed = ContentSubscriptionRepository.isContentFollowed(mainContent)
            return ProgramMainContentViewItem(
                mainContent,
                schedule,
                mainPeopleList,
                radio,
                isFollowed,
                state ?: createPlaybackState()
            )
        }

        /**
         * Returns null when there are no chronicles, so the transform drops the row. The group
         * gets every chronicle and, separately, those whose content isStar.
         */
        fun toProgramChronicleListViewItem(listener: (Int, Int) -> Unit): ProgramChronicleListViewItem? {
            if (chronicleList.isEmpty()) return null
            val allChronicleList = chronicleList.map { (chronicleSchedule, chronicleContent, peopleList) ->
                ProgramChronicleListViewItem.ChronicleViewItem(chronicleSchedule, chronicleContent, radio, peopleList)
            }
            val starChronicleList = allChronicleList.filter { it.content.isStar }
            return ProgramChronicleListViewItem(starChronicleList, allChronicleList, radio, clickTitleChronicleListener = listener)
        }
    }
}

/*
 * Drives a screen that lists the songs a radio played before a chosen date and time, with a day
 * selector and playback of song previews. Construction builds the day list. onCreatedView must
 * come first: it reads the navigation source, subscribes to the player connection's live state and
 * calls loadRadio, which stores the radio that later day, hour and paging requests depend on. Each
 * fetch runs in a main-dispatcher scope, updates the shared qectList and pushes a QectViewState to
 * the view. Day and hour changes cancel loadJob before starting the next fetch, and onDetachView
 * removes the observers and cancels the scope.
 */
package com.jaltevo.app.qect

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.extension.getDaysBetweenDates
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.isQect
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.vertical.ApplePreviewItuneRepository
import com.jaltevo.app.vertical.MediaRecentlyPlayedRepository
import com.jaltevo.goplayer.settings.GoPlayer
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is nullable and mutable, and every call to it goes through a safe call, so updates to a
 * cleared view are simply dropped.
 */
class QectListPresenter(override var view: QectListContract.View?) : QectListContract.Presenter {

  /* Context */
  private val presenterJob = Job()
  /**
   * Every launch runs on the main dispatcher, so the shared lists and calendar are touched from
   * one thread, and presenterJob lets onDetachView cancel all children at once.
   */
  val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + presenterJob)

  /* Business */
  val recentlyPlayedRepository = MediaRecentlyPlayedRepository()
  val ituneRepository = ApplePreviewItuneRepository()
  /**
   * One entry per calendar day, oldest first; selectedDayIndex indexes into it.
   */
  private val dayList: ArrayList<DayProgramViewItem> = arrayListOf()
  private var selectedDayIndex = 0
  /**
   * Songs currently shown, kept so onLoadMoreQect can find the oldest one and append older songs
   * after it.
   */
  val qectList = arrayListOf<SongPlayed>()
  /**
   * The date and time songs are fetched before. Day changes rewrite only its year and day of year,
   * and hour picks rewrite only hour and minute, so each keeps the other half.
   */
  val selectedTime = GregorianCalendar()
  val musicServiceConnection = GoPlayer.get().musicServiceConnection

  private var radio: Radio? = null
  /**
   * Item last reported as playing, used to reset its row when another item starts and to read the
   * duration for progress.
   */
  private var currentMetadata: MediaMetadataCompat? = null
  /**
   * Running day or hour fetch, so the next change can cancel it; load-more and preview fetches are
   * not tracked here.
   */
  var loadJob: Job? = null
  private var navigationOrigin: String? = null
  /**
   * Creation time in milliseconds, the reference for the relative search date sent to analytics.
   */
  val startTime = System.currentTimeMillis()

  init {

    // Steps one day at a time from the same date four years ago, copying each date into its own
    // calendar so later add calls don't shift stored items.
    val gregorianCalendar = GregorianCalendar()
    val dayOfYearNumber = gregorianCalendar.get(GregorianCalendar.DAY_OF_YEAR)
    val lastYearNumber = gregorianCalendar.get(GregorianCalendar.YEAR) - 1
    gregorianCalendar[GregorianCalendar.YEAR] = gregorianCalendar[GregorianCalendar.YEAR] - 4

    // Stops at the first date whose year is past last year and whose day of year is above today's:
    // with today as day 100 of year Y, entries run from day 100 of Y-4 through day 100 of Y, and
    // the loop exits on day 101 of Y.
    while (!(gregorianCalendar[GregorianCalendar.YEAR] > lastYearNumber && gregorianCalendar[GregorianCalendar.DAY_OF_YEAR] > dayOfYearNumber)) {
      val date = GregorianCalendar()
      date.time = gregorianCalendar.time
      val programDay = DayProgramViewItem(date)
      dayList.add(programDay)
      gregorianCalendar.add(GregorianCalendar.DAY_OF_YEAR, 1)
    }
    // Starts on the last entry, today.
    selectedDayIndex = dayList.size - 1
  }

  fun handlePlaybackChange(playbackState: PlaybackStateCompat?, metadata: MediaMetadataCompat?) {
    view?.updateQectState(playbackState, metadata)
  }

  /**
   * A null result counts as a failed request and an empty one as no songs; only a non-empty list
   * replaces qectList, with each row tinted black.
   */
  suspend fun handleSongPlayed(dateToFetch: GregorianCalendar, radio: Radio) {
    val songs = recentlyPlayedRepository.getBeforeDateSongPlayed(radio.slug, dateToFetch.time)
      ?.mapNotNull { it?.toMobile() }
    logd("--QECT--", "QectList = $songs")

    val newState = if (songs != null) {
      if (songs.isEmpty()) {
        QectViewState.Error("[13] Aucune chanson de disponible")
      } else {
        qectList.clear()
        qectList.addAll(songs)
        QectViewState.Data(songs.map { QectViewItem(it, R.color.black) }.toMutableList(), radio)
      }
    } else {
      QectViewState.Error("[17] Une erreur est survenue")
    }
    view?.setState(newState)
  }

  fun onCurrentPlayingChanged(metadata: MediaMetadataCompat?) {
    //Reset the state of the previously playing item
    if (currentMetadata != null) {
      // A STATE_NONE state at position 0 clears the previous row's playing indicator before the
      // new item gets the live playback state.
      val stoppedState = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f)
        .build()
      view?.updateQectState(stoppedState, currentMetadata)
    }
    currentMetadata = metadata
    view?.updateQectState(musicServiceConnection.playbackState.value, metadata)
  }

  fun onMediaProgressChanged(position: Long) {
    // Falls back to a duration of 1 when there is no metadata; only the first value of the pair
    // from toDisplayProgress is shown.
    val progress = position.toDisplayProgress(
      currentMetadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 1L
    ).first
    view?.updateQectProgress(progress, position, currentMetadata)
  }

  fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
    // Running on the presenter scope keeps the view update on the main dispatcher and drops it
    // once the scope is cancelled.
    scope.launch {
      handlePlaybackChange(playbackState, currentMetadata)
    }
  }

  /**
   * Shows the loading state and the day selector at the saved index. A detail-page tracking event
   * is sent only when the view is a Fragment and a navigation origin was given. Songs are then
   * fetched before selectedTime.
   */
  fun loadRadio(radio: Radio) {

    this.radio = radio
    view?.setToolbarBackground(radio.backgroundColor)
    val loadingState = QectViewState.Loading(radio.backgroundColor)
    view?.setState(loadingState)
    view?.setDayQectList(dayList, selectedDayIndex)

    view?.let {
      if (it is Fragment) {
        it.requireContext().let { context ->
          this.radio?.let { radio ->
            navigationOrigin?.let { origin ->
              DataLayerTracking.track(
                screenTag = DataLayerScreenTag(
                  user = DataLayerUser(
                    context = context,
                    currentRadio = radio
                  ),
                  page = DataLayerPage.Detail(
                    radioTitle = radio.title,
                    origin = origin,
                    contentTitle = "quel est ce titre ?",
                    date = selectedTime.time
                  )
                )
              )
            }
          }
        }
      }
    }

    loadJob = scope.launch {
      handleSongPlayed(selectedTime, radio)
    }
  }

  /**
   * Ignores indexes outside dayList and the day already selected. Otherwise it cancels the running
   * fetch, moves the highlight, shows loading and, if a radio is loaded, refetches for the new
   * date at the same hour and minute. Analytics get the date as yyyy-MM-dd and its distance in
   * days from startTime.
   */
  fun changeDay(dayIndex: Int) {
    //If the current snapped day different from the saved one
    if (dayIndex in 0 until dayList.size && dayIndex != selectedDayIndex) {

      //As the day was different then we need to fetch the list for the new snapped day
      loadJob?.cancel()
      val oldSelectedDay = dayList[selectedDayIndex]
      val newSelectedDay = dayList[dayIndex]
      view?.updateDayQectList(oldSelectedDay, newSelectedDay)

      selectedDayIndex = dayIndex
      val loadingState = QectViewState.Loading(radio?.backgroundColor)
      view?.setState(loadingState)

      radio?.let {
        //Apply the new selected date on the current time
        selectedTime[GregorianCalendar.YEAR] = dayList[dayIndex].programDay[GregorianCalendar.YEAR]
        selectedTime[GregorianCalendar.DAY_OF_YEAR] = dayList[dayIndex].programDay[GregorianCalendar.DAY_OF_YEAR]
        loadJob = scope.launch {
          handleSongPlayed(selectedTime, it)
        }
      }
      view?.let {
        if (it is Fragment) {
          it.requireContext().let { context ->
            radio?.let { radio ->
              navigationOrigin?.let { origin ->
                DataLayerTracking.track(
                  screenTag = DataLayerScreenTag(
                    user = DataLayerUser(
                      context = context,
                      currentRadio = radio
                    ),
                    page = DataLayerPage.Detail(
                      radioTitle = radio.title,
                      origin = origin,
                      contentTitle = "quel est ce titre ?",
                      date = selectedTime.time
                    )
                  )
                )
              }
            }
          }
        }
      }

      ATIManager.trackATIScreen(
        page = ATIManager.Page.QECT,
        avChannel = radio?.title,
        searchDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedTime.time),
        searchRelativeDate = startTime.getDaysBetweenDates(selectedTime.timeInMillis)
      )
    }
  }

  /**
   * Keeps the selected day and leaves seconds untouched. Without a loaded radio the new time is
   * only stored and is used by the next fetch.
   */
  override fun onClickNewHour(newHourSelected: GregorianCalendar) {

    loadJob?.cancel()
    //Apply the new selected time on the current day
    selectedTime[GregorianCalendar.HOUR_OF_DAY] = newHourSelected[GregorianCalendar.HOUR_OF_DAY]
    selectedTime[GregorianCalendar.MINUTE] = newHourSelected[GregorianCalendar.MINUTE]

    radio?.let {

      loadJob = scope.launch {
        handleSongPlayed(selectedTime, it)
      }
    }
  }

  override fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed) {

    view?.hideStickyPlayer()

    /**
     * If the tapped [songPlayed] is the current QECT item, toggle its playback:
     * - pause it while playing
     * - resume it while paused or stopped
     * Otherwise load and play its preview.
     */
    val curPlayingSong = musicServiceConnection.curPlayingSong.value

    //Is the tapped song the current playing one
    if (curPlayingSong?.isQect() == true && curPlayingSong.description.mediaId == songPlayed.id) {
      // Any other state, such as buffering, leaves playback as it is.
      val playbackState = musicServiceConnection.playbackState.value
      if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
        //Then pause the previous
        SwitchFirebaseAnalytics.trackEvent(
          action = SwitchFirebaseAnalytics.Event.Action.Qect,
          name = SwitchFirebaseAnalytics.Event.Name.Pause,
          category = SwitchFirebaseAnalytics.Event.Category.Player
        )
        musicServiceConnection.transportControls.pause()
      } else if (playbackState?.state == PlaybackStateCompat.STATE_PAUSED
        || playbackState?.state == PlaybackStateCompat.STATE_STOPPED) {
        //Then resume the previous
        SwitchFirebaseAnalytics.trackEvent(
          action = SwitchFirebaseAnalytics.Event.Action.Qect,
          name = SwitchFirebaseAnalytics.Event.Name.Play,
          category = SwitchFirebaseAnalytics.Event.Category.Player
        )
        musicServiceConnection.transportControls.play()
      }
    } else {
      //Otherwise load and play the song's preview
      scope.launch {
        // If no preview is found or it has no URL, nothing is played.
        ituneRepository.getAppleItunePreview(songPlayed)?.previewAppleUrl?.let { previewUrl ->
          musicServiceConnection.transportControls.playFromUri(Uri.parse(previewUrl), null)
        }
      }
    }
  }

  override fun onClickProgramDaySelector(daySelected: DayProgramViewItem) {

    // indexOf gives -1 for an item not in dayList, and changeDay then ignores it as out of range.
    val daySelectedIndex = dayList.indexOf(daySelected)
    if (selectedDayIndex != daySelectedIndex) {
      view?.scrollDayListTo(daySelectedIndex, daySelected)
      changeDay(daySelectedIndex)
    }
  }

  override fun onCreatedView(qectNavigationFrom: QectNavigationFrom?, navigationOrigin: String?) {

    val currentMetadata = musicServiceConnection.curPlayingSong.value
    // A non-null empty metadata object makes the first onCurrentPlayingChanged call send a reset
    // for it.
    this.currentMetadata = currentMetadata ?: MediaMetadataCompat.Builder().build()

    //Observe the current playing state & metadata
    val lifecycleOwner = (view as? QectListFragment)?.viewLifecycleOwner
    // Observers are attached only when the view is a QectListFragment, and they are bound to its
    // view lifecycle.
    lifecycleOwner?.let {
      musicServiceConnection.playbackState.observe(it) { playbackState -> onPlaybackStateChanged(playbackState) }
      musicServiceConnection.curPlayingSong.observe(it) { metadata -> onCurrentPlayingChanged(metadata) }
      musicServiceConnection.mediaPosition.observe(it) { position -> onMediaProgressChanged(position) }
    }

    // A deeplink carries only a slug, which is resolved asynchronously. An unknown slug or a
    // missing navigation source closes the screen.
    when (qectNavigationFrom) {

      is QectNavigationFrom.FromDeeplink -> {
        this@QectListPresenter.navigationOrigin = navigationOrigin
        scope.launch {
          //Resolve the radio from its slug before loading it
          val radio = ScheduleManager.getRadio(qectNavigationFrom.radioSlug)
          if (radio != null) {
            loadRadio(radio = radio)
          } else {
            view?.navigateBack()
          }
        }
      }
      is QectNavigationFrom.FromLocal -> {
        this@QectListPresenter.navigationOrigin = navigationOrigin
        loadRadio(radio = qectNavigationFrom.radio)
      }
      else -> {
        view?.navigateBack()
      }
    }
  }

  /**
   * Observers are removed before the scope is cancelled. After the cancel, any later launch on
   * scope starts already cancelled, so the presenter is not reusable.
   */
  override fun onDetachView() {
    (view as? QectListFragment)?.viewLifecycleOwner?.let {
      musicServiceConnection.apply {
        playbackState.removeObservers(it)
        curPlayingSong.removeObservers(it)
        mediaPosition.removeObservers(it)
      }
    }
    presenterJob.cancel()
    super.onDetachView()
  }

  /**
   * Pages backward from the start time of the oldest song shown. This fetch is not held in
   * loadJob, so before appending it checks that selectedTime is unchanged and that qectList still
   * ends with the same song; a day or hour change in the meantime makes it drop the result, as
   * does a null or empty result.
   */
  override fun onLoadMoreQect(isLoading: Boolean) {
    logd("--QectList--", "On Load more : $isLoading")
    if (isLoading) {
      val lastQect = qectList.lastOrNull()
      val radio = radio
      if (lastQect != null && radio != null) {
        // Captured before launching, to compare with selectedTime once the fetch returns.
        val requestedTime = selectedTime.timeInMillis
        scope.launch {
          //Fetch the songs played before the last one displayed and append them
          val olderSongs = recentlyPlayedRepository.getBeforeDateSongPlayed(radio.slug, lastQect.start)
            ?.mapNotNull { it?.toMobile() }
          if (!olderSongs.isNullOrEmpty() && selectedTime.timeInMillis == requestedTime && qectList.lastOrNull() === lastQect) {
            qectList.addAll(olderSongs)
            view?.setState(
              QectViewState.Data(qectList.map { QectViewItem(it, R.color.black) }.toMutableList(), radio)
            )
          }
        }
      }
    }
  }

  override fun onClickBack() {
    view?.navigateBack()
  }

  override fun onClickPickHour() {
    view?.showTimePickerDialog(selectedTime)
  }

  override fun onScrollOnDay(indexScrolled: Int) {
    changeDay(indexScrolled)
  }
}

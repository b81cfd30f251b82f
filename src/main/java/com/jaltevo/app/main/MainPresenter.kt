package com.jaltevo.app.main

import android.app.Activity
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.withContextIo
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.User
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.SwitchTrackingManager
import com.jaltevo.app.player.goplayer.isQect
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource
import com.jaltevo.goplayer.settings.GoPlayer

import app.concurrent.futures.AppUtils.Companion.createMainScope
import app.coroutines.DelayedAutoPlayCoroutine
import app.coroutines.DesyncCoroutine

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * view is cast to MainActivity for the superclass, so passing null or any other View type throws
 * here.
 */
class MainPresenter(override var view: MainContract.View?, val preferenceManager: PreferenceManager) :
    APlayerPresenter(
        view as MainActivity,
        observeState = true,
        observeCurrentPlaying = true,
        observeProgress = true,
        observeSync = true,
        observeError = true,
        observeAd = true
    ),
    MainContract.Presenter, Session.SessionListener {

    /**
     * Registered at construction and removed only in onDestroy, so a presenter that never reaches
     * onDestroy stays in Session.
     */
    init {
        Session.addListener(this)
    }

    private val job: CompletableJob = Job()
    private val scope = createMainScope(job)
    var currentQuery = ""
    /**
     * Stays true until the first bottom bar click. While true, a Radios click uses the
     * automatic-live slug.
     */
    private var isInitial = true

    fun handleAutomaticLive() {
        scope.launch {
            bottomBarItemRequested(MainContract.BottomBarItem.Radios(preferenceManager.automaticLiveRadioSlug))
        }
    }

    suspend fun handlePlaybackChange(
        playbackStateCompat: PlaybackStateCompat?,
        mediaMetadataCompat: MediaMetadataCompat?
    ) = withContextIo {
        // Only a playing state with metadata updates currentQuery. Paused, stopped or null
        // playback keeps the last value.
        if (playbackStateCompat?.state == PlaybackStateCompat.STATE_PLAYING && mediaMetadataCompat != null) {
            currentQuery = mediaMetadataCompat.description.mediaId.orEmpty()
        }
    }

    override fun bottomBarItemRequested(bottomBarItem: MainContract.BottomBarItem) {
        // Shown before the bar is selected: the selection's listener shows the tab by its id alone
        // (no radio), and now finds this one, with its radio, under the tab's tag.
        view?.displayBottomBarView(bottomBarItem, isInitial)
        view?.selectBottomBarItem(bottomBarItem.idBottom)
    }

    override fun onClickBottomBar(selectedId: Int) {
        var bottomBarItem = MainContract.BottomBarItem.findById(selectedId)
        // The analytics category is set from the raw id even when findById returns null.
        ATIManager.setCurrentPageCategory(selectedId)
        bottomBarItem?.let {
            if (it is MainContract.BottomBarItem.Radios && isInitial) {
                val radioSlug = preferenceManager.automaticLiveRadioSlug
                bottomBarItem = MainContract.BottomBarItem.Radios(radioSlug)
            }
            // Non-null here because it is either the found item or its Radios replacement.
            view?.displayBottomBarView(bottomBarItem!!, isInitial)
            if (isInitial) isInitial = false
        }

    }

    override fun onCreate() {
        // The bar starts with Radios selected, so selecting it again would run only the reselection
        // listener, which shows the tab without the automatic-live radio: the first click instead.
        // A recreated activity (a night-mode switch) has its screens and the bar's choice back from its
        // saved state; a click would show the tab over them and empty their back stack.
        if ((view as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.mainContentFragmentHost) == null) {
            onClickBottomBar(R.id.bottomBarRadios)
        }
        (view as? MainActivity)?.let { activity ->
            (GoPlayer.get().trackingManager as? SwitchTrackingManager)?.run {
                setActivity(activity)
            }
            // Runs once the service is connected, at once if it already is.
            musicServiceConnection.whenReady {
                if (hasCurrentPlaying()) activity.showStickyPlayer()
            }
        }
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        // Qect media hides the player at once. Null metadata hides it on the main scope.
        if (currentMedia.isQect()) view?.hideStickyPlayer()
        scope.launch {
            if (mediaMetadataCompat == null) view?.hideStickyPlayer()
        }
    }


    override fun onError(error: Event<Resource<Boolean>>?) {
        error?.getContentIfNotHandled()?.message?.let {
            view?.showPlayerError(it)
        }
    }

    /**
     * A forced navbar always shows. Otherwise it shows only when integration is on and the bar has
     * not been closed.
     */
    fun shouldShowWazeNavbar(): Boolean {
        var showNavigationBar : Boolean
        preferenceManager.run {
            showNavigationBar = if (isWazeNavBarEnabled) true
            else {
                if (isWazeIntegEnabled)
                    shouldShowWazeNavBar
                else false
            }
        }
        return showNavigationBar
    }

    override fun signIn(user: User) {
        scope.launch { }
    }

    override fun signOut() {
    }

    /**
     * Any queue item counts, whatever the playback state. The connection's queue starts as an empty
     * list, not null: with nothing played yet, the sticky player showed empty over every screen.
     */
    override fun hasCurrentPlaying(): Boolean = !musicServiceConnection.curQueuePlaying.value.isNullOrEmpty()
    override fun onCloseWazeSdk() {
        preferenceManager.shouldShowWazeNavBar = false
    }

    override fun onDetachView() {
        // Uses the implementation reached through MainContract.Presenter, not APlayerPresenter's.
        super<MainContract.Presenter>.onDetachView()
    }

    override fun onDestroy() {
        Session.removeListener(this)

        // Cancelling the job drops pending launches before the observers are removed and the view
        // is detached.
        job.cancel()
        removeAudioObservers()
        onDetachView()
    }

    fun onReClickBottomBar(selectedId: Int) {
        MainContract.BottomBarItem.findById(selectedId)?.let { item ->
            view?.reClickBottomBarView(item, isInitial)
        }
    }

    override fun onUserChanged(user: User) {
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        scope.launch {
            // Positive progress shows the player with state, and position 0 leaves it unchanged.
            if (mediaPosition > 0) view?.showStickyPlayer(true)
        }
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        scope.launch {
            handlePlaybackChange(playbackStateCompat, currentMedia)
        }
    }

    override fun onIsPlayingAd(isPlayingAd: Boolean) {
        logd("--onIsPlayingAd--", "isAdPlaying = $isPlayingAd")
        super.onIsPlayingAd(isPlayingAd)
        scope.launch {
            // The player comes back with state only after an ad ends and something is queued.
            if (!isPlayingAd && hasCurrentPlaying()) view?.showStickyPlayer(true)
        }
    }

    override fun onPlaybackIsDesync(isDesync: Boolean) {
        scope.launch {
            // A live behind its edge (after a seek or a pause) offers the way back to live in the
            // sticky player; the user stays on the screen they are on.
            DesyncCoroutine(this@MainPresenter, isDesync).run()
        }
    }

    override fun onStartWazeSdk() {
        val wazeSdk = SwitchApplication.get().wazeSdk
        wazeSdk.connectToWazeIfNeeded(view as? Activity)
    }

    override fun onInsets(isAutomaticLive:Boolean) {
        scope.launch {
            DelayedAutoPlayCoroutine(this@MainPresenter, isAutomaticLive).run()
        }

        // Shown with state whenever media is loaded, whatever isAutomaticLive is.
        if (currentMedia != null) view?.showStickyPlayer(true)
    }
}

/*
 * Drives one radio card: it holds the card's Radio and its current LiveRadioDisplay, turns
 * listen-button taps into media transport commands, and keeps the play button in step with the
 * player. onViewCreated stores the radio, observes playback state through the view's lifecycle and
 * launches playBackgroundRadio in the main scope. The display listener swaps in each new
 * LiveRadioDisplay and registers a callback with ScheduleManager at the schedule's end date, keyed
 * by slug. onPause sets a flag that the next onResume uses to reload the display once. onDestroy
 * drops the observers, the schedule callback and the job, which stops every coroutine launched
 * here.
 */
package com.jaltevo.app.radioList.radioCard

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleOwner
import app.callbacks.ObserverDispatcher
import app.concurrent.futures.AppUtils
import app.radiocard.async.playBackgroundRadio
import app.radiocard.async.deliverModelDisplay
import app.radiocard.async.startUpdatingRadio
import app.radiocard.async.PlayButtonStateAction
import app.radiocard.async.PlaybackStateForwarder
import app.radiocard.async.ResetPlayButtonAction
import app.radiocard.async.syncPlayButton
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.mediaId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is passed to the superclass only if it is a RadioCardFragment; any other view type
 * reaches the superclass as null.
 */
class RadioCardPresenter(override var view: RadioCardContract.View?, val startRadio: Boolean = false) :
    APlayerPresenter(view as? RadioCardFragment, true, true), RadioCardContract.Presenter {

    var radio: Radio? = null
    var liveDisplay: LiveRadioDisplay? = null

    // CONCURRENCY
    private val job = Job()
    /**
     * Every coroutine here runs in this scope, so cancelling job in onDestroy stops all of them
     * together.
     */
    val scope = AppUtils.createMainScope(job)
    /**
     * Also serves as the prefix for the ScheduleManager keys built by buildKey.
     */
    private val logTag = "RadioCardPresenter"
    // Set while paused so the display is refreshed on resume
    private var resumePending = false

    // OBSERVERS
    val listener: (LiveRadioDisplay?) -> Unit = { display ->
        if (display != null && display != liveDisplay) {
            // The listener acts only on a non-null display that is not equal to the current one,
            // so a repeated delivery of the same display neither restarts updates nor registers
            // again.
            liveDisplay = display
            scope.launch { startUpdatingRadio(this, this@RadioCardPresenter, display) }
            // Any earlier registration under this key is cancelled first, so this presenter keeps
            // at most one pending end-of-schedule callback per slug.
            ScheduleManager.listenerLiveRadioDisplay.remove(buildKey(display.radio.slug))?.cancel()
            registerListener(display, display.radio.slug)
        }
    }

    override fun onClickCard() {
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Button, SwitchFirebaseAnalytics.Event.Name.More, SwitchFirebaseAnalytics.Event.Category.Home)
        liveDisplay?.let { view?.navigateToParentOpenVertical(it) }
    }

    override fun onClickKnowMoreButton() {

        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Button, SwitchFirebaseAnalytics.Event.Name.More, SwitchFirebaseAnalytics.Event.Category.Home)
        liveDisplay?.let { view?.navigateToParentOpenVertical(it) }


    }



    /**
     * An error state always restarts through playRadio. For live or web-radio metadata, the button
     * toggles pause or play only when the playing media id equals this card's radio id and the
     * state is not NONE. If another radio is playing, or nothing is, playRadio switches to this
     * card's radio.
     */
    override fun onClickListenButton() {
        val currentMetaData = musicServiceConnection.curPlayingSong.value
        when {
            currentState?.state == PlaybackStateCompat.STATE_ERROR -> {
                playRadio()
            }
            currentMetaData.isLive() -> {
                if (currentMetaData.mediaId() == radio?.id && currentState?.state != PlaybackStateCompat.STATE_NONE) {
                    when {
                        currentState?.state == PlaybackStateCompat.STATE_PLAYING -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.HomeDirect, SwitchFirebaseAnalytics.Event.Name.Pause, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.pause()
                        }
                        else -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.HomeDirect, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.play()
                        }
                    }
                } else {
                    playRadio()
                }
            }
            currentMetaData.isWebRadio() -> {
                if (currentMetaData.mediaId() == radio?.id && currentState?.state != PlaybackStateCompat.STATE_NONE) {
                    when {
                        currentState?.state == PlaybackStateCompat.STATE_PLAYING -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.HomeDirect, SwitchFirebaseAnalytics.Event.Name.Pause, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.pause()

                        }
                        else -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.HomeDirect, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.play()
                        }
                    }
                } else {
                    playRadio()
                }
            }
            else -> {
                playRadio()
            }
        }


    }

    fun playRadio() {
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.HomeDirect, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)

        // The branch is chosen by liveDisplay's radio type, but the id played is radio's. With no
        // display, or with another type, only the analytics event is sent.
        when (liveDisplay?.radio?.type) {
            is Radio.Type.Live -> {
                transportControls?.playFromMediaId(radio?.id, null)
                view?.showPlayer()
            }
            is Radio.Type.WebRadio -> {
                transportControls?.playFromMediaId(radio?.id, null)
                view?.showPlayer()
            }
            else -> {}
        }
    }

    override fun onClickShowVideo() {
        radio?.let {
            view?.navigateToVideo(it)
        }
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        // The previous media is reset with a fresh state first, so the current media's state is
        // applied last and wins if both refer to this card.
        previousMedia?.let {previousMedia->
            applyPlaybackState(previousMedia,  createPlaybackState() )
        }

        applyPlaybackState(mediaMetadataCompat, currentState)



    }

    /**
     * The last argument is 0 for live, 1 for web radio and 2 for anything else. Only media whose
     * id matches this radio gets the real state; all other media reset the button.
     */
    fun applyPlaybackState(media: MediaMetadataCompat?, playbackStateCompat: PlaybackStateCompat?){
        when  {
            media.isLive()-> {
                if (media.mediaId() == radio?.id) {
                    setState(PlayButtonStateAction(this,playbackStateCompat, 0))
                } else {
                    setState(ResetPlayButtonAction(this, 0))
                }
            }
            media.isWebRadio()-> {
                if (media.mediaId() == radio?.id) {
                    setState(PlayButtonStateAction(this,playbackStateCompat, 1))

                } else {
                    setState(ResetPlayButtonAction(this, 1))

                }
            }
            else-> setState(ResetPlayButtonAction(this, 2 ))
        }

    }

    fun registerListener(display: LiveRadioDisplay, slug: String) {
        // A display without a schedule registers nothing, so the listener is not called again for
        // it.
        display.schedule?.let { schedule ->
            ScheduleManager.registerEndRadioDisplay(scope, schedule.dateEnd, buildKey(slug), slug) { listener(it) }
        }
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
            // The button update runs as a coroutine in the presenter scope rather than directly in
            // the callback.
            scope.launch { syncPlayButton(this@RadioCardPresenter, playbackStateCompat) }
    }


    override fun onDestroy() {
        // Observers and the schedule callback are removed before the job is cancelled, so no
        // callback launches work into a cancelled scope.
        removeAudioObservers()
        radio?.let {
            // Remove Display Listener
            ScheduleManager.listenerLiveRadioDisplay.remove(buildKey(it.slug))?.cancel()
        }
        job.cancel()
    }

    override fun onViewCreated(radio: Radio?) {

        // A null radio shows the error and returns before any observer is attached, so this card
        // then ignores playback state.
        if (radio != null) {
            this.radio = radio
        } else {
            view?.showError()
            return
        }
        (this@RadioCardPresenter.view as? LifecycleOwner)?.let { lifecycleOwner ->
            musicServiceConnection.playbackState.observe(lifecycleOwner, ObserverDispatcher(PlaybackStateForwarder(this@RadioCardPresenter), 14))
        }


        scope.launch { playBackgroundRadio(this, this@RadioCardPresenter, radio) }
    }

    override fun onResume() {
        if (resumePending) {
            resumePending = !resumePending
            radio?.let {
                // The display is reloaded only on the first resume after a pause, because
                // resumePending starts false and is cleared here.
                scope.launch { deliverModelDisplay(this@RadioCardPresenter, it) }
            }
        }
    }

    /**
     * For example, slug "abc" gives the key "RadioCardPresenter_abc", and a null slug gives
     * "RadioCardPresenter_null".
     */
    fun buildKey(slug: String?) = "${logTag}_$slug"

    override fun onPause() {
        // The flag is set on every pause, and onResume uses it to reload the display once.
        resumePending = true
    }
}

/*
 * Connects the playlist screen to the shared music service connection. Each button press and each
 * service update starts a coroutine in uiScope that runs the matching coroutine extension on this
 * presenter. addAudioObservers registers four observers on the fragment's view lifecycle owner,
 * and onDetachView cancels the job and removes those same observers, so the two must be used with
 * the same view.
 */
package com.jaltevo.app.playlist

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import app.concurrent.futures.AppUtils
import app.playlist.coroutines.AddCurrentItemCoroutine
import app.playlist.coroutines.AddQueueItemsCoroutine
import app.playlist.coroutines.CloseFragmentCoroutine
import app.playlist.coroutines.InitPlaylistCoroutine
import app.playlist.coroutines.ServiceReadyCoroutine
import app.playlist.coroutines.UpdatePlaybackStateCoroutine
import app.playlist.coroutines.togglePlayback

import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.settings.GoPlayer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlaylistPresenter(
    override var view: PlaylistContract.View?
): PlaylistContract.Presenter {

    /**
     * Parent of every coroutine launched by this presenter; onDetachView cancels it, which stops
     * the ones still running.
     */
    val job = Job()
    val uiScope = AppUtils.createMainScope(job)
    val musicServiceConnection: MusicServiceConnection = GoPlayer.get().musicServiceConnection


    //button
    override fun onClickPlayPause() {
        uiScope.launch { togglePlayback(this@PlaylistPresenter) }
    }

    override fun onDetachView() {
        job.cancel()
        // Observers are bound only when the view is a PlaylistFragment, so any other view has
        // nothing to remove here.
        val view = this.view as? PlaylistFragment
        view?.viewLifecycleOwner?.let {
            // Uses the same owner as addAudioObservers, so this removes the observers registered
            // there.
            musicServiceConnection.curPlayingSong.removeObservers(it)
            musicServiceConnection.curQueuePlaying.removeObservers(it)
            musicServiceConnection.playbackState.removeObservers(it)
            musicServiceConnection.isPlayingAd.removeObservers(it)
        }
        // Runs after the cleanup, while this.view may still be needed to find the lifecycle owner.
        super.onDetachView()
    }

    override fun onCreateView() {
        uiScope.launch { this@PlaylistPresenter.InitPlaylistCoroutine() }
    }

    override fun onClickQueueItem(mediaId: String) {
        uiScope.launch { this@PlaylistPresenter.ServiceReadyCoroutine(mediaId) }
    }

    /**
     * Nothing is registered if the view is not a PlaylistFragment.
     */
    fun addAudioObservers() {
        (view as? PlaylistFragment)?.viewLifecycleOwner?.let {
            // Each observer passes the new value to a presenter method that only launches a
            // coroutine, so the observer itself returns at once.
            musicServiceConnection.curPlayingSong.observe(it, ::onCurrentPlayingChanged)
            musicServiceConnection.curQueuePlaying.observe(it, ::onQueueChanged)
            musicServiceConnection.playbackState.observe(it, ::onPlaybackStateChanged)
            musicServiceConnection.isPlayingAd.observe(it, ::onIsPlayingAdChanged)
        }
    }

    //presenter
    fun onCurrentPlayingChanged(metadataCompat: MediaMetadataCompat?) {
        uiScope.launch { this@PlaylistPresenter.AddCurrentItemCoroutine(metadataCompat) }
    }

    fun onQueueChanged(queue: List<MediaDescriptionCompat>) {
        uiScope.launch { this@PlaylistPresenter.AddQueueItemsCoroutine(queue) }
    }

    fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        uiScope.launch { this@PlaylistPresenter.UpdatePlaybackStateCoroutine(playbackStateCompat) }
    }

    fun onIsPlayingAdChanged(isPlayingAd: Boolean) {
        uiScope.launch { this@PlaylistPresenter.CloseFragmentCoroutine(isPlayingAd) }
    }
}

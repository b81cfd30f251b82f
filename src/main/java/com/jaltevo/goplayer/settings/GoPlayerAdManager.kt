/*
 * Base ad hook for the player: by default the preroll and midroll hooks report no ad, and the
 * playing-ad flag is pushed to registered listeners. Midroll checks are driven by an observer on
 * the connection's media position. setContext and setMusicServiceConnection must both run before
 * clear(), which reads both lateinit fields.
 */
package com.jaltevo.goplayer.settings

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.jaltevo.goplayer.exoplayer.callbacks.MusicPlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import java.lang.ref.WeakReference

open class GoPlayerAdManager {
	open var adPlaybackState: PlaybackStateCompat? = null
	protected lateinit var context: WeakReference<Context>
	internal lateinit var _musicServiceConnection: MusicServiceConnection
	private var playingAd = false
	/**
	 * ArrayList keeps duplicates: a listener added twice is notified twice, and removeListener
	 * drops one occurrence per call.
	 */
	private val listeners: ArrayList<AdManagerListener> = ArrayList()
	
	// Follows the media position so a midroll can be started; the same instance is removed in clear()
	private val midrollObserver = Observer<Long> { progress ->
		_musicServiceConnection.curPlayingSong.value?.let { onMidroll(it, progress) }
	}
	
	companion object {
		private const val TAG: String = "--GoPlayerAdManager--"
	}
	
	internal fun addListener(listener: AdManagerListener) = listeners.add(listener)
	internal fun removeListener(listener: AdManagerListener) = listeners.remove(listener)
	
	open fun clear() {
		context.clear()
		_musicServiceConnection.mediaPosition.removeObserver(midrollObserver)
	}
	
	/**
	 * By default the ad is skipped: it calls onAdEndProcess(false, null) at once, never calls
	 * onAdStartProcess, and returns false.
	 */
	open fun onPreroll(
		currentPlaying: MediaMetadataCompat,
		player: Player,
		sessionConnector: MediaSessionConnector,
		playbackPreparer: MusicPlaybackPreparer,
		onAdStartProcess: () -> Unit,
		onAdEndProcess: (Boolean, Long?) -> Unit
	): Boolean {
		onAdEndProcess(false, null)
		return false
	}
	
	internal fun setContext(context: Context) {
		this.context = WeakReference(context)
	}
	fun setMusicServiceConnection(
		musicServiceConnection: MusicServiceConnection
	) {
		this._musicServiceConnection=musicServiceConnection
		// observeForever has no lifecycle owner, so the observer stays registered until clear()
		// removes it; LiveData requires this call on the main thread.
		this._musicServiceConnection.mediaPosition.observeForever(midrollObserver)
	}
	
	open fun onMidroll(
		currentPlaying: MediaMetadataCompat,
		progress: Long
	): Boolean {
		return false
	}
	
	/**
	 * Notifies every listener on each call, even when the value does not change.
	 */
	open fun setPlayingAd(value: Boolean) {
		playingAd = value
		listeners.forEach {
			it.onPlayingAdChanged(playingAd)
		}
	}
	open fun isPlayingAd(): Boolean = playingAd
	
	
	interface AdManagerListener {
		fun onPlayingAdChanged(isPlayingAd: Boolean)
	}
}

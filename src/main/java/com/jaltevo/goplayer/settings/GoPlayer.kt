/*
 * Holds a process-wide player singleton that Builder.build() creates and wires together. The build
 * stores the settings and music source, makes one MusicServiceConnection and hands it to the
 * timetable and ad manager. It then registers the ad manager as a listener on that connection.
 * get() returns the current instance, and clear() tears its parts down and drops it, so get()
 * throws until build() runs again. The musicSource and musicServiceConnection getters turn a read
 * of an unset field into an exception with a hint.
 */
package com.jaltevo.goplayer.settings

import android.content.Context
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import java.lang.ref.WeakReference

class GoPlayer private constructor() {

	/**
	 * Replaced only by build(); until then it is a fresh GoPlayerSettings.
	 */
	var settings = GoPlayerSettings()
		private set
	
	/**
	 * Must be initialized with [Builder]
	 */
	internal lateinit var itemProvider: GoPlayerItemProvider
	
	private lateinit var _musicSource: GoMusicSource
	/**
	 * Rethrows the lateinit access error as a plain Exception whose message names the builder call
	 * to use.
	 */
	val musicSource: GoMusicSource
		get() = try {
			_musicSource
		} catch (e: UninitializedPropertyAccessException) {
			throw object : Exception() {
				override val message: String
					get() = "You didn't set the MusicSource. Please use " +
							"GoPlayer.Builder.withMusicSource()"
			}
		}
		
	private lateinit var _musicServiceConnection: MusicServiceConnection
	val musicServiceConnection: MusicServiceConnection
		get() = try {
			_musicServiceConnection
		} catch (e: UninitializedPropertyAccessException) {
			throw object : Exception() {
				override val message: String
					get() = "You didn't initialized GoPlayer Builder."
			}
		}
	
	/**
	 * The cast pairing: while a cast device is connected, it plays the stream itself, so callers
	 * only prepare the media.
	 */
	val pairing = Pairing()

	class Pairing {
		var isDeviceConnected = false
	}

	/**
	 * build() assigns all three from the builder's instances; reading one before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var timetable: GoPlayerTimetable
	lateinit var trackingManager: GoPlayerTrackingManager
	lateinit var adManager: GoPlayerAdManager
	
	companion object {
		internal const val TAG: String = "--GoPlayer--"
		
		/**
		 * Single shared instance; null before the first build() and after clear().
		 */
		private var instance: GoPlayer? = null
		/**
		 * Clears the timetable, ad manager and tracking manager in that order, then passes the ad
		 * manager to the connection's clear before nulling the instance; with no instance every
		 * call is skipped and instance stays null.
		 */
		fun clear() {
			instance?.timetable?.clear()
			instance?.adManager?.clear()
			instance?.trackingManager?.clear()
			instance?.adManager?.let { adManager ->
				instance?._musicServiceConnection?.clear(adManager)
				instance = null
			} ?: run { instance = null }
		}
		
		/**
		 * Throws when no instance exists, that is before build() or after clear().
		 */
		fun get(): GoPlayer = instance ?: throw UninitializedPropertyAccessException(
					"The player has been released."
			)
	}
	
	class Builder(context: Context) {
		/**
		 * Keeps only the application context, held weakly; if it has been collected, build()
		 * returns without creating a player.
		 */
		private val contextRef = WeakReference(context.applicationContext)
		private var settings = GoPlayerSettings()
		private lateinit var goSource: GoMusicSource
		
		/**
		 * Defaults used when the matching with...() call is skipped.
		 */
		private var timetable: GoPlayerTimetable = GoPlayerTimetable()
		private var itemProvider: GoPlayerItemProvider = GoPlayerItemProvider()
		private var adManager: GoPlayerAdManager = GoPlayerAdManager()
		private var trackingManager = GoPlayerTrackingManager()
		
		fun withSettings(settings: GoPlayerSettings): Builder {
			this.settings = settings
			return this
		}
		
		fun withMusicSource(source: GoMusicSource): Builder {
			this.goSource = source
			return this
		}
		
		fun withTimeTable(timetable: GoPlayerTimetable): Builder {
			this.timetable = timetable
			return this
		}
		
		fun withMediaItemProvider(itemProvider: GoPlayerItemProvider): Builder {
			this.itemProvider = itemProvider
			return this
		}
		
		fun withAdManager(adManager: GoPlayerAdManager): Builder {
			this.adManager = adManager
			return this
		}
		
		fun withTrackingManager(trackingManager: GoPlayerTrackingManager): Builder {
			this.trackingManager = trackingManager
			return this
		}
		
		/**
		 * Replaces any existing instance. The steps run in order so the connection exists before
		 * the timetable and ad manager receive it, and the ad manager gets its context before it
		 * is stored and registered as the connection's listener.
		 */
		fun build() {
			val context = contextRef.get() ?: return
			try {
				// Reading an unset goSource throws UninitializedPropertyAccessException, rethrown
				// below with a hint; it is read before the instance is replaced.
				val source = goSource
				instance = GoPlayer()
				instance?.settings = settings
				instance?._musicSource = source
				instance?._musicServiceConnection = MusicServiceConnection(context)
				instance?.let {
					val musicServiceConnection = it._musicServiceConnection
					timetable.setMusicServiceConnection(musicServiceConnection)
					adManager.setMusicServiceConnection(musicServiceConnection)
				}
				adManager.setContext(context)
				instance?.timetable = timetable
				instance?.itemProvider = itemProvider
				instance?.adManager = adManager
				instance?.trackingManager = trackingManager
				instance?.adManager?.let {
					instance?._musicServiceConnection?.setAdManagerListener(it)
				}
			} catch (e: UninitializedPropertyAccessException) {
				// Any UninitializedPropertyAccessException raised in the try block surfaces as
				// this exception with the withMusicSource() hint.
				throw object : Exception() {
					override val message: String
						get() = "You didn't set the MusicSource. Please use " +
								"GoPlayer.Builder.withMusicSource() before build()"
				}
			}
		}
	}
}

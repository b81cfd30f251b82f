package com.jaltevo.goplayer.settings

import android.support.v4.media.MediaMetadataCompat

/**
 * Default supplies no further items; override onPlaylistEndReached to extend the queue at the end.
 */
open class GoPlayerItemProvider {
	/**
	 * Invoked when the last item in the playlist
	 * has been reached to obtain a new queue to continue
	 * @return the calculated queue or an empty list
	 */
	open suspend fun onPlaylistEndReached(
		queue: List<MediaMetadataCompat>
	): List<MediaMetadataCompat> = emptyList()
}

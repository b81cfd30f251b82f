package app.vertical.radio

import com.jaltevo.app.vertical.MediaRecentlyPlayedRepository

/**
 * Calls getBeforeDateSongPlayed with both arguments null and no handling.
 */
internal suspend fun MediaRecentlyPlayedRepository.RecentlyPlayedContinuation() =
    getBeforeDateSongPlayed(null, null)

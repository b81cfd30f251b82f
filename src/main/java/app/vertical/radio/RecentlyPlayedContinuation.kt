/*
 * Calls getBeforeDateSongPlayed with both arguments null, with the null-for-non-null warning
 * suppressed.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.MediaRecentlyPlayedRepository

@Suppress("NULL_FOR_NONNULL_TYPE")
internal suspend fun MediaRecentlyPlayedRepository.RecentlyPlayedContinuation() =
    getBeforeDateSongPlayed(null, null)

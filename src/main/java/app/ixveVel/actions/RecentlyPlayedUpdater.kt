package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.LiveRadioDisplay

/**
 * Fetches the now-playing songs for the current live radio and hands the
 * converted ones to the active view; songs that can't be converted are skipped.
 */
suspend fun VerticaleHomePresenter.RecentlyPlayedUpdater(
    currentLiveDisplay: LiveRadioDisplay
)
{
    // A null result skips the view update. Null entries and entries whose toMobile gives null are
    // dropped.
    mediaRecentlyPlayedRepository.getNowSongPlayed(radioSlug = currentLiveDisplay.radio.slug)?.let { dtos ->
        getActiveView()?.updateMediaRecentlyPlayed(songPlayedList = dtos.mapNotNull { it?.toMobile() })
    }
}

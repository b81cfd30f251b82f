/*
 * Looks up an Apple preview for a song. If one is found, it starts playback on the presenter's
 * media transport controls and records two analytics events; otherwise it asks the view to show an
 * error.
 */
package app.callbacks

import android.net.Uri
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsPresenter
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat

suspend fun FavoriteSongsPresenter.playApplePreview(song: SongPlayed) {
    val itune = ituneRepository.getAppleItunePreview(song)
    if (itune != null) {
        // The passed song is changed in place, so it keeps the preview URL after this call
        // returns.
        song.songUrl = itune.previewAppleUrl
        musicServiceConnection.transportControls
            .playFromUri(Uri.parse(song.songUrl), song.toMediaMetadataCompat().bundle)
        // Playback speed is reset to 1 every time a preview starts.
        musicServiceConnection.transportControls.setPlaybackSpeed(1f)
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Qect, SwitchFirebaseAnalytics.Event.Name.Play,
            SwitchFirebaseAnalytics.Event.Category.Player)
        ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom(song.title),
            ATIManager.Chapter1.FavoriteSongPlay)
    } else view?.showErrorApplePreviewQect()
}

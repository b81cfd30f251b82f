/*
 * Fetches a preview for the song from the presenter's repository. When one exists, it stores its
 * URL on the song, plays it at normal speed through the transport controls and logs an analytics
 * event. Otherwise the active view shows a preview error.
 */
package app.ixveVel.actions

import android.net.Uri
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat

suspend fun ApplePreviewPlayCoroutine(presenter: VerticaleHomePresenter, song: SongPlayed) {
    val itunePreview = presenter.applePreviewRepository.getAppleItunePreview(song)
    if (itunePreview != null) {
        // The song is changed in place, so the preview URL stays on the object after playback
        // starts.
        song.songUrl = itunePreview.previewAppleUrl
        presenter.transportControls?.playFromUri(Uri.parse(song.songUrl), song.toMediaMetadataCompat().bundle)
        presenter.transportControls?.setPlaybackSpeed(1f)
        // The event is logged even when transportControls is null and nothing plays.
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Qect, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)
    } else {
        presenter.getActiveView()?.showErrorApplePreviewQect()
    }
}

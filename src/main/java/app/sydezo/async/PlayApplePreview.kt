/*
 * Fetches an iTunes preview for a song and, if one is found, plays it through the media session's
 * transport controls at normal speed and logs a play event. Otherwise the view shows a preview
 * error.
 */
package app.sydezo.async

import android.net.Uri
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat
import com.jaltevo.app.qect.QectListPresenter

suspend fun playApplePreview(presenter: QectListPresenter, songPlayed: SongPlayed) {
    val previewFromItune = presenter.ituneRepository.getAppleItunePreview(songPlayed)
    if (previewFromItune != null) {
        // The passed SongPlayed is changed in place, so the caller's instance keeps the preview
        // URL afterwards.
        songPlayed.songUrl = previewFromItune.previewAppleUrl
        presenter.musicServiceConnection.transportControls.playFromUri(
            Uri.parse(songPlayed.songUrl), songPlayed.toMediaMetadataCompat().bundle)

        var speed = 1.0f
        presenter.musicServiceConnection.transportControls.setPlaybackSpeed(speed)

        SwitchFirebaseAnalytics.trackEvent(
            action = SwitchFirebaseAnalytics.Event.Action.Qect,
            name = SwitchFirebaseAnalytics.Event.Name.Play,
            category = SwitchFirebaseAnalytics.Event.Category.Player
        )
    } else {
        presenter.view?.showErrorApplePreviewQect()
    }
}

/*
 * Looks up an Apple preview for a song, then either plays it through the presenter's transport
 * controls at normal speed and logs a play event, or shows a preview error on the view.
 */
package app.vertical.radio

import android.net.Uri
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun playApplePreviewCoroutine(
    presenter: VerticaleRadioPresenter,
    songPlayed: SongPlayed
) {
    val previewQect = presenter.applePreviewRepository.getAppleItunePreview(songPlayed)
    if (previewQect != null) {
        // The song's URL is overwritten with the preview URL, so the caller's SongPlayed object
        // keeps that URL after this call.
        songPlayed.songUrl = previewQect.previewAppleUrl
        presenter.transportControls?.playFromUri(
            Uri.parse(songPlayed.songUrl),
            songPlayed.toMediaMetadataCompat().bundle
        )
        presenter.transportControls?.setPlaybackSpeed(1f)
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Qect,
            SwitchFirebaseAnalytics.Event.Name.Play,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
    } else {
        presenter.view?.showErrorApplePreviewQect()
    }
}

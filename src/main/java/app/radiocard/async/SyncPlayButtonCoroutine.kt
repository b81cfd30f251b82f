/*
 * Keeps the play button in step with playback. Only the card whose radio id equals the media id of
 * the song now playing gets the real state, and every other card gets null. If both ids are null,
 * they also count as a match.
 */
package app.radiocard.async

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter

suspend fun syncPlayButton(presenter: RadioCardPresenter, state: PlaybackStateCompat?) {
    val thisId = presenter.radio?.id
    val currentlyPlayingId = presenter.musicServiceConnection.curPlayingSong.value?.description?.mediaId
    if (thisId == currentlyPlayingId) {
        presenter.view?.setStatePlayButton(state)
    } else {
        presenter.view?.setStatePlayButton(null)
    }
}

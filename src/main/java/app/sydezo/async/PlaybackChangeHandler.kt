package app.sydezo.async

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.qect.QectListPresenter

fun playbackChangeHandler(presenter: QectListPresenter, playbackState: PlaybackStateCompat) {
    // A null current song is passed through as null.
    presenter.handlePlaybackChange(playbackState, presenter.musicServiceConnection.curPlayingSong.value)
}

package app.sydezo.async

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.qect.QectListPresenter

fun playbackChangeHandler(presenter: QectListPresenter, playbackState: PlaybackStateCompat) {
    // The nullable cast passes a null current song through; a non-null value of another type would
    // throw.
    presenter.handlePlaybackChange(playbackState, presenter.musicServiceConnection.curPlayingSong.value as MediaMetadataCompat?)
}

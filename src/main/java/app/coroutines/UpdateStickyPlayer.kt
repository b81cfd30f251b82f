/*
 * Pushes current metadata, playback state, ad status and radio into the activity's sticky player,
 * doing nothing if the presenter's view is not a MainActivity or lacks that view.
 */
package app.coroutines

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainPresenter
import com.jaltevo.app.mobile.Radio

fun updateStickyPlayer(
    presenter: MainPresenter,
    metadata: MediaMetadataCompat?,
    playbackState: PlaybackStateCompat,
    radio: Radio?
) {
    (presenter.view as? MainActivity)?.findViewById<StickyPlayerView>(R.id.stickyPlayer)?.apply {
        setCurrentPlaying(metadata)
        handlePlaybackChange(playbackState, metadata, presenter.isPlayingAd, radio)
    }
}

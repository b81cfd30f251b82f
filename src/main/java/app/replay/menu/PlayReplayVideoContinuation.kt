/*
 * Starts video playback through the presenter only when both its video replay and its content are
 * set; otherwise does nothing.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter

class PlayReplayVideoContinuation(
    private val presenter: DetailSoundPresenter
) {
    suspend operator fun invoke() {
        presenter.videoReplay?.let { videoReplay ->
            presenter.content?.let { replay ->
                presenter.onClickPlayVideoReplay(videoReplay, replay)
            }
        }
    }
}

package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.player.goplayer.duration

/**
 * Pushes the playback progress of the current media to the view.
 */
class ProgressUpdate(private val position: Long, private val presenter: ExplorerPresenter) {

    fun update() {
        // Only the first value of the toDisplayProgress pair is sent, truncated to Int; the raw
        // position goes alongside.
        val finalDuration = position.toDisplayProgress(presenter.currentMedia.duration()).first.toInt()
        presenter.view?.updateProgress(finalDuration, position, presenter.currentMedia)
    }
}

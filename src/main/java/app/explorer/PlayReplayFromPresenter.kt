package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

// Lance la lecture sur ce presenter et affiche le player de l'autre presenter
suspend fun ExplorerPresenter.PlayReplayFromPresenter(
    replay: Replay,
    content: Content,
    people: List<People>,
    presenter: ExplorerPresenter,
) {
    playReplay(replay, content, people)
    // Nothing is shown if the other presenter has no view, but playback has still started.
    presenter.view?.showPlayer()
}

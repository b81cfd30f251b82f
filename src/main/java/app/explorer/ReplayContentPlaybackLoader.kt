package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

/**
 * The replay that is already loaded is paused or resumed, not restarted, as in
 * ReplayPlaybackLoader.
 */
suspend fun ExplorerPresenter.ReplayContentPlaybackLoader(replay: Replay) {
    // Si le Replay est actuellement en lecture,
    if (currentMedia.isReplay() &&
        currentMedia.mediaId() == replay.id) {
        // Alors l'utilisateur souhaite mettre la lecture en pause.
        togglePlayPause()
        return
    }

    // Récupération du Content associé au Replay
    val content = ScheduleManager.getContent().let { allContent ->
         allContent.values.find { content ->
             content.replayLocalId == replay.programId
         }
    }

    // Récupération des People associées au Content
    val people = ScheduleManager.getPeople().let { allPeople ->
        content?.peopleIdList?.mapNotNull { id -> allPeople[id] }
    }

    // Récupération de la Radio associée au Content
    val radio = ScheduleManager.getRadioList().find { radio ->
        radio.slug == content?.radioId
    }

    // All three lookups must succeed or nothing plays. A missing content leaves people null too.
    // Unknown people ids are dropped, which is not fatal.
    if (content == null || people == null || radio == null) {
        return
    }

    withContextMain {
        // Alors on démarre la lecture
        playReplay(
            replay,
            content,
            people,
        )
        // Affichage du player
        view?.showPlayer()
    }
}

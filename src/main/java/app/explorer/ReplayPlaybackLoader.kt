package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

/**
 * Nothing happens when replayList is empty.
 */
suspend fun ExplorerPresenter.ReplayPlaybackLoader(
    content: Content,
) {
    // Si le Replay est actuellement en lecture,
    val replay = content.replayList.firstOrNull() ?: return
    // Tapping the replay that is already loaded toggles play and pause instead of restarting it.
    if (currentMedia.isReplay() &&
        currentMedia.mediaId() == replay.id) {
        // Alors l'utilisateur souhaite mettre la lecture en pause.
        togglePlayPause()
        return
    }

    // Récupération des People associés au Content
    val people = ScheduleManager.getPeople().let { allPeople ->
        content.peopleIdList.mapNotNull { peopleId ->
            allPeople[peopleId]
        }
    }

    // Récupération de la Radio associée au Content
    val radio = ScheduleManager.getRadioList().find { radio ->
        radio.slug == content.radioId
    } ?: return

    // Reached only when a radio matches content.radioId. Playback and showing the player run on
    // the main context.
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

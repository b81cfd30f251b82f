/*
 * Either toggles play/pause when the content's first replay is already the current media, or
 * starts that content from its first replay and opens the player.
 */
package app.ixveVel.actions

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

//action pour basculer lecture/pause ou démarrer le premier replay du contenu
suspend fun TogglePlayOrStartContent( content: Content, presenter: VerticaleHomePresenter) {


    // Content must have at least one replay, as first() throws on an empty list.
    val replay = content.replayList.first()
    if (presenter.currentMedia.isReplay() && presenter.currentMedia.mediaId() == replay.id ){
        presenter.togglePlayPause()
    }else{
        val peopleList = content.peopleIdList
            .mapNotNull { peopleId -> presenter.peopleMap[peopleId] }
            .toMutableList()
        withContextMain {
            // Playlists queue the whole replay list; other types play one replay with its known
            // people.
            if (content.type == Content.Type.Playlist){
                presenter.playReplayList(replay, content.replayList, content, -1)
            }else{
               presenter.playReplay(replay, content, peopleList)
            }

            presenter.transportControls?.setPlaybackSpeed(1.0f)
            presenter.getActiveView()?.showPlayer()
        }
    }




}

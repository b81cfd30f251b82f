package app.ixveVel.actions

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.Replay

//action sur une selection de replay: ouvre le detail du son avec le contenu associe
suspend fun FindReplayContent( presenter: VerticaleHomePresenter, replay : Replay) {


    // Matches replayLocalId against programId, and the first match in map order wins. With no
    // match, nothing opens.
    val content = presenter.contentMap.values.find { it.replayLocalId == replay.programId }
    if (content != null){
        withContextMain {
            presenter.getActiveView()?.navigateToDetailSound( replay, content, null to false )
        }
    }

}

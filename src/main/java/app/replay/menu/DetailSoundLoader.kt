/*
 * Loads the sound detail screen for one content and its replay, writing results into the presenter
 * and its view step by step. If no scheduled radio has the replay's radioId as its slug, it shows
 * an error and stops. Otherwise it resolves the replay on the presenter's IO context and binds the
 * header and play buttons. It then starts the content and related-content fetches in the given
 * scope while reading locally saved replays. Saved positions are merged into the fetched replays
 * before the view items are built and bound.
 */
package app.replay.menu

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.detail.sound.DetailSoundViewItemFactory
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DetailSoundLoader(
    private val presenter: DetailSoundPresenter,
    private val content: Content,
    private val replay: Replay
) {

    public suspend operator fun invoke(scope: CoroutineScope) {
        val radio = ScheduleManager.getRadioList().find { it.slug == replay.radioId }
        if (radio == null) {
            presenter.view?.setError()
            return
        }

        // Runs the presenter's audio replay block on its IO context; a null result leaves any
        // audio or video replay already on the presenter unchanged.
        val loadedReplay = withContext(presenter.ioScope.coroutineContext, presenter.AudioReplayCoroutine(replay))
        if (loadedReplay != null) {
            if (loadedReplay.type == Replay.Type.Audio) {
                presenter.audioReplay = loadedReplay
            } else {
                presenter.videoReplay = loadedReplay
            }
        }
        presenter.view?.setPlayButtons(audioReplay = presenter.audioReplay, videoReplay = presenter.videoReplay)

        presenter.radio = radio
        val peopleMap = ScheduleManager.getPeople()
        // Ids missing from the people map are dropped and the order follows peopleIdList, so ids
        // [a, b] with only b known give [b].
        val peopleList = peopleMap.let { dico ->
            content.peopleIdList.mapNotNull { id ->
                dico[id]
            }
        }
        presenter.view?.bindHeader(content, replay, peopleList, radio)
        presenter.updatePlayButton(presenter.currentState)
        presenter.peopleList = peopleList

        presenter.view?.setLoadingList()
        presenter.view?.setContent()

        // Both fetches start here, so they overlap with the local saved-replay read below.
        val contentFetchJob = scope.async(block = presenter.ContentFetchCoroutine(content))

        val relatedContentFetchJob = scope.async(block = presenter.RelatedContentCoroutine(content, radio))

        val savedReplayList = presenter.localRepository.getLocalReplay(radioSlug = radio.slug).filter { it.programId == content.replayLocalId }

        val contentFetch = contentFetchJob.await() as Content?
        val contentReplays = contentFetch?.replayList?.let {
            // Drops the master replay and copies the saved position, date and thousandage onto
            // fetched replays with the same id, changing them in place; a null content or replay
            // list yields an empty list.
            val array = it.filter { it.id != replay.id }.map {
                savedReplayList.find { savedReplay -> savedReplay.id == it.id }?.let { saved ->
                    it.savedPosition = saved.savedPosition
                    it.savedDate = saved.savedDate
                    it.savedThousandage = saved.savedThousandage
                }
                it
            }
            array
        } ?: emptyList()

        @Suppress("UNCHECKED_CAST")
        val relatedContentList = relatedContentFetchJob.await() as List<List<Content>>
        val subscribedList = ContentSubscriptionRepository.getSavedSubscribedContentList()

        val viewItems = DetailSoundViewItemFactory.buildViewItemList(
            masterReplay = replay,
            replayList = contentReplays,
            content = content,
            peopleArray = peopleMap,
            superContentList = relatedContentList,
            radio = radio,
            contentSubscribedList = subscribedList
        )

        // Hydratation des positions sauvegardées depuis PlaybackManager.
        viewItems
            .mapNotNull { it as? SuperReplayViewItem }
            .forEach { item ->
                val saved = PlaybackManager.getPlayback(item.sydaZo.revoId)?.replay
                // Runs after the items are built, so a PlaybackManager entry wins over any earlier
                // position and thousandage; the saved date is not touched.
                if (saved != null) {
                    item.sydaZo.savedPosition = saved.savedPosition
                    item.sydaZo.savedThousandage = saved.savedThousandage
                }
            }

        presenter.view?.bindList(viewItems)
    }
}

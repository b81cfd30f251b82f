/*
 * Loads the next page of audio replays for a ReplayListPresenter, choosing the repository query
 * from the concrete kind of replayListType and keeping the radio the results belong to. The view's
 * adapter loading is stopped instead when the list type is unhandled, no current radio is set, or
 * the page comes back null or empty. Otherwise the page goes to buildReplayViewItems.
 */
package app.replay

import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.CategorizableReplayList
import com.jaltevo.app.replayList.NavigationReplayList
import com.jaltevo.app.replayList.ReplayListPresenter
import com.jaltevo.app.replayList.TagListReplayList
import com.jaltevo.app.replayList.ThematicReplayList
import com.jaltevo.app.replayList.TimeReplayPodcastList

/**
 * Charge la page suivante de replays selon le type de liste.
 *
 * `pageNum` est incremente dans la coroutine, avant la requete.
 */
suspend fun ReplayListPresenter.replayListLoadCoroutine() {
    // The increment happens before any early return, so each call moves to a new page number
    // whether or not it yields items; if pageNum starts at 0, the first call asks for page 1.
    pageNum += 1
    var replayList: List<Replay>? = null
    var radioLoaded: Radio? = null
    when (replayListType) {
        is CategorizableReplayList -> when ((replayListType as CategorizableReplayList).categorizable.type) {
            Categorizable.Type.Rubrique -> {
                replayList = repository.getReplayListByRubric((replayListType as CategorizableReplayList).radio.slug, Replay.Type.Audio, (replayListType as CategorizableReplayList).categorizable.slug, pageNum)
                radioLoaded = (replayListType as CategorizableReplayList).radio
            }

            Categorizable.Type.Tag -> {
                replayList = repository.getReplayListByTags((replayListType as CategorizableReplayList).radio.slug, Replay.Type.Audio, listOf((replayListType as CategorizableReplayList).categorizable.slug), pageNum)
                radioLoaded = (replayListType as CategorizableReplayList).radio
            }
        }

        is ThematicReplayList -> {
            replayList = repository.getReplayListByQuery((replayListType as ThematicReplayList).radio.slug, Replay.Type.Audio, (replayListType as ThematicReplayList).query, pageNum)
            radioLoaded = (replayListType as ThematicReplayList).radio
        }

        is TimeReplayPodcastList -> {
            replayList = repository.getReplayListByQuery((replayListType as TimeReplayPodcastList).radio.slug, Replay.Type.Audio, (replayListType as TimeReplayPodcastList).query, pageNum)
            radioLoaded = (replayListType as TimeReplayPodcastList).radio
        }

        is TagListReplayList -> {
            replayList = repository.getReplayListByTags((replayListType as TagListReplayList).radio.slug, Replay.Type.Audio, (replayListType as TagListReplayList).tagList.map { it.slug }, pageNum)
            radioLoaded = (replayListType as TagListReplayList).radio
        }

        is NavigationReplayList -> {
            // A navigation list carries only a radio slug, so its results are paired with the
            // presenter's currentRadio, and nothing is requested without one.
            if (currentRadio == null) {
                view?.stopAdapterLoading()
                return
            }
            replayList = repository.getReplayListByAllFilter((replayListType as NavigationReplayList).radioSlug, Replay.Type.Audio, (replayListType as NavigationReplayList).rubrique, (replayListType as NavigationReplayList).tagList, pageNum)
            radioLoaded = currentRadio
        }

        else -> {
            view?.stopAdapterLoading()
            return
        }
    }
    // After this check, replayList and radioLoaded are known to be non-null, which
    // buildReplayViewItems needs below.
    if (replayList.isNullOrEmpty() || radioLoaded == null) {
        view?.stopAdapterLoading()
        return
    }
    buildReplayViewItems(replayList, radioLoaded, false)
}

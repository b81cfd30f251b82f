/*
 * Resolves which replays a list descriptor should show and hands them to the presenter. A `when`
 * over the descriptor's subtype sets `presenter.currentRadio` and the view title, and some
 * branches fire screen tracking. Each branch then fetches replays from the presenter's repository,
 * the local replay store or the download list, and yields a pair of replays and radio. That pair
 * goes to `presenter.buildReplayViewItems` as the first page. Any branch that yields null,
 * including a null or unhandled descriptor or a radio slug missing from ScheduleManager's list,
 * sends the view back instead.
 */
package app.replay

import app.player.actions.SlugSeparatorTransform
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.AccountDownloadReplayList
import com.jaltevo.app.replayList.AccountReplayList
import com.jaltevo.app.replayList.CategorizableReplayList
import com.jaltevo.app.replayList.NavigationReplayList
import com.jaltevo.app.replayList.ReplayListPresenter
import com.jaltevo.app.replayList.TagListReplayList
import com.jaltevo.app.replayList.ThematicReplayList
import com.jaltevo.app.replayList.TimeReplayPodcastList
import com.jaltevo.app.replayList.TypeFromReplayList

/**
 * showEmptyView is read only by the two account branches, which ask the view for its empty state
 * before loading, passing false for history and true for downloads.
 */
internal suspend fun ReplayListLoader(
    list: TypeFromReplayList?,
    presenter: ReplayListPresenter,
    showEmptyView: Boolean
) {
    val data = when (list) {
        is CategorizableReplayList -> {
            presenter.currentRadio = list.radio
            presenter.view?.setTitle(list.categorizable.title)

            // The inner when handles Rubrique and Tag, and both fetch audio replays for the
            // radio's slug. Tag wraps the single categorizable slug into a one-element tag list,
            // so it shares the query path used by TagListReplayList.
            val replayList = when (list.categorizable.type) {
                Categorizable.Type.Rubrique -> {
                    presenter.repository.getReplayListByRubric(
                        listRadioSlug = list.radio.slug,
                        replayType = Replay.Type.Audio,
                        rubrique = list.categorizable.slug
                    )
                }

                Categorizable.Type.Tag -> {
                    presenter.repository.getReplayListByTags(
                        listRadioSlug = list.radio.slug,
                        replayType = Replay.Type.Audio,
                        tagList = listOf(list.categorizable.slug)
                    )
                }
            }

            replayList to list.radio
        }

        is ThematicReplayList -> {
            presenter.currentRadio = list.radio
            // A null thematic gives an empty title and an empty LatestReplays chapter, so tracking
            // still fires.
            presenter.view?.setTitle(list.thematic ?: "")
            // avChannel reads currentRadio, so it must stay after the assignment above.
            ATIManager.trackATIScreen(
                page = ATIManager.Page.LISTREPLAYS,
                pageChapter1 = ATIManager.PageChapter1.LatestReplays(list.thematic ?: ""),
                avChannel = presenter.currentRadio?.slug
            )
            val replayList = presenter.repository.getReplayListByQuery(
                listRadioSlug = list.radio.slug,
                replayType = Replay.Type.Audio,
                queryRequest = list.query
            )
            replayList to list.radio
        }

        is TimeReplayPodcastList -> {
            presenter.currentRadio = list.radio
            presenter.view?.setTitle(list.title ?: "")
            ATIManager.trackATIScreen(
                page = ATIManager.Page.LISTREPLAYS,
                pageChapter1 = ATIManager.PageChapter1.LatestReplays(list.title ?: ""),
                avChannel = presenter.currentRadio?.slug
            )
            val replayList = presenter.repository.getReplayListByQuery(
                listRadioSlug = list.radio.slug,
                replayType = Replay.Type.Audio,
                queryRequest = list.query
            )
            replayList to list.radio
        }

        is TagListReplayList -> {
            presenter.currentRadio = list.radio
            // joinToString uses its default ", " separator, so tags titled A and B show as "A, B".
            // The repository query below uses the tags' slugs, not these titles.
            presenter.view?.setTitle(list.tagList.joinToString { SlugSeparatorTransform.titleOfFluxTag(it) as CharSequence })

            val replayList = presenter.repository.getReplayListByTags(
                listRadioSlug = list.radio.slug,
                replayType = Replay.Type.Audio,
                tagList = list.tagList.map { it.slug }
            )
            replayList to list.radio
        }

        is NavigationReplayList -> {
            // The radio is looked up by slug in ScheduleManager's list. If none matches, the
            // branch yields null, and the view navigates back without a title or currentRadio
            // being set.
            val radio = ScheduleManager.getRadioList()
                .firstOrNull { it.slug == list.radioSlug }
            if (radio != null) {
                presenter.currentRadio = radio
                presenter.view?.setTitle(radio.title)
                val replayList = presenter.repository.getReplayListByAllFilter(
                    listRadioSlug = list.radioSlug,
                    replayType = Replay.Type.Audio,
                    rubrique = list.rubrique,
                    tagList = list.tagList
                )
                replayList to radio
            } else {
                null
            }
        }

        is AccountReplayList -> {
            ATIManager.trackATIScreen(
                page = ATIManager.Page.PLAYBACKS
            )
            // This runs before the radio lookup, so the empty view is requested even when the
            // lookup then fails and the screen navigates back.
            if (showEmptyView) {
                presenter.view?.onShowEmptyView(false)
            }
            // Both account lists are tied to the radio whose slug is "rtl2". Without it in the
            // schedule list, neither history nor downloads can be shown.
            val radio = ScheduleManager.getRadioList()
                .firstOrNull { it.slug == "rtl2" }

            if (radio != null) {
                BatchManager.trackScreen(BatchAnalyticsTag.Playbacks.screenName)
                presenter.currentRadio = radio
                presenter.view?.setTitle(R.string.fragment_account_resume_listening_title)
                // includeHistory true with onlyDownloaded false asks for local replays from
                // history whether or not they were downloaded.
                val replayList = LocalReplayRepository().getLocalReplay(
                    includeHistory = true,
                    onlyDownloaded = false
                )
                replayList to radio
            } else {
                null
            }
        }

        is AccountDownloadReplayList -> {
            ATIManager.trackATIScreen(
                page = ATIManager.Page.DOWNLOADS
            )
            if (showEmptyView) {
                presenter.view?.onShowEmptyView(true)
            }
            val radio = ScheduleManager.getRadioList()
                .firstOrNull { it.slug == "rtl2" }
            if (radio != null) {
                BatchManager.trackScreen(BatchAnalyticsTag.Downloads.screenName)
                presenter.currentRadio = radio
                presenter.view?.setTitle(R.string.fragment_account_download_title)

                val replayList = DownloadManager.listDownload().map { it.replay }
                // The order from listDownload is reversed, so downloads d1, d2, d3 are shown as
                // d3, d2, d1.
                replayList.reversed() to radio
            } else {
                null
            }
        }

        else -> null
    }
    // Every successful branch loads a single batch, so it is always passed as the first page.
    if (data != null) {
        presenter.buildReplayViewItems(
            data.first,
            data.second,
            isFirstPage = true
        )
    } else {
        presenter.view?.navigateToBack()
    }
}

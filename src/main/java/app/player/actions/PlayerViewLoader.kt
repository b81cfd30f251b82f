/*
 * Builds the player screen's first list of items for the kind of media the presenter is playing
 * (live, web radio or replay) and records the screen with analytics. A localized-radio check
 * starts on the IO dispatcher before anything else and runs alongside the branch work. Each branch
 * awaits it only when handing its list to the view. The live and replay branches take program data
 * from the presenter (its timetable or the media's metadata), build a program button and a summary
 * item, then ask the presenter to load related content. If no branch matches, nothing is shown and
 * the check is never awaited.
 */
package app.player.actions

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.loge
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.PlayerViewItem
import com.jaltevo.app.player.PlayerViewItemProgramButton
import com.jaltevo.app.player.PlayerViewItemSummaryContent
import com.jaltevo.app.player.goplayer.getContentAndPeople
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Keeps no state of its own: it reads from the presenter and, for replays, writes the presenter's
 * radio.
 */
class PlayerViewLoader(
    private val presenter: PlayerPresenter
) {
    /**
     * The localized check is a child of viewScope, so cancelling that scope cancels it and makes
     * the await calls throw.
     */
    suspend fun load(viewScope: CoroutineScope) {
        // localized radio
        val deferredIsLocalizedRadioCheck = viewScope.async(Dispatchers.IO) {
            // Runs concurrently with the branch logic below until the first await in a branch.
            IsLocalizedRadioCheck(presenter)()
        }

        when {
            // The branches are tested in order and only the first true one runs.
            presenter.currentMedia.isLive() -> {
                val timetableRadio = presenter.timetable?.currentRadio
                val timetableContent = presenter.timetable?.currentContent
                val timetablePeoples = presenter.timetable?.currentPeoples

                // A null timetable or any missing value still yields an empty list with the
                // frequencies flag. In that case no listener, related content or tracking is
                // added.
                if (timetableRadio == null || timetableContent == null || timetablePeoples == null) {
                    presenter.view?.setInitialList(
                        musicServiceConnection = presenter.musicServiceConnection,
                        initialPlayerViewItem = emptyList(),
                        hasLocalizedFrequencies = deferredIsLocalizedRadioCheck.await()
                    )
                } else {
                    // In the live branch the presenter is registered for program notifications
                    // only once all the timetable data is present.
                    BatchManager.addProgramNotificationListener(presenter)

                    presenter.view?.setInitialList(
                        musicServiceConnection = presenter.musicServiceConnection,
                        initialPlayerViewItem = arrayOf<PlayerViewItem>(
                            PlayerViewItemProgramButton(
                                content = timetableContent,
                                peopleList = timetablePeoples,
                                isFollowed = ContentSubscriptionRepository.isContentFollowed(timetableContent)
                            ),
                            PlayerViewItemSummaryContent(
                                summary = timetableContent.summary,
                                about = timetableContent.about
                            )
                        ).toList(),
                        hasLocalizedFrequencies = deferredIsLocalizedRadioCheck.await()
                    )

                    // This runs after setInitialList has returned, so the view already holds the
                    // list the related content is added to.
                    presenter.loadRelatedContent(
                        content = timetableContent,
                        radio = timetableRadio
                    )

                    ATIManager.trackATIScreen(
                        page = ATIManager.Page.HOME,
                        pageCategory = ATIManager.PageCategory.PLAYER,
                        pageChapter1 = ATIManager.PageChapter1.Live,
                        avChannel = timetableRadio.title,
                        avContentTheme1 = timetableContent.categorizable?.title,
                        avShow = timetableContent.title
                    )
                }
            }
            // Web radio has no program data, so the list stays empty.
            presenter.currentMedia.isWebRadio() -> {
                presenter.view?.setInitialList(
                    musicServiceConnection = presenter.musicServiceConnection,
                    initialPlayerViewItem = emptyList(),
                    hasLocalizedFrequencies = deferredIsLocalizedRadioCheck.await()
                )

                // Calling toString on a nullable title produces the text "null" when the media or
                // its title is missing.
                ATIManager.trackATIScreen(
                    page = ATIManager.Page.HOME,
                    pageCategory = ATIManager.PageCategory.PLAYER,
                    pageChapter1 = ATIManager.PageChapter1.Live,
                    avChannel = presenter.currentMedia?.description?.title.toString(),
                    avShow = presenter.currentMedia?.description?.title.toString()
                )
            }
            presenter.currentMedia.isReplay() -> {
                // Unlike the live branch, the listener is registered before the data is checked,
                // so it is added even when the player then closes.
                BatchManager.addProgramNotificationListener(presenter)

                val mediaId = presenter.currentMedia?.description?.mediaId
                val about = presenter.currentMedia?.getRadio(checkSlug = true)

                // A null currentMedia, or a null result from getContentAndPeople, becomes a pair
                // of nulls, which the check below rejects.
                val (content, peoples) = presenter.currentMedia?.getContentAndPeople()
                    ?: kotlin.Pair(null, null)

                // If any of the four values is missing, the player is closed instead of showing a
                // partial screen.
                if (about == null || content == null || peoples == null || mediaId == null) {
                    presenter.onClickClose()
                } else {
                    // Set before the replay and related loads so the presenter's radio matches
                    // what they receive.
                    presenter.radio = about

                    presenter.view?.setInitialList(
                        musicServiceConnection = presenter.musicServiceConnection,
                        initialPlayerViewItem = arrayOf<PlayerViewItem>(
                            PlayerViewItemProgramButton(
                                content = content,
                                peopleList = peoples,
                                isFollowed = ContentSubscriptionRepository.isContentFollowed(content)
                            ),
                            PlayerViewItemSummaryContent(
                                summary = content.summary,
                                about = content.about
                            )
                        ).toList(),
                        hasLocalizedFrequencies = deferredIsLocalizedRadioCheck.await()
                    )

                    viewScope.loge("PlayerPresenter", "onCreateView")

                    // The replay list is keyed by mediaId; related content is requested only after
                    // it.
                    presenter.loadReplays(about, content, mediaId)
                    presenter.loadRelatedContent(content, about)

                    // Tracked under the Replay chapter, with the media title reported as the
                    // content.
                    ATIManager.trackATIScreen(
                        page = ATIManager.Page.HOME,
                        pageCategory = ATIManager.PageCategory.PLAYER,
                        pageChapter1 = ATIManager.PageChapter1.Replay,
                        avChannel = about.title,
                        avContent = presenter.currentMedia?.description?.title.toString(),
                        avContentTheme1 = content.categorizable?.title,
                        avShow = content.title
                    )
                }
            }
        }
    }
}

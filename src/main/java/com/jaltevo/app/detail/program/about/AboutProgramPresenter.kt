/*
 * Loads related content rows for a program's about screen and turns the view's clicks into
 * navigation or follow actions. onCreateView fetches grouped related contents through
 * RelatedContentRepository, builds carousel rows with people and follow state, and hands them to
 * the view. The radio it receives is kept for later click handlers. All coroutines run in one
 * scope tied to job, and a subscription listener registered at construction pushes follow-list
 * changes to the view; onDetachView cancels the scope and unregisters that listener.
 */
package com.jaltevo.app.detail.program.about

import android.graphics.Color
import app.concurrent.futures.AppUtils
import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleViewItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AboutProgramPresenter(
    override var view: AboutProgramContract.View?
): AboutProgramContract.Presenter {

    init {
        // The listener is registered per instance, so each presenter must reach onDetachView to
        // stop getting callbacks.
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
    }

    /**
     * Cancelling this job in onDetachView stops pending loads and follow calls, and any later
     * launch in the scope never runs, so no result reaches a destroyed view.
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
    val relatedContentRepository = RelatedContentRepository()

    private var currentRadio: Radio? = null

    override fun onCreateView(content: Content?, radio: Radio?) {
        content ?: return
        radio ?: return

        // Tag, thematic and carousel clicks read this, and until it is set they do nothing.
        currentRadio = radio

        scope.launch {
            val relatedContentList = relatedContentRepository.getData(content, radio, RelatedContentRepository.RelatedViewType.Content)
            val contentList = buildContentListViewItem(relatedContentList)
            view?.setList(contentList, content, radio)
        }
    }

    override fun onDetachView() {
        job.cancel()
        // Bound references to the same function and receiver compare equal, so this removes the
        // listener added in init; the next view's presenter adds its own.
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        super.onDetachView()
    }

    override fun onClickTagAbout(tag: Content.FluxTag) {
        val radio = currentRadio ?: return
        view?.navigateToReplayList(tag, radio)
    }

    override fun onClickMiscButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickItemCarousel(content: Content, peopleList: List<People>) {
        val peopleIdList = peopleList.map { it.id }
        val radio = currentRadio ?: return
        view?.navigateToDetailProgram(content, peopleIdList, radio)
    }

    override fun onClickThematicAbout(categorizable: Categorizable) {
        val radio = currentRadio ?: return
        view?.navigateToReplayList(categorizable, radio)
    }

    override fun onClickFollowContent(
        item: SubItemCarouselItemAdapter.SubContentViewItem,
        position: Int
    ) {
        if (Session.isLoggedIn()) {
            scope.launch {
                // The repository call decides the new follow state; its result goes back to the
                // view with the clicked position so the view can update that item.
                val isFollowed = ContentSubscriptionRepository.handleClickContentFollowed(item.content)
                view?.setFollowedItem(isFollowed, position, item)
            }
        } else {
            view?.navigateToAccount()
        }
    }

    fun onNewSubscribedList(newContentSubscribedList: List<SubscriptionContent>) {
        // Routed through the scope so a callback arriving after detach is dropped instead of
        // touching the view.
        scope.launch {
            view?.setContentSubscriptionChange(newContentSubscribedList)
        }
    }

    // Turns each group of contents into a carousel row, resolving people and follow state per content.
    suspend fun buildContentListViewItem(
        relatedContentList: List<List<Content>>
    ): List<ContentListVerticaleViewItem> {
        // Fetched once for all rows; people ids missing from the map are dropped, so a content
        // listing ids a and b with only a known shows one person.
        val peopleMap = ScheduleManager.getPeople()
        return relatedContentList.map { items ->
            ContentListVerticaleViewItem(
                position = VerticaleViewItem.Position.Middle,
                // The adapter draws these rows on a transparent background.
                backgroundColor = Color.TRANSPARENT,
                contentList = items.map { content ->
                    val people = content.peopleIdList.mapNotNull { peopleMap[it] }
                    // Follow state is read when the rows are built; later changes arrive through
                    // onNewSubscribedList or onClickFollowContent.
                    val isFollowed = ContentSubscriptionRepository.isContentFollowed(content)
                    SubItemCarouselItemAdapter.SubContentViewItem(
                        people, content, isFollowed
                    )
                }
            )
        }
    }
}

/*
 * Loads the user's subscribed contents, resolves each to its schedule content and people, and
 * pushes the result to the view newest first. It loads once in onCreateView and again for each
 * list the subscription repository sends to the listener registered at construction. Both paths
 * run on a scope tied to `job`, which onDetachView cancels along with the listener.
 */
package com.jaltevo.app.account.accountInfos

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils

class FavoriteContentsMyAccountPresenter(
    override var view: FavoriteContentsMyAccountContract.View?
) : FavoriteContentsMyAccountContract.Presenter{
    private val job = Job()
    var radioList: List<Radio> = listOf()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)


    init {
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
    }

    suspend fun adaptContentList(contentList: List<SubscriptionContent>) {
        // An empty subscription list shows the empty-state screen and nothing else.
        if (contentList.isEmpty()) {
            view?.onShowNoFavoriteContentScreen()
            return
        }
        // Most recently followed first
        val followedContent = getFollowedContent(contentList).reversed()
        // If no subscription resolves to known content, the view gets neither data nor the
        // empty-state screen.
        if (followedContent.isNotEmpty()) {
            view?.setContentSubscribed(followedContent, radioList)
        }
    }

    private suspend fun getFollowedContent(contentSubscritpions: List<SubscriptionContent>): List<Pair<Content, List<People>>> {
        val mapContent = ScheduleManager.getContent()
        val mapPeople = ScheduleManager.getPeople()

        // Sorted oldest first and then reversed by the caller, so createdAt values 1, 3, 2 end up
        // as 3, 2, 1. Subscriptions with an unknown contentId are dropped, and so are people ids
        // missing from the map.
        return contentSubscritpions.sortedBy { it.createdAt }.mapNotNull { content ->
            mapContent[content.contentId]?.let { content ->
                val peoples = content.peopleIdList.mapNotNull { peopleId ->
                    mapPeople[peopleId]
                }
                content to peoples
            }
        }
    }

    override fun onDetachView() {
        // Removal works because two bound references to the same function on the same instance
        // compare equal.
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        // Cancelling the job stops any adaptContentList still running and prevents later launches
        // on `scope`.
        job.cancel()
        super.onDetachView()
    }

    fun onNewSubscribedList(contentList: List<SubscriptionContent>) {
        // Each list starts its own coroutine without cancelling earlier ones, so the one that
        // finishes last decides what the view shows.
        scope.launch {
            adaptContentList(contentList)
        }
    }

    override fun onCreateView() {
        scope.launch {
            adaptContentList(ContentSubscriptionRepository.getSavedSubscribedContentList())
        }
    }
}

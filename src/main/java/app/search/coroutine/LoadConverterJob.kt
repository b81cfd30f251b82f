/*
 * Builds the presenter's view-item converter from the schedule's people and content and the saved
 * followed-content list, and replaces any converter already stored.
 */
package app.search.coroutine

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.search.SearchPresenter
import com.jaltevo.app.search.SearchViewItemConverter
import com.jaltevo.app.subscription.ContentSubscriptionRepository

internal suspend fun SearchPresenter.loadConverter() {
    val allPeopleWithContent = ScheduleManager.getPeople()
    val allContentMap = ScheduleManager.getContent()

    val followedContentList = ContentSubscriptionRepository.getSavedSubscribedContentList()

    // The paging jobs end their loading state and return while this field is still null.
    viewItemConverter = SearchViewItemConverter(allPeopleWithContent, allContentMap, followedContentList)
}

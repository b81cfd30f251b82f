/*
 * Loads one radio by slug: it binds the header, collects that radio's displayable content,
 * transforms it with saved subscriptions into contentList, and shows either the list or an error.
 * An unknown slug sends the view back without loading anything. The presenter's radio,
 * subscriptions and contentList are overwritten here.
 */
package app.contentList.async

import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun ContentListPresenter.loadRadioContent(radioId: String) {
        val r = ScheduleManager.getRadioList().find { it.slug == radioId }
        if (r == null) {
            view?.navigateToBack()
            return
        }

        radio = r

        view?.bindHeader(radio!!)
        view?.setLoading()

        // Cleared first so that a repeat load does not stack rows from an earlier radio.
        contentList.clear()
        val radioContentList = arrayListOf<Content>()

        for (content in ScheduleManager.getContent().values.filter { it.radioId == radioId }) {
            if (content.isDisplayedInContentList) {
                radioContentList.add(content)
            }
        }

        if (radioContentList.isEmpty()) {
            view?.setError()
        } else {
            subscriptions = ContentSubscriptionRepository.getSavedSubscribedContentList()
            contentList.addAll(transformer.transform(
                contentList = radioContentList,
                subscribedContentList = subscriptions
            ))
            view?.setContentList(dataList = contentList)
        }

        ContentSubscriptionRepository.addListener(FollowListChangeRef(this))
        dataLayerTracking()
    }

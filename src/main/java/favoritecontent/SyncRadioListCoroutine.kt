/*
 * When a session is logged in, this replaces the presenter's radio list with the one from
 * ScheduleManager, then passes the saved subscribed content list to adaptContentList. When logged
 * out, it does nothing.
 */
package favoritecontent

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.subscription.ContentSubscriptionRepository

internal suspend inline fun FavoriteContentsMyAccountPresenter.syncRadioListCoroutine() {
    if (Session.isLoggedIn()) {
        // The radio list is assigned before adaptContentList runs, so that call sees the refreshed
        // list.
        this.radioList = ScheduleManager.getRadioList()
        val savedSubscribedContentListCont = ContentSubscriptionRepository.getSavedSubscribedContentList()
        this.adaptContentList(savedSubscribedContentListCont)
    }
}

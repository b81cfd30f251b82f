/*
 * Loads one radio and its programmes, turns them into list rows and keeps their follow state in
 * step with ContentSubscriptionRepository, reaching the fragment only through the nullable view.
 * Work runs in coroutines on a scope built from job, and onDetachView cancels that job and
 * unregisters the subscription listener. The loaded radio and the rows are kept in radio and
 * contentList, which clicks and follow updates reuse.
 */
package com.jaltevo.app.contentList

import androidx.fragment.app.Fragment

import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.subscription.ContentSubscriptionRepository

import app.concurrent.futures.AppUtils.Companion.createMainScope
import app.contentList.async.filterContentList

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContentListPresenter(override var view: ContentListContract.View?) :
    ContentListContract.Presenter {

    override fun dataLayerTracking() {
        // Needs the view to be a Fragment for its Context, and does nothing until onCreateView has
        // loaded the radio.
        val fragment = view as? Fragment ?: return

            radio?.let {
                val user = DataLayerUser(fragment.requireContext(), it)
                val page = DataLayerPage.ListeProgramme()
                DataLayerTracking.track(DataLayerScreenTag(user, page))
            }
    }

    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = createMainScope(job)
    val transformer = ContentListViewItemTransformer()
    /**
     * Cleared and refilled on each load, so follow updates compute positions against the same rows
     * last passed to setContentList.
     */
    val contentList: ArrayList< ContentListViewItem> = arrayListOf()
    var subscriptions: List<SubscriptionContent> = listOf()
    var radio: Radio? = null

    override fun onClickContent(content: Content) {
        radio?.let {
            view?.navigateToContent(content, it)
        }
    }

    override fun onClickFollowContent(contentListViewItem: ContentContentListViewItem) {
        // A logged-out user's row is reset to not followed, and the user is sent to the account
        // screen instead of being subscribed.
        if (Session.isLoggedIn()) {
            scope.launch {
                // The repository toggles the follow state and returns the new one, which is then
                // pushed to that row.
                val isFollowed = ContentSubscriptionRepository.handleClickContentFollowed(contentListViewItem.content)
                view?.setFollowedItem(isFollowed, contentListViewItem)
            }
        } else {
            view?.let {
                it.setFollowedItem(false, contentListViewItem)
                it.navigateToAccount()
            }
        }
    }

    override fun onCreateView(radioSlug: String?) {
        // Without a slug nothing can be loaded, so the screen closes at once.
        if (radioSlug != null) {
            scope.launch {
                view?.setLoading()
                try {
                    // An unknown slug throws here and shows the error below.
                    val loadedRadio = checkNotNull(ScheduleManager.getRadio(radioSlug))
                    // radio is set before the listener is added, so onDetachView, which removes
                    // the listener only when radio is non-null, unregisters it whenever it was
                    // registered.
                    radio = loadedRadio
                    view?.bindHeader(loadedRadio)
                    ContentSubscriptionRepository.addListener(this@ContentListPresenter::onFollowContentListChanged)
                    subscriptions = ContentSubscriptionRepository.getSavedSubscribedContentList()
                    contentList.clear()
                    // Only contents whose radioId equals the loaded radio's slug and that are
                    // flagged for this list are kept.
                    contentList.addAll(transformer.transform(ScheduleManager.getContent().values.filter { it.radioId == loadedRadio.slug && it.isDisplayedInContentList }, subscriptions))
                    view?.setContentList(contentList)
                } catch (exception: Exception) {
                    view?.setError()
                }
            }
            // Tracking is sent as soon as loading starts, not after it succeeds.
            ATIManager.trackATIScreen(page = ATIManager.Page.LISTCONTENTS, avChannel = radioSlug)
        } else {
            view?.navigateToBack()
        }
    }


    override fun onDetachView() {
        // Cancelling the job stops pending loads, follow clicks and searches from calling back
        // into the view.
        job.cancel()
        if (radio != null) {
            ContentSubscriptionRepository.removeListener(this::onFollowContentListChanged)
        }
        super.onDetachView()
    }

    override fun onFollowContentListChanged(newSubList: List<SubscriptionContent>) {
        scope.launch {
            // The new list is stored before the diff so later follow work sees the latest
            // subscriptions.
            subscriptions = newSubList
            view?.updateFollowItems(transformer.updateFollow(contentList, newSubList))
        }
    }


    override fun onClickBack() {
        view?.navigateToBack()
    }

    override fun onSearch(textToSearch: String?) {
        // Null text triggers no filtering. The view gets the rows whose title holds the text
        // (filterContentList), not the whole list.
        textToSearch?.let {
            scope.launch {
                filterContentList(it)
            }
        }
    }
}

/*
 * Drives a screen that lists subscribed contents for one selected live radio. onViewCreated
 * fetches the subscription list, registers onNewSubscribedList with ContentSubscriptionRepository,
 * builds the radio selector and shows the first result. Later repository updates and radio clicks
 * both go through handleContentSubscribedByRadio, and its output decides between
 * setContentSubscribed and setEmptyList. selectedIndex and radioList are state shared by every
 * path. onDetachView removes the listener and cancels job.
 */
package com.jaltevo.app.subscription

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import app.concurrent.futures.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentSubscribedPresenter(override var view: ContentSubscribedContract.View?) :
    ContentSubscribedContract.Presenter {
    /**
     * Coroutines context
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)

    /**
     * Selected radio state
     */
    var selectedIndex: Int = 0
    /**
     * Holds only live radios, appended by initRadioSelector. selectedIndex indexes into this list,
     * and an index with no radio makes onNewSubscribedList show the empty state.
     */
    val radioList = mutableListOf<Radio>()

    override fun onClickContent(content: Content, radio: Radio) {
        view?.navigateToContent(content, radio)
    }

    override fun onClickRadioSelector(index: Int) {
        // Reselecting the current radio or passing an out-of-range index does nothing.
        // updateRadioList must receive the old index before selectedIndex is overwritten.
        if (index != selectedIndex && index >= 0 && index < radioList.size) {
            view?.updateRadioList(selectedIndex, index)
            selectedIndex = index
            view?.setLoading()
            // load saved list
            radioList.getOrNull(index)?.let { radio ->
                scope.launch {
                    // Reads the saved list, not the refreshed one used in onViewCreated. For
                    // example, switching from index 0 to 2 filters the saved subscriptions by
                    // radioList[2].slug.
                    val result = ContentSubscriptionRepository.getSavedSubscribedContentList()
                    withContext(Dispatchers.Main) {
                        val contentInfoList = handleContentSubscribedByRadio(radio, result)
                        if (contentInfoList.isNotEmpty()) {
                            view?.setContentSubscribed(radio, contentInfoList)
                        } else {
                            view?.setEmptyList()
                        }
                    }
                }
            }
        }
    }

    override fun onDetachView() {
        // Removal depends on this bound reference to onNewSubscribedList comparing equal to the
        // one registered in onViewCreated. Otherwise the repository keeps the detached presenter's
        // callback.
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        job.cancel()
        super.onDetachView()
    }

    override fun onViewCreated() {
        if (Session.isLoggedIn()) {
            view?.setTitle(R.string.content_subscribed)
            scope.launch {
                val result = ContentSubscriptionRepository.getSubscribedContentList()
                // The listener is registered only after the first fetch returns, so a
                // triggerListener call made during that fetch does not reach this presenter.
                ContentSubscriptionRepository.addListener(::onNewSubscribedList)
                val radios = ScheduleManager.getRadioList()
                // initRadioSelector runs only when a live radio exists or the list is already
                // filled, so its index-0 fallback finds an element. Otherwise selectedIndex 0 has
                // no radio and the empty state is shown.
                if (radioList.isNotEmpty() || radios.any { it.type is Radio.Type.Live }) {
                    initRadioSelector(radios)
                }
                // A null result is shown as an empty list.
                onNewSubscribedList(result ?: emptyList())
            }
        } else {
            // A user who is not logged in leaves at once, and nothing is loaded.
            view?.navigateToBack()
        }
    }

    override fun onClickBack() {
        view?.navigateToBack()
    }

    /**
     * Callback when new user's list has been retrieved
     */
    fun onNewSubscribedList(
        subscribedList: List<SubscriptionContent>
    ) {
        scope.launch {
            // With no radio at selectedIndex, the view gets the empty state.
            val selectedRadio = radioList.getOrNull(selectedIndex)
            val contentInfoList = selectedRadio?.let { radio ->
                handleContentSubscribedByRadio(radio, subscribedList)
            } ?: listOf()
            // Filtering runs in the launching context, and only the view calls are switched to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                if (selectedRadio != null && contentInfoList.isNotEmpty()) {
                    view?.setContentSubscribed(selectedRadio, contentInfoList)
                } else {
                    view?.setEmptyList()
                }
            }
        }
    }

    /**
     * Take a specific radio and filter out all those that not belong to it
     */
    suspend fun handleContentSubscribedByRadio(
        radio: Radio,
        subscribeList: List<SubscriptionContent>
    ): MutableList<Pair<Content, List<People>>> {
        val contentMap = ScheduleManager.getContent()
        val peopleMap = ScheduleManager.getPeople()
        // Each subscription is looked up by contentId and kept only when its content's radioId
        // equals radio.slug. People ids missing from peopleMap are dropped. For example,
        // subscriptions to content A (slug x), content B (slug y) and an id absent from contentMap
        // give [(A, A's known people)] for radio x, in subscription order.
        val filteredContentList = subscribeList.asSequence().map {
            contentMap[it.contentId]?.takeIf {
                // it is content belonging to a specific selected radio
                it.radioId == radio.slug
            }?.let { content ->
                Pair(
                    content,
                    content.peopleIdList.mapNotNull { peopleMap[it] }
                )
            }
        }.filterNotNull().toMutableList()
        return filteredContentList
    }

    /**
     * select default radio
     */
    fun initRadioSelector(radioList: List<Radio>): Radio {
        // Appends rather than replaces, so a second call adds the live radios again.
        this.radioList += radioList
            .filter {
                it.type is Radio.Type.Live
            }
        // Index 0 is the fallback when no radio has this slug.
        val initialSlug = "rtl2"
        val initialIndex = this.radioList.indexOfFirst {
            it.slug == initialSlug
        }.takeIf {
            it > -1
        } ?: 0
        this.selectedIndex = initialIndex
        view?.setRadioList(this.radioList, initialIndex)
        // Requires at least one live radio in this.radioList, otherwise index 0 throws
        // IndexOutOfBoundsException.
        return this.radioList[initialIndex]
    }
}

package com.jaltevo.app.search

import android.content.Context
import android.util.Log
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import app.search.coroutine.animateAppear
import app.search.coroutine.loadConverter
import app.search.coroutine.loadMoreContent
import app.search.coroutine.loadMoreReplay
import app.search.coroutine.loadInitialSearch
import app.search.coroutine.setFollowed
import app.search.coroutine.notifyFollowedChange
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.utils.BackDoorManager
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A Presenter manages the view state and interacts with the Model.
 *
 *
 * Mediates between the View and the Model, and performs the actions of the view such as adding, updating and deleting
 * data.
 */
class SearchPresenter(
    override var view: SearchContract.View?
) : SearchContract.Presenter {

    /**
     * parent job
     */
    val job: CompletableJob = Job()
    /**
     * Runs on the main thread with job as parent, so cancelling job in onDetachView cancels every
     * coroutine launched here, and any later launch on this scope is cancelled straight away.
     */
    val scope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Stays null until onCreateView receives both a radio and a configuration.
     */
    var algoliaRepository: AlgoliaRepository? = null

    /**
     * The current Radio
     */
    var radio: Radio? = null

    /**
     * The converter to transform subs Algolia results and subs Algolia result into list of view items
     */
    var viewItemConverter: SearchViewItemConverter? = null

    /**
     * The current search text
     */
    var searchText: String? = null

    /**
     * Is it the first run (do we have to animate or not?)
     */
    var isFirstRun = true

    /**
     * Set the search text and call the view to process animation for magnify or close
     */
    @JvmName("updateSearchText")
    fun setSearchText(text: String?) {

        // If search is not empty the magnify become close
        if (text != null && text.isNotEmptyNorBlank()) {
            // Both animations run on every call, even when the icon already shows that state.
            view?.animateMagnifyToClose()
        } else {
            view?.animateCloseToMagnify()
        }

        // If search is empty clear search list
        if (text?.isEmptyOrBlank() == true) view?.clearSearch()

        // Set private search text
        searchText = text
    }

    /**
     * Every change of the subscribed list launches an update on scope, so updates stop once job is
     * cancelled.
     */
    init {
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
    }

    /**
     * Called when the list of subscribed contents changes
     *
     * @param list the new subscribed list
     */
    fun onNewSubscribedList(list: List<SubscriptionContent>) {
        scope.launch { notifyFollowedChange(list) }
    }

    /**
     * Called when Algolia replay is clicked
     *
     * @param replayId the replay ID to navigate
     */
    override fun onClickAlgoliaReplay(replayId: String, content: Content?) {
        view?.navigateToDetailSound(replayId, content)
    }

    /**
     * Called when content is clicked
     *
     * @param content the content clicked
     * @param peopleList the people of content
     */
    override fun onClickContent(content: Content, peopleList: List<People>) {
        // Does nothing while radio is null, that is, before onCreateView has set it.
        radio?.let {
            view?.navigateToDetailContent(content, it)
        }
    }

    /**
     * Called when the user click on the button to follow or unfollow a content
     *
     * @param item the content item clicked
     * @param position the content position of the clicked content
     */
    override fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {

        // If user is logged go asynchronously process the click on follow
        if (Session.isLoggedIn())
            // Runs on scope, so a follow still in progress is cancelled when the view detaches.
            scope.launch { setFollowed(item, position) }

        // If user is not logged, request the view to navigate to account
        else
            view?.navigateToAccount()
    }

    /**
     * Called when the search list clear button is clicked
     */
    override fun onClickSearchAndClear() {

        // Set text to empty
        setSearchText("")

        // Clear the search list
        view?.clearSearchList()

        // Hide progress bar
        view?.isLoadingSearchVisible(false)
    }

    /**
     * Called once the fragment is created
     *
     * @param radio the clicked radio
     * @param algoliaConfiguration the configuration to be allowed to query Algolia
     */
    override fun onCreateView(radio: Radio?, algoliaConfiguration: AlgoliaConfiguration?) {

        // If there is no radio or no configuration to query Algolia, go back
        if (radio == null || algoliaConfiguration == null) view?.navigateToBack()
        else {

            // Set Algolia Configuration
            algoliaRepository = AlgoliaRepository(algoliaConfiguration)

            // Asynchronously animate the appearance
            scope.launch { animateAppear() }

            // Set the radio
            this@SearchPresenter.radio = radio

            // Asynchronously load people and content to get converter used to transform Algolia search in view items
            scope.launch {
                // viewItemConverter stays null until this finishes, and until then onSearch
                // launches no query: the text typed meanwhile is queried here.
                loadConverter()
                searchText?.takeIf { it.isNotEmptyNorBlank() }?.let { loadInitialSearch(this@SearchPresenter, it, radio, viewItemConverter!!) }
            }
        }
    }

    /**
     * Called when the fragment view cleared event is fired
     */
    override fun onDetachView() {

        // Cancel job and children
        job.cancel()

        // Remove subscription listener, the next view gets a new presenter that adds its own
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)

        // Default detach behaviour
        super.onDetachView()
    }

    /**
     * Called when horizontal list in Algolia results reach limit
     *
     * @param isLoading is the search loading next page
     * @param pageRequested the page to load
     */
    override fun onLoadMoreHorizontal(isLoading: Boolean, typeRadio: SearchViewItemContentList.TypeRadio, pageRequested: Int) {
        // Runs only while isLoading is true and a search text exists; pageRequested is passed on
        // as given.
        if (isLoading)
            searchText?.let { scope.launch { loadMoreContent(it, typeRadio, pageRequested) } }
    }

    /**
     * Called when vertical list in Algolia results reach limit
     *
     * @param isLoading is the search loading next page
     * @param pageRequested the page to load
     */
    override fun onLoadMoreVertical(isLoading: Boolean, pageRequested: Int) {
        if (isLoading)
            searchText?.let { scope.launch { loadMoreReplay(it, pageRequested) } }
    }

    /*
     * Called when the text to search changes
     *
     * @param textToSearch the text is being used to query Algolia
     * @param context the context to access BackDoorManager info list
     */
    override fun onSearch(textToSearch: String?, context: Context) {

        // If there is a text to search and some letter and we are not querying the same text...
        if (textToSearch != null && textToSearch.isNotEmptyNorBlank() && textToSearch.length >= 2 && textToSearch != searchText) {

            // Reached only for text that is not blank, has at least two characters and differs
            // from searchText. Any other text only hides the progress bar and restores the magnify
            // icon, leaving searchText and the list untouched. Text matching BackDoorManager runs
            // no search and does not change searchText.
            if (BackDoorManager.searchContainsBackdoor(textToSearch, context)) {
                Log.d("BackDoorManager","BackDoor triggered ")
            } else {

                // Display progress bar
                view?.isLoadingSearchVisible(true)
                // Set the text as the new search text
                setSearchText(textToSearch)
                // Launch Algolia
                val radio = this.radio
                // Copied to locals so the null checks hold inside the coroutine. If either is
                // null, the progress bar stays shown until the converter's load queries searchText.
                val converter = this.viewItemConverter
                if (radio != null && converter != null) {
                    scope.launch {
                        // Gets the radio and converter captured above, so later changes to the
                        // properties do not affect this query.
                        loadInitialSearch(
                            this@SearchPresenter,
                            textToSearch, radio, converter
                        )
                    }
                    // Animate button into close
                    view?.animateMagnifyToClose()
                }
            }
        } else {

            // Hide progress bar
            view?.isLoadingSearchVisible(false)
            // Animate button into magnify
            view?.animateCloseToMagnify()
        }
    }

    /**
     * Called when back button is clicked
     */
    override fun onClickBack() {
        // The back button and the fake background both leave the screen the same way.
        view?.navigateToBack()
    }

    /**
     * Called when the fake background is clicked
     */
    override fun onClickFakeBackground() {
        view?.navigateToBack()
    }
}

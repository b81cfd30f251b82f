/*
 * Declares both sides of the search screen: the View methods the presenter calls to fill, page and
 * animate the result list, and the Presenter methods the view calls on user input and lifecycle
 * events. In SearchFragment the presenter is built in onCreateView and receives onCreateView from
 * onViewCreated. The pairing ends with onDetachView in onDestroyView.
 */
package com.jaltevo.app.search

import android.content.Context
import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

interface SearchContract
{
    interface View : ParentContract.View
    {
        fun navigateToAccount()

        fun clearSearch()
        fun clearSearchList()
        fun isLoadingSearchVisible(isVisible: Boolean)
        fun setNewSearch(listToDisplay: List<SearchViewItem>)
        // Installs the list adapter. SearchFragment routes the other list methods through that
        // adapter, so they do nothing until this has run.
        fun setFirstInitialListSearch(listToDisplay: List<SearchViewItem>, radio: Radio)

        fun navigateToDetailContent(content: Content, radio: Radio)
        fun navigateToDetailSound(replayId: String, content: Content?)
        fun navigateToBack()

        fun addDataLoadingMoreReplay(dataToAdd: List<SearchViewItem>)
        fun addDataLoadingMoreContent(typeRadio: SearchViewItemContentList.TypeRadio, dataToAdd: List<SubItemCarouselItemAdapter.SubContentViewItem>)
        fun stopLoadingMoreReplay()
        fun stopLoadingMoreContent(typeRadio: SearchViewItemContentList.TypeRadio)

        fun animateAppear()
        fun animateMagnifyToClose()
        fun animateCloseToMagnify()
        fun setFollowedItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubItemCarouselItemAdapter.SubContentViewItem)
        fun setFollowedChangeList(newSubscriptionContentList: List<SubscriptionContent>)

        fun setNoDataFound()
    }

    interface Presenter : ParentContract.Presenter<View>
    {
        /**
         * SearchFragment passes the values read from its arguments, so both are null when the
         * fragment was not made with newInstance.
         */
        fun onCreateView(radio: Radio?, algoliaConfiguration: AlgoliaConfiguration?)
        /**
         * Called after every edit of the search field, and the text may be null.
         */
        fun onSearch(textToSearch: String?, context: Context)
        fun onClickBack()
        fun onClickContent(content: Content, peopleList: List<People>)
        fun onClickAlgoliaReplay(replayId: String, content: Content?)
        fun onClickSearchAndClear()
        fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int)

        fun onClickFakeBackground()

        /**
         * isLoading is the adapter's own loading state, or false when no adapter is set yet.
         * pageRequested comes from the endless scroll listener.
         */
        fun onLoadMoreVertical(isLoading: Boolean, pageRequested: Int)
        fun onLoadMoreHorizontal(isLoading: Boolean, typeRadio: SearchViewItemContentList.TypeRadio, pageRequested: Int)
    }
}

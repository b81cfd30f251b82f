/*
 * Declares the view and presenter sides of the content list screen. The presenter gets lifecycle,
 * search, back, click and subscription-change events. It drives the view through header binding,
 * list setting, filtering, navigation, loading and error states, and follow updates.
 */
package com.jaltevo.app.contentList

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent

interface ContentListContract {

    interface View : ParentContract.View {
        fun bindHeader(radio: Radio)
        fun navigateToAccount()
        fun setContentList(dataList: List<ContentListViewItem>)
        fun navigateToBack()
        fun navigateToContent(content: Content, radio: Radio)

        fun setFollowedItem(isFollowed: Boolean, item: ContentContentListViewItem)
        /**
         * Each pair holds a full-list position and its Follow payload, in the form
         * ContentListAdapter.updateFollowItem expects.
         */
        fun updateFollowItems(changes: List<Pair<Int, ContentListAdapter.Change.Follow>>)
        fun setError()
        fun setLoading()
        /**
         * Blank filter text brings back the full list; listOfChange is used only when the text is
         * not blank.
         */
        fun filterList(textToFilter: String, listOfChange: List<ContentListViewItem>)
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView(radioSlug: String?)
        fun onSearch(textToSearch: String?)
        fun onClickBack()
        fun onFollowContentListChanged(newSubList: List<SubscriptionContent>)
        fun onClickContent(content: Content)
        fun dataLayerTracking()
        fun onClickFollowContent(contentListViewItem: ContentContentListViewItem)
    }
}

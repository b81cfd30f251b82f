/*
 * Declares the presenter and view pair for the program about page. The presenter receives screen
 * creation and the taps that the adapter forwards. The view exposes list setup, follow state
 * updates and navigation targets. Its follow and subscription methods take the same arguments as
 * the adapter's setFollowItem and setContentSubscriptionChange.
 */
package com.jaltevo.app.detail.program.about

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

interface AboutProgramContract {

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView(content: Content?, radio: Radio?)
        fun onClickItemCarousel(mobileContent: Content, peopleList: List<People>)
        /**
         * Takes the same item and index pair that the adapter's follow callback delivers.
         */
        fun onClickFollowContent(
            item: SubItemCarouselItemAdapter.SubContentViewItem,
            positionToUpdate: Int
        )
        fun onClickMiscButton(deeplink: Block.Deeplink)
        fun onClickThematicAbout(categorizable: Categorizable)
        fun onClickTagAbout(tag: Content.FluxTag)
    }

    interface View : ParentContract.View {
        fun setList(contentList: List<ContentListVerticaleViewItem>, content: Content, radio: Radio)
        fun navigateToDetailProgram(
            mobileContent: Content,
            idPeopleList: List<String>,
            radio: Radio
        )
        fun setFollowedItem(
            isFollowed: Boolean,
            positionToUpdate: Int,
            itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
        )
        fun setContentSubscriptionChange(newContentSubscribedList: List<SubscriptionContent>)
        fun navigateToAccount()
        fun navigateToDeeplink(deeplink: Block.Deeplink)
        /**
         * Both replay list overloads take a Radio alongside the category or tag.
         */
        fun navigateToReplayList(categorizable: Categorizable, radio: Radio)
        fun navigateToReplayList(tag: Content.FluxTag, radio: Radio)
    }
}

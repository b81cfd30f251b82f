/*
 * The presenter starts loading when its view is created, and the view answers either with contents
 * paired with their people and radios or with an empty-state screen.
 */
package com.jaltevo.app.account.accountInfos

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio

interface FavoriteContentsMyAccountContract {

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView()
    }

    interface View : ParentContract.View {
        fun setContentSubscribed(
            contentSubscribedList: List<Pair<Content, List<People>>>,
            radioList: List<Radio>
        )

        fun navigateToContent(content: Content, radio: Radio)

        fun onShowNoFavoriteContentScreen()
    }
}

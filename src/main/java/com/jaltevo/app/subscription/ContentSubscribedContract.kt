/*
 * Defines the view and presenter for the subscribed-content screen: the presenter takes user
 * events and tells the view which state and data to show.
 */
package com.jaltevo.app.subscription

import androidx.annotation.StringRes

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio

interface ContentSubscribedContract {

    interface View : ParentContract.View {
        fun setContentSubscribed(radio: Radio, contentSubscribedList: List<Pair<Content, List<People>>>)
        fun setEmptyList()
        fun setLoading()
        /**
         * indexSelected marks the radio that starts out selected in the selector.
         */
        fun setRadioList(radioList: List<Radio>, indexSelected: Int)
        fun setTitle(@StringRes titleRes: Int)
        fun navigateToContent(content: Content, radio: Radio)
        fun navigateToBack()
        /**
         * Both indexes are passed so the selector can update the old and the new item.
         */
        fun updateRadioList(oldIndex: Int, newIndex: Int)


    }
    interface Presenter : ParentContract.Presenter<View> {
        fun onViewCreated()
        fun onClickContent(content: Content, radio: Radio)
        fun onClickBack()
        fun onClickRadioSelector(index: Int)
    }
}

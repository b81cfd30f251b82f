/*
 * Declares the two sides of the radio list screen. The view exposes show/hide toggles and
 * list-binding calls. The presenter receives lifecycle, click, deeplink and tracking calls and
 * drives that view.
 */
package com.jaltevo.app.radioList

import android.content.Context
import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Radio

interface RadioListContract {
    interface View : ParentContract.View {

        fun hideData()
        fun hideError()
        fun hideLoading()

        fun restartUI()

        /**
         * The fragment treats an indexToSelect of -1 as index 0.
         */
        fun selectBottomList(indexToSelect : Int, radioList: List<Radio>)
        fun selectRadioPage(positionClicked: Int)

        fun setDataBottomList(radioList: List<Radio>, initIndex : Int)
        fun setDataTopList(radioList: List<Radio>)

        fun setError(message: String)

        fun showData()
        fun showError()
        fun showLoading()
    }
    interface Presenter : ParentContract.Presenter<View> {

        fun handleDeeplink(radioSlugToSelect: String?)

        fun onClickError()
        fun onClickTopRadio(positionClicked: Int)
        fun onDestroy();
        /**
         * The fragment passes the slug stored by newInstance, or null when none was given.
         */
        fun onViewCreated(radioSlugToSelect: String?)

        fun trackRadioSelected(context: Context, radio: Radio)
    }
}

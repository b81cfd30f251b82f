/*
 * Defines both sides of the thematic selection screen: the presenter loads Thematic lists, tracks
 * checked items and handles button taps, and the view shows the list, the shimmer while loading,
 * the next-button state and errors, and opens the following screens.
 */
package com.jaltevo.app.account.lightLogin.thematic

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Thematic
import java.io.Serializable

interface ThematicContract {

    interface View : ParentContract.View {
        fun onReceiveThematicsList(thematicsUserList: List<Thematic>)
        fun onShowShimmerEffect()
        fun onHideShimmerEffect()
        fun onDisableNextButton()
        fun onEnableNextButton()
        fun onShowFromLightLoginDisplay()
        fun onShowFromVerticaleDisplay()
        fun onShowFavoriteContentScreen(queries: List<String>)
        fun onCloseScreen()
        fun onShowWelcomeScreen()
        fun onDisabledBackPressed()
        fun onShowError()
        fun onHideError()
        fun onShowToastError()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun setup(fromBlockVerticale: Serializable)
        fun getThematicsList()
        fun thematicChecked(thematic: Thematic)
        /**
         * Takes the number of checked items, which the view can read from
         * ThematicAdapter.countIsCheckedItems.
         */
        fun verifyNumberOfItemsAreChecked(countIsChecked: Int)
        fun checkIfFromBlockVerticale()
        fun didTapButton()
        fun didTapIgnoreButton()
    }

}

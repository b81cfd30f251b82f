/*
 * Pairs the favorite content screen's view with its presenter. The presenter is set up with
 * queries and an origin flag, fetches the list, sends back the chosen content ids, handles the
 * ignore button and receives the checked count. The view shows the list, loaders, shimmer, errors
 * and follow-up screens.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

import com.jaltevo.app.ParentContract

interface FavoriteContentContract {
    interface View : ParentContract.View {
        fun onReceiveFavoriteContentsList(favoriteContentsList: List<FavoriteContentRegistration>)
        fun onEnableNextOrValidateButton()
        fun onDisableOrValidateNextButton()
        fun onShowToggleLoader()
        fun onHideToggleLoader()
        fun onShowShimmerEffect()
        fun onHideShimmerEffect()
        fun onShowWelcomeScreen()
        fun onShowHoroscopeScreen()
        fun onDismissView()
        fun onShowError(error: String)
        fun onHideError()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun setup(queries: String, isFromMyAccount: Boolean)
        fun fetchFavoriteContentsList(queries: String)
        fun sendFavoriteContentsList(favoriteContents: List<String>)
        fun didTapIgnoreButton()
        fun checkNumberOfItemsAreChecked(countIsChecked: Int)
    }
}

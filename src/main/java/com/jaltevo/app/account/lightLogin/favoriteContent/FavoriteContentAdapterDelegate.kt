/*
 * Callbacks a favorite content row uses to report taps and checked-count changes.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

interface FavoriteContentAdapterDelegate {
    fun didSelectItem(favoriteContentRegistration: FavoriteContentRegistration)
    fun didCountIsChecked()
}

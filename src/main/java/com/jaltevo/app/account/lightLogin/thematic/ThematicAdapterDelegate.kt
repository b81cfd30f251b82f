/*
 * Callbacks for a selected Thematic and for checking how many are checked.
 */
package com.jaltevo.app.account.lightLogin.thematic

import com.jaltevo.app.mobile.Thematic

interface ThematicAdapterDelegate {
    fun didSelectItem(thematic: Thematic)
    fun didVerifyHowManyIsChecked()
}

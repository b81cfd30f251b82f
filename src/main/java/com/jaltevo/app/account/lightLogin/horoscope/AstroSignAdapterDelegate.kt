package com.jaltevo.app.account.lightLogin.horoscope

import com.jaltevo.app.account.AstroSign

/**
 * A tap only reaches this delegate. The adapter doesn't change the checked row itself.
 */
interface AstroSignAdapterDelegate {

    /**
     * The AstroSignAdapterDelegate’s instance is notified when the user clicks on an item from the recyclerview
     *
     * @param astroSign
     */
    fun didSelectItem(astroSign: AstroSign)

}

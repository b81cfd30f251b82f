/*
 * Callbacks through which the consent presenter sends the screen to its next destination.
 */
package com.jaltevo.app.didomi

import com.jaltevo.app.ParentContract

interface DidomiView: ParentContract.View {
    fun onShowOnboarding()
    fun onShowMainActivity()
}

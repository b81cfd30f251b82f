/*
 * Defines the view and presenter halves of a screen for choosing an astro sign: presenter methods
 * take setup, fetch, prefill and tap events, and the view receives results as callbacks for lists,
 * loaders, errors and navigation.
 */
package com.jaltevo.app.account.lightLogin.horoscope

import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.AstroSign
import java.io.Serializable

interface HoroscopeContract {

    interface View : ParentContract.View {

        fun onDisabledBackPressed()

        fun onReceiveAstroSignsList(astroSignList: List<AstroSign>)

        fun onDisplayUserAstroSign(astroSign: AstroSign)

        fun onShowWelcomeScreen()

        fun onEnableFinishButton()

        fun onCloseScreen()

        fun onShowFromVerticaleDisplay()

        fun onShowFromLightLoginDisplay()

        fun onShowToggleLoader()

        fun onHideToggleLoader()

        /**
         * Both parameters have defaults, so a caller may give a text reason, a resource id, or
         * neither.
         */
        fun onShowError(errorReason: String = "", errorMessage: Int? = null)

    }

    interface Presenter : ParentContract.Presenter<View> {

        fun setup(fromBlockVerticale: Serializable)

        fun checkIfFromBlockVerticale()

        fun fetchAstroSignsList()

        fun didTapIgnoreButton()

        fun didChooseAstroSign(astroSign: AstroSign)

        fun prefillUserAstroSign()

        fun didTapButton()

    }

}

/*
 * Holds the state of the astro-sign screen and decides what its view shows and where it goes next.
 * setup must be called first: in this order it snapshots the session user and a bundle built from
 * it, loads the sign list, preselects the saved sign and picks the display variant. Later picks
 * update the bundle's sign. On finish, that sign is compared with the saved one to decide between
 * leaving at once or passing through the loader inside the coroutine scope, which onDetachView
 * cancels.
 */
package com.jaltevo.app.account.lightLogin.horoscope

import app.concurrent.futures.AppUtils
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.AstroSign
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.bundle.UserBundle
import com.jaltevo.app.vertical.VerticaleViewItem
import java.io.Serializable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HoroscopePresenter(
    override var view: HoroscopeContract.View?
    ):
    HoroscopeContract.Presenter {

    /**
     * Parent of every coroutine launched from scope; cancelled in onDetachView.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)

    private var astroSigns: List<AstroSign> = emptyList()

    private var user: User? = null
    /**
     * The sign saved on the profile when setup ran. Later picks do not change it; they go into
     * userBundle instead.
     */
    private var selectedAstroSign: String? = null
    var userBundle: UserBundle? = null

    private var fromBlockVerticale: Serializable? = null

    override fun checkIfFromBlockVerticale() {
        // Only None gives the light-login variant with back blocked. Every other block type, Astro
        // included, gets the vertical variant.
        if(fromBlockVerticale == VerticaleViewItem.BlockType.None) {
            view?.onShowFromLightLoginDisplay()
            view?.onDisabledBackPressed()
        } else {
            view?.onShowFromVerticaleDisplay()
        }
    }

    override fun prefillUserAstroSign() {
        selectedAstroSign = user?.profile?.astroSign

        // Matches by key against astroSigns, so fetchAstroSignsList must have run first. An empty
        // list, or a null or blank saved sign, leaves nothing selected.
        if(selectedAstroSign.isNotNullNorBlank()) {
            astroSigns.forEach {
                if(selectedAstroSign == it.key) {
                    // found a selected user astro sign prefilled
                    // update UI to display it
                    view?.onEnableFinishButton()
                    view?.onDisplayUserAstroSign(it)
                }
            }
        }
    }

    override fun setup(fromBlockVerticale: Serializable) {
        user = Session.user
        userBundle = user?.toUserBundle()
        this.fromBlockVerticale = fromBlockVerticale
        // Must run before prefillUserAstroSign, which reads the list this fills.
        fetchAstroSignsList()
        // if astroSign exist prefill the UI
        prefillUserAstroSign()

        checkIfFromBlockVerticale()
    }


    override fun fetchAstroSignsList() {
        astroSigns = AstroManager.getAstroSignsList()
        view?.onReceiveAstroSignsList(astroSigns)
    }


    override fun didTapIgnoreButton() {
        view?.onShowWelcomeScreen()
    }


    override fun didChooseAstroSign(astroSign: AstroSign) {
        // If the user or profile was null at setup, the pick is not stored, but the finish button
        // is still enabled.
        userBundle?.profile?.astroSign = astroSign.key
        // if user finish to set profile we enable the complete button
        view?.onEnableFinishButton()
    }

    /**
     * Saved "aries" with bundle "aries" counts as unchanged and routes at once. A null bundle sign
     * falls back to the saved one and also counts as unchanged. Saved null with bundle "leo"
     * differs, so the loader path runs.
     */
    override fun didTapButton() {
        // unchanged astro sign: nothing to save
        if(selectedAstroSign == (userBundle?.profile?.astroSign ?: selectedAstroSign)) {
            // check if user is from bloc verticale or from light login
            if (fromBlockVerticale == VerticaleViewItem.BlockType.Astro) {
                view?.onCloseScreen()
            } else {
                view?.onShowWelcomeScreen()

            }
        } else {
            view?.onShowToggleLoader()
            // Inside the block, the loader shown just before is hidden first, then the same
            // routing as the unchanged case runs. If the job is cancelled before the block starts,
            // neither step happens.
            scope.launch {
                view?.onHideToggleLoader()
                closeHoroscopeScreenOrShowWelcomeScreen()
            }
        }

    }

    /**
     * Astro closes the activity; any other origin, None included, goes to the welcome screen.
     */
    fun closeHoroscopeScreenOrShowWelcomeScreen() {
        if (fromBlockVerticale == VerticaleViewItem.BlockType.Astro) {
            view?.onCloseScreen()
        } else {
            view?.onShowWelcomeScreen()
        }
    }

    override fun onDetachView() {
        // The job is cancelled before the contract's own detach step runs.
        job.cancel()
        super.onDetachView()
    }
}

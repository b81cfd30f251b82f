/*
 * Loads the thematics to display, tracks which ones the user has checked, and saves that
 * selection. The block type given to setup picks the flow: None means light login, and any other
 * value means verticale. blockType and checkedThematics are shared by loading, toggling and
 * saving, so setup must come first; until then blockType is null, which the checks treat like
 * verticale. Background work runs on an IO scope, and results return on Main.
 */
package com.jaltevo.app.account.lightLogin.thematic

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.vertical.VerticaleViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

class ThematicPresenter(thematicFragment: ThematicContract.View?) :
    ThematicContract.Presenter {

    /**
     * All launches share one Job; after onDetachView cancels it, this scope cannot start new work.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override var view: ThematicContract.View? = thematicFragment

    /**
     * Holds the checked thematics, matched by slug, and is replaced on each load.
     */
    private var checkedThematics = mutableListOf<Thematic>()
    private var blockType: Serializable? = null

    // # CALL UPON ACTION

    override fun checkIfFromBlockVerticale() {
        // Only the light-login flow also blocks the system back press.
        if (blockType == VerticaleViewItem.BlockType.None) {
            view?.onShowFromLightLoginDisplay()
            view?.onDisabledBackPressed()
        } else {
            view?.onShowFromVerticaleDisplay()
        }
    }

    override fun getThematicsList(){
        view?.onHideError()
        view?.onShowShimmerEffect()

        // The verticale path runs synchronously on the caller's thread and reads
        // ThematicManager.thematicsList without launching a coroutine, so the shimmer is hidden at
        // once.
        if (blockType != VerticaleViewItem.BlockType.None){
            view?.onHideShimmerEffect()
            // Items are copied so that setting isChecked does not change the manager's items.
            val unifiedThematicsList = ThematicManager.thematicsList.map { it.copy() }
            unifiedThematicsList.forEach { thematic ->
                thematic.isChecked =
                    ThematicManager.getAllThematicsSubscribedSlugList().any { it == thematic.slug }
            }
            // Example: subscribed slugs ["a","c"] and items a, b, c give a and c checked, and
            // checkedThematics = [a, c].
            checkedThematics = unifiedThematicsList.filter { it ->
                ThematicManager.getAllThematicsSubscribedSlugList().contains(it.slug)
            }.toMutableList()

        // Here the list is shown only when the user already has a subscription; with none, the
        // error is shown even if thematicsList has items.
        if ( ThematicManager.getAllThematicsSubscribedSlugList().isNotEmpty() ) {
                view?.onReceiveThematicsList(unifiedThematicsList)
            } else {
                view?.onShowError()
            }
        } else {
            scope.launch {
                try {
                // orEmpty turns a null result into an empty list, which then leads to the error
                // display.
                val unifiedThematicsList = ThematicManager.getLightLoginThematicsList().orEmpty().map {
                    it.copy().apply { isChecked =
                        ThematicManager.getAllThematicsSubscribedSlugList().contains(slug)
                    }}

                checkedThematics = unifiedThematicsList.filter { it ->
                    ThematicManager.getAllThematicsSubscribedSlugList().contains(it.slug)
                }.toMutableList()

                withContext(Dispatchers.Main) {
                    view?.onHideShimmerEffect()
                    // Light login is where a new user first picks thematics, so the list shows
                    // whenever the server returned one; an empty or failed fetch shows the error.
                    if (unifiedThematicsList.isNotEmpty()) {
                        view?.onReceiveThematicsList(unifiedThematicsList)
                    } else {
                        view?.onShowError()
                    }
                }
             } catch (exception: Exception) {
                // Any exception from the fetch or the mapping ends the shimmer and shows the
                // error.
                withContext(Dispatchers.Main) {
                    view?.onHideShimmerEffect()
                    view?.onShowError()
                }
             }
            }
        }

    }

    override fun didTapButton() {
        scope.launch {
            try {
                // Thematics whose slug is null are dropped, and the remaining slugs are sent to
                // updateAllSubscribedThematicsList.
                ThematicManager.updateAllSubscribedThematicsList(checkedThematics.mapNotNull { thematic ->
                    thematic.slug
                })
                withContext(Dispatchers.Main) {
                    if (blockType == VerticaleViewItem.BlockType.None) {
                        view?.onShowFavoriteContentScreen(listOf())
                    } else {
                        view?.onCloseScreen()
                    }
                }
            } catch (exception: Exception) { }
        }
    }

    override fun didTapIgnoreButton() {
        view?.onShowWelcomeScreen()
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun setup(fromBlockVerticale: Serializable) {
        blockType = fromBlockVerticale
        // Loading comes before the display switch, so in the verticale flow the list is already
        // submitted before the layout changes.
        getThematicsList()
        checkIfFromBlockVerticale()
    }

    override fun thematicChecked(thematic: Thematic) {
        // Toggles by slug: for example, with [a, c] checked, a call for c removes it and a call
        // for b adds b.
        val index = checkedThematics.indexOfFirst { it.slug == thematic.slug }
        if (index == -1) {
            checkedThematics.add(thematic)
        } else {
            checkedThematics.removeAt(index)
        }
    }

    // # CALL UPON STATE

    override fun verifyNumberOfItemsAreChecked(countIsChecked: Int) {
        if (blockType == VerticaleViewItem.BlockType.None) {
            // Light login: a count of 5 or more disables next, and 0 to 4 enables it.
            if (countIsChecked >= 5) view?.onDisableNextButton()
            else view?.onEnableNextButton()
        } else {
            // Verticale: a count of 0 disables next and shows the toast, and 1 or more enables it.
            if (countIsChecked < 1) { // set au moins un thème
                view?.onDisableNextButton()
                view?.onShowToastError()
            } else view?.onEnableNextButton()
        }
    }
}

/*
 * Prepares the presenter's favorites screen. It registers audio and favorite listeners, pushes the
 * current item list to the view, picks the radio by slug, and sends a screen-tracking event only
 * when the view is a Fragment.
 */
package app.callbacks

import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsPresenter
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.manager.ScheduleManager

suspend fun FavoriteSongsPresenter.loadRadio() {
    addAudioObservers()

    // The presenter registers itself, so it must be of the listener type FavoriteManager accepts.
    FavoriteManager.addListener(this)
    view?.setFavoriteList(viewItemList)
    // radio is set to null when no radio has the slug rtl2.
    radio = ScheduleManager.getRadioList().find { it.slug == "rtl2" }

    (view as? androidx.fragment.app.Fragment)?.let { fragment ->
        DataLayerTracking.track(
            DataLayerScreenTag(
                user = DataLayerUser(context = fragment.requireContext()),
                page = DataLayerPage.Settings(DataLayerPage.SettingType.Favorites)
            )
        )
    }
}

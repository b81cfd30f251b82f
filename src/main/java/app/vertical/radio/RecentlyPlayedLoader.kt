/*
 * Loads the songs recently played on the display's radio and shows them on the presenter's view.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

class RecentlyPlayedLoader(
    private val display: LiveRadioDisplay,
    private val presenter: VerticaleRadioPresenter,
) {

    suspend fun load() {
        val server = presenter.recentlyPlayedRepository.getNowSongPlayed(display.radio.slug)
        server?.let {
            // Null songs and null toMobile results are dropped; a null view skips the update.
            presenter.view?.updateMediaRecentlyPlayed(it.mapNotNull { song -> song?.toMobile() })
        }
    }
}

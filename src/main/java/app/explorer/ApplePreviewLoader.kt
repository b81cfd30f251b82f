/*
 * Requests an Apple preview for a played song and stores its URL on that song, or shows an error
 * when no radio is selected or no preview exists.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.mobile.SongPlayed

class ApplePreviewLoader(
    private val presenter: ExplorerPresenter,
    private val played: SongPlayed
) {
    suspend fun load() {
        // The preview is requested before the radio check, so the repository is called even with
        // no radio selected.
        val preview = presenter.applePreviewRepository.getAppleItunePreview(played)

        if (presenter.radioExplorerList.getOrNull(presenter.currentRadioIndex) == null) {
            presenter.view?.showErrorApplePreviewQect()
            return
        }

        if (preview == null) {
            presenter.view?.showErrorApplePreviewQect()
        } else {
            played.songUrl = preview.previewAppleUrl
        }
    }
}

/*
 * Opens the program detail screen for a content item, passing its people id list and the given
 * radio along with it.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal fun navigateToProgramDetail(presenter: VerticaleRadioPresenter, content: Content, podcastLocal: Radio) {
    presenter.view?.navigateToDetailProgram(content, content.peopleIdList, podcastLocal)
}

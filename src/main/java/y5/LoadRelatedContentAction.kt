/*
 * Loads content related to an item through the presenter's repository, using the Content view
 * type. It then hands the built list items to the presenter's view.
 */
package y5

import com.jaltevo.app.detail.program.about.AboutProgramPresenter
import com.jaltevo.app.detail.program.about.RelatedContentRepository
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio

class LoadRelatedContentAction(
    private val presenter: AboutProgramPresenter,
    private val priKey: Content,
    private val radio: Radio,
) {
    suspend fun execute() {
        val list = presenter.relatedContentRepository.getData(priKey, radio, RelatedContentRepository.RelatedViewType.Content)
        // The repository call has already run at this point; if the view is null by the time it
        // returns, the loaded list is dropped.
        val aboutProgramView = presenter.view ?: return
        aboutProgramView.setList(presenter.buildContentListViewItem(list), priKey, radio)
    }
}

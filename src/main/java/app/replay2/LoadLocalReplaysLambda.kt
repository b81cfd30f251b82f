package app.replay2

import com.jaltevo.app.detail.program.local.LocalReplayContract
import com.jaltevo.app.detail.program.local.LocalReplayDescendingComparator
import com.jaltevo.app.detail.program.local.LocalSydaZoPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio

class LoadLocalReplaysLambda(
    private val presenter: LocalSydaZoPresenter,
    private val radio: Radio,
    private val content: Content
) {
    suspend fun invoke() {
        val replays = presenter.repository.getLocalReplayListByContent(radio.slug, content)
            .toMutableList()
            .apply {
                // Sorting is skipped for zero or one replay, since the order cannot change.
                if (this.size > 1) {
                    sortWith(LocalReplayDescendingComparator())
                }
            }
        // This appends, so rows already in localList stay, and they are stored even when no view
        // is attached.
        presenter.localList.addAll(presenter.buildReplayViewItem(content, radio, replays))
        val view: LocalReplayContract.View = presenter.view ?: return
        // Shows all of localList, not just this batch.
        view.setSydaZoList(presenter.localList)
    }
}

package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.vertical.VerticaleViewItem

class ReplayListNavigation(
    private val query: String?,
    private val navigation: Navigation,
    private val replayId: String,
    private val heroTitle: String?,
    private val blockType: VerticaleViewItem.BlockType?,
    private val keywords: List<String?>?,
) : () -> Unit {

    override fun invoke() {
        // A non-null query wins. Otherwise null entries are dropped from the list, and a null
        // list is passed as null.
        query.let {
            if (it != null) {
                navigation.activity.navigateToReplayList(it, replayId, heroTitle, blockType)
            } else {
                navigation.activity.navigateToReplayList(
                    keywords?.filterNotNull(),
                    heroTitle,
                    replayId
                )
            }
        }
    }
}

/*
 * Loads the home tab's vertical and keeps only the entries whose mobile form is a Block. It then
 * builds view items from them with the radio list and the current user, and hands the result to
 * the view.
 */
package app.vertical.radio

import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.vertical.VerticalViewItemFactory
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.BlockListLoader(display: VerticaleDisplay) {
    val vertical = ScheduleManager.getVerticale(display.homeTab?.itemId ?: "")
    // Entries that do not convert to a Block are dropped.
    val mobileBlocks = vertical.map { it.toMobile() }.filterIsInstance<Block>()
    val factory = VerticalViewItemFactory()
    val shows = ScheduleManager.getRadioList()
    val result = factory.buildItemViewList(
        blockList = mobileBlocks,
        radiosList = shows,
        user = Session.user,
    )
    // Nothing is shown when the view is null.
    view?.setBlockList(result, null, musicServiceConnection, 0, null)
}

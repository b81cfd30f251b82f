package app.ixveVel.actions

import com.jaltevo.app.account.Session
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.vertical.VerticalViewItemFactory

/**
 * Blocks come from the home tab's item; a missing itemId is looked up as an empty id.
 */
suspend fun loadHomeBlocks(
    display: VerticaleDisplay,
    presenter: VerticaleHomePresenter
) {
    val blockList = (ScheduleManager.getVerticale(display.homeTab.itemId ?: ""))
        .map { it.toMobile() }
        .filterIsInstance<Block>()

    val resultItems = VerticalViewItemFactory().buildItemViewList(
        summaryList = blockList,
        radioList = ScheduleManager.getRadioList(),
        account = Session.user
    )

    with(presenter) {
        // No live item is shown here and the first radio is preselected; with no view attached,
        // nothing is pushed.
        getView()?.setBlockList(items = resultItems,
            liveItem = null,
            musicServiceConnection = this.musicServiceConnection,
            defRadioIdx = 0,
            isAvailable = null)
    }
}

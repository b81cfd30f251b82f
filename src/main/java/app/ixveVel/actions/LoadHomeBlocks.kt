/*
 * Fetches one vertical's items, turns them into mobile blocks and builds view items with the radio
 * list and session user, then hands them to the view.
 */
package app.ixveVel.actions

import com.jaltevo.app.account.Session
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.vertical.VerticalViewItemFactory

suspend fun loadHomeBlocks(
    display: VerticaleDisplay,
    presenter: VerticaleHomePresenter
) {
    // Without a home tab the lookup uses an empty id. Mobile items that are not Block are dropped.
    val blockList = (ScheduleManager.getVerticale(display.homeTab?.itemId ?: ""))
        .map { it.toMobile() }
        .filterIsInstance<Block>()

    val resultItems = VerticalViewItemFactory().buildItemViewList(
        blockList = blockList,
        radiosList = ScheduleManager.getRadioList(),
        user = Session.user
    )

    with(presenter) {
        // No radio or schedule is passed, and zero recently played items are shown.
        view?.setBlockList(verticaleViewItemList = resultItems,
            radio = null,
            musicServiceConnection = this.musicServiceConnection,
            nbRecentlyPlayedDisplayed = 0,
            schedule = null)
    }
}

/*
 * Builds the view items for the first thematic block from the current user, people, content and
 * current radio.
 */
package app.vertical.radio

import com.jaltevo.app.account.Session
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.ViewItemListBuilder(thematics: List<BlockThematicHome>) =
    thematics[0].let { thematic ->
        val user = Session.user
        val contents = ScheduleManager.getContent()
        val people = ScheduleManager.getPeople()
        // When radioDisplay is null, the radio is passed as null.
        thematic.getViewItemList(user, people, contents, radioDisplay?.radio)
    }

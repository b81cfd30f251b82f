/*
 * Builds the view items for a thematic home block from the first element of data, using the
 * session user and the presenter's people, content and live radio.
 */
package app.ixveVel.actions

import com.jaltevo.app.account.Session
import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.mobile.BlockThematicHome

/**
 * data must hold a BlockThematicHome at index 0, or the index or the cast throws.
 */
suspend fun buildThematicBlockItems(data: List<*>, presenter: VerticaleHomePresenter) =
    (data[0] as BlockThematicHome).getViewItemList(
        Session.user,
        presenter.peopleMap,
        presenter.contentMap,
        presenter.liveRadioDisplay?.radio
    )

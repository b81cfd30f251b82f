package app.vertical.radio

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.vertical.VerticaleRadioPresenter
import com.jaltevo.app.vertical.VerticaleViewItem

/**
 * The view items of a radio verticale's thematic block, as the radios tab builds them
 * (buildThematicBlockItems): the first BlockThematicHome for the signed-in user, with the people
 * and programmes the presenter has loaded. blocks must not be empty.
 */
internal suspend fun ThematicHomeItemsLoader(
    presenter: VerticaleRadioPresenter,
    blocks: List<BlockThematicHome>
): List<VerticaleViewItem> =
    blocks[0].getViewItemList(
        Session.user,
        presenter.peopleMapping,
        presenter.contentRadioMatchMapping,
        presenter.radioDisplay?.radio
    )

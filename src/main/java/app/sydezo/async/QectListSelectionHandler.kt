/*
 * Forwards selections from the song list screen to the presenter, with mode choosing day
 * scrolling, day selector clicks or recently played song plays.
 */
package app.sydezo.async

import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.qect.QectListFragment

class QectListSelectionHandler(
    private val mode: Int,
    private val fragment: QectListFragment
) : (Any?) -> Unit {

    override fun invoke(selected: Any?) {
        when (mode) {
            0 -> {
                val index = (selected as Number).toInt()
                // The received index is shifted down by one, so an incoming 3 is passed on as 2.
                fragment.presenter.onScrollOnDay(index - 1)
            }
            1 -> fragment.presenter.onClickProgramDaySelector(selected as DayProgramViewItem)
            else -> fragment.presenter.onClickPlayRecentlyPlayed(selected as SongPlayed)
        }
    }
}

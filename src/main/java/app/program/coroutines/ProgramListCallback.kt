/*
 * Routes one untyped value from the program list UI to the matching presenter action. The index
 * fixed at construction decides how the value is cast and which handler receives it.
 */
package app.program.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.program.ProgramAsked
import com.jaltevo.app.program.ProgramListFragment
import com.jaltevo.app.program.ProgramMainContentViewItem

class ProgramListCallback(private val fragment: ProgramListFragment, private val index: Int) :
    Function1<Any, Unit> {

    // List is covariant, so a List<Nothing> fits whatever element type the presenter expects
    @Suppress("UNCHECKED_CAST")
    override fun invoke(property: Any) : Unit {
        when(index) {
            0 -> {
                // The value arrives one higher than the day index the presenter takes, so 3
                // becomes 2. Both day paths also call dataLayerTracking after the presenter call.
                fragment.presenter.onScrollOnDay((property as Number).toInt() - 1)
                fragment.presenter.dataLayerTracking()
            }
            1 -> {
                fragment.presenter.onClickProgramDaySelector(property as DayProgramViewItem)
                fragment.presenter.dataLayerTracking()
            }
            2 -> {
                // Expects the Triple(content, schedule, peopleList) shape that
                // ProgramMainContentClickListener builds when its initialPosition is not 0.
                val (content, schedule, peopleList) = (property as Triple<Content, Schedule, List<Nothing>>)
                fragment.presenter.onClickMainContentChronicle(content, schedule, peopleList)
            }
            3 -> {
                fragment.presenter.onClickPlayMainContentChronicle(property as ProgramAsked)
            }
            else -> {
                fragment.presenter.onClickFollowMainContent(property as ProgramMainContentViewItem)
            }
        }
    }
}

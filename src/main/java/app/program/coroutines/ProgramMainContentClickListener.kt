/*
 * Turns a tap on a main-content item into one untyped value for the shared click callback: a
 * ProgramAsked.Live for initialPosition 0, otherwise a Triple of content, schedule and people
 * list.
 */
package app.program.coroutines

import android.view.View
import com.jaltevo.app.program.ProgramAsked
import com.jaltevo.app.program.ProgramMainContentViewItem

internal class ProgramMainContentClickListener(
    private val clickListener: (Any?) -> Unit,
    private val item: ProgramMainContentViewItem,
    private val initialPosition: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (initialPosition) {
            0 -> clickListener(ProgramAsked.Live(item.schedule, item.content, item.peopleList))
            else -> clickListener(Triple(item.content, item.schedule, item.peopleList))
        }
    }
}

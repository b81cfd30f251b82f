/*
 * Runs one of three fixed actions, picked by index, on the fragment's radio program list and its
 * app bar. Every path reads fragment.view with !!, so it must run only while that view exists.
 */
package app.program.coroutines

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.program.ProgramListFragment
import com.google.android.material.appbar.AppBarLayout

internal class ProgramRadioListAction(private val fragment: ProgramListFragment, private val index: Int) :
    Function0<Unit> {

    override operator fun invoke() = action()

    private fun action() {
        when(index) {
            0 -> {
                fragment.view!!.findViewById<RecyclerView>(R.id.programRadioList)
                    .isNestedScrollingEnabled = true
            }
            1 -> {
                fragment.view!!.findViewById<RecyclerView>(R.id.programRadioList)
                    .isNestedScrollingEnabled = false
                fragment.view!!.findViewById<AppBarLayout>(R.id.appBarLayoutRadioProgramSelector)
                    .setExpanded(true, true)
                // Hands scrollCompletion an index-0 action, whose run turns nested scrolling back
                // on after it was switched off above.
                fragment.scrollCompletion(
                    fragment.view!!.findViewById<RecyclerView>(R.id.programRadioList),
                    ProgramRadioListAction(fragment, 0)
                )
            }
            else -> fragment.view!!.findViewById<AppBarLayout>(R.id.appBarLayoutRadioProgramSelector)
                .setExpanded(true, true)
        }
    }
}

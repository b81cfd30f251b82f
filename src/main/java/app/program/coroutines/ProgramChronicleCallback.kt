/*
 * Adapts a four-argument click callback from the program list into a call on the fragment's
 * presenter, with index choosing between opening a chronicle and playing one.
 */
package app.program.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.program.ProgramListFragment

internal class ProgramChronicleCallback(private val fragment: ProgramListFragment, private val index: Int) :
    Function4<Any, Any, Any, Any,Unit> {

    // List is covariant, so a List<Nothing> fits whatever element type the presenter expects
    @Suppress("UNCHECKED_CAST")
    override fun invoke(content: Any, schedule: Any, radio: Any, peopleList: Any) {
        // The parameter names fit only index 0. For any other index the four slots must hold a
        // Replay, a Content, a list and a Radio, in that order, or the casts throw
        // ClassCastException.
        when(index) {
            0 -> {
                fragment.presenter.onClickChronicle(
                    content as Content,
                    schedule as Schedule,
                    radio as Radio,
                    peopleList as List<Nothing>
                )
            }
            else -> fragment.presenter.onClickPlayChronicle(
                content as Replay,
                schedule as Content,
                radio as List<Nothing>,
                peopleList as Radio
            )
        }
    }
}

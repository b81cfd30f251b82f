/*
 * Switches the local replay screen between its program list and its error view, as a no-argument
 * callback whose action is fixed by mode.
 */
package app.replay2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.local.LocalSydaZoSubFragment
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible

class ErrorViewToggle(
    private val mode: Int,
    private val fragment: LocalSydaZoSubFragment
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.view!!.findViewById<RecyclerView>(R.id.replayLocalProgramList).gone()
                fragment.view!!.findViewById<View>(R.id.errorReplayLocalProgram).visible()
            }
            else -> {
                val error = fragment.view!!.findViewById<View>(R.id.errorReplayLocalProgram)
                // Only an error state is undone, so a list that is already showing is left as it
                // is; view!! throws if the fragment has no view.
                if (error.visibility == View.VISIBLE) {
                    error.gone()
                    fragment.view!!.findViewById<RecyclerView>(R.id.replayLocalProgramList).visible()
                }
            }
        }
    }
}

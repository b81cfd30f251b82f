/*
 * Ties the header separator's opacity to how far the app bar has scrolled.
 */
package app.program.coroutines

import com.jaltevo.app.R
import com.jaltevo.app.program.ProgramListFragment
import com.google.android.material.appbar.AppBarLayout
import android.view.View
import kotlin.math.abs

internal class ProgramListOffsetListener(
    private val fragment: ProgramListFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Fades the header separator out as the app bar collapses
        val alpha =
            (abs(offset).toFloat()) / appBarLayout.totalScrollRange.toFloat()
        // Offset runs from 0 when expanded to -totalScrollRange when collapsed. With a range of
        // 200 and an offset of -50, alpha is 0.25 and the separator shows at 0.75. The fragment's
        // view must exist, or the !! throws.
        fragment.view!!.findViewById<View>(R.id.firstSeparatorProgramListHeader)
            .setAlpha(abs(1 - alpha))
    }
}

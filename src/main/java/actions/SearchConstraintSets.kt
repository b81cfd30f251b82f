package actions

import androidx.constraintlayout.widget.ConstraintSet
import com.jaltevo.app.R

/**
 * The two positions of the search bar in fragment_search that SearchFragment animates between:
 * shown, with its top on the top of the screen, and hidden, with its bottom there, just above the
 * screen.
 */
object SearchConstraintSets {

    val appearConstraints: (ConstraintSet) -> Unit = { set ->
        set.clear(R.id.searchBar, ConstraintSet.BOTTOM)
        set.connect(R.id.searchBar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    }

    val hideConstraints: (ConstraintSet) -> Unit = { set ->
        set.clear(R.id.searchBar, ConstraintSet.TOP)
        set.connect(R.id.searchBar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    }
}

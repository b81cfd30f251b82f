package app.player.actions

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.player.PlayerFragment

/** Removes the player list's item animator when [disable] is set, restores the default one otherwise. */
class DisableItemAnimatorTask(
    val fragment: PlayerFragment,
    val disable: Boolean,
) {

    /**
     * Throws if the fragment has no view yet or the list is missing. Each restore installs a fresh
     * DefaultItemAnimator.
     */
    operator fun invoke() {
        (fragment.view!!.findViewById<RecyclerView?>(
            R.id.recyclerViewPlayer
        ))!!.itemAnimator = (if (disable) null else DefaultItemAnimator())
    }
}

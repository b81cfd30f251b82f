/*
 * Lazily yields a view group's children depth first, each child followed by all its descendants
 * before the next sibling; the group itself is excluded.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

/**
 * [Sequence] containing all the views in the tree.
 */
public fun ViewGroup.viewTreeSequence(): Sequence<View> = sequence {
    for (index in 0 until childCount) {
        val currentChild: View = getChildAt(index)
        yield(currentChild)
        if (currentChild is ViewGroup) {
            yieldAll(currentChild.descendants)
        }
    }
}

package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

/**
 * [Sequence] containing the [View] and all of its descendants.
 */
public fun View.viewWithDescendantsSequence(): Sequence<View> = sequence {
    // Unlike viewTreeSequence, the receiver comes first; a plain View yields only itself.
    yield(this@viewWithDescendantsSequence)
    if (this@viewWithDescendantsSequence is ViewGroup) yieldAll(this@viewWithDescendantsSequence.descendants)
}

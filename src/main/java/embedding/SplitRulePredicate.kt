/*
 * Exposes a split rule's check of the parent window metrics as a Predicate, casting each tested
 * object to WindowMetrics.
 */
package embedding

import android.view.WindowMetrics
import androidx.window.embedding.SplitRule
import java.util.function.Predicate

class SplitRulePredicate(val splitRule: SplitRule) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        val parentWindowMetrics = t as WindowMetrics
        return splitRule
            .checkParentMetrics(parentWindowMetrics)
    }

}

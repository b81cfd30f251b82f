/*
 * Turns a set of split pair filters into a Predicate over android.util.Pair values, whose first
 * element is always read as the primary Activity. The predicate holds when any filter matches that
 * primary Activity together with the second element.
 */
package embedding

import android.app.Activity
import android.content.Intent
import android.util.Pair
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.embedding.SplitPairFilter
import java.util.function.Predicate

// kind 0 matches (Activity, Intent) pairs, any other kind matches (Activity, Activity) pairs
class SplitPairPredicate(val adapter: EmbeddingAdapter,
                         val splitPairFilters: Set<SplitPairFilter>,
                         val kind: Int
) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        // Whatever the kind, these casts throw if the argument is not a Pair or its first element
        // is not an Activity.
        val androidPair = t as Pair<*, *>
        val primaryActivity = androidPair.first as Activity
        return when(kind) {
            0 -> {
                val secondaryIntent = androidPair.second as Intent
                // For an empty filter set, any returns false, so no pair matches in either branch.
                splitPairFilters.any {
                    it.matchesActivityIntentPair(primaryActivity, secondaryIntent)
                }
            }
            else -> {
                val secondaryActivity = androidPair.second as Activity
                splitPairFilters.any {
                    it.matchesActivityPair(primaryActivity, secondaryActivity)
                }
            }
        }
    }
}

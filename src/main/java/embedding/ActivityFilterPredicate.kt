/*
 * Turns a set of activity filters into a Predicate that holds when any filter matches the tested
 * object.
 */
package embedding

import android.app.Activity
import android.content.Intent
import androidx.window.embedding.ActivityFilter
import java.util.function.Predicate

// kind 0 tests an Activity, any other kind tests an Intent
class ActivityFilterPredicate(val activityFilters: Set<ActivityFilter>, val kind: Int) :
    Predicate<Any> {
    override fun test(t: Any): Boolean {
        return when(kind) {
            0 -> {
                // This cast throws ClassCastException if a kind 0 predicate is given something
                // other than an Activity.
                val activity = t as Activity
                activityFilters.any {
                    it.matchesActivity(activity)
                }
            }
            else -> {
                val intent = t as Intent
                // For an empty filter set, any returns false, so nothing matches.
                activityFilters.any {
                    it.matchesIntent(intent)
                }
            }
        }
    }
}

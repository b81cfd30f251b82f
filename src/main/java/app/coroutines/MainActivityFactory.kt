/*
 * Maps an integer kind to a no-argument action on MainActivity. Kinds 7, 3 and 2 build helper
 * objects for it, 0 and 1 call player methods, and 4 to 6 trigger back handling. Any other value
 * pops the fragment back stack.
 */
package app.coroutines

import com.jaltevo.app.Navigation
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.KeyboardLayoutListener
import com.jaltevo.app.manager.PreferenceManager

class MainActivityFactory(private val activity: MainActivity, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            7 -> PreferenceManager(activity)
            3 -> Navigation(activity)
            2 -> KeyboardLayoutListener(activity)
            1 -> activity.animateDownPlayer()
            0 -> activity.showMainPlayer()
            4,5,6 -> activity.onBackPressed()
            else -> activity.supportFragmentManager.popBackStack()
        }
    }
}

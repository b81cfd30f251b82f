/*
 * Waits 500 ms, then asks the fragment's MainActivity to go back from it, if the activity is one.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.main.MainActivity
import kotlinx.coroutines.delay

suspend fun BackAfterDelayCoroutine(fragment: VerticaleHomeFragment) {
    delay(500)
    (fragment.activity as? MainActivity)?.backFromFragment(fragment)
}

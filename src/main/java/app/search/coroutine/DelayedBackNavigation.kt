/*
 * Waits 330 ms, then asks the hosting MainActivity to leave the fragment; nothing happens if
 * another activity hosts it.
 */
package app.search.coroutine

import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.search.SearchFragment
import kotlinx.coroutines.delay

suspend fun delayedBackNavigation(fragment: SearchFragment) {
    delay(330)
    (fragment.activity as? MainActivity)?.backFromFragment(fragment, false)
}

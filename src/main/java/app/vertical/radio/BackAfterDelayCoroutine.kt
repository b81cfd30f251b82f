/*
 * Waits 500 ms, then asks a hosting MainActivity to go back from the fragment; other hosts are
 * ignored.
 */
package app.vertical.radio

import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.vertical.VerticaleRadioFragment
import kotlinx.coroutines.delay

suspend fun backAfterDelayCoroutine(fragment: VerticaleRadioFragment) {
    delay(500)
    (fragment.activity as? MainActivity)?.backFromFragment(fragment)
}

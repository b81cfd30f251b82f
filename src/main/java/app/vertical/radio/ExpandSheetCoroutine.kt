/*
 * Waits 500 ms, then expands the fragment's bottom sheet, and does nothing if the behavior is
 * null.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay

suspend fun expandSheetCoroutine(fragment: VerticaleRadioFragment) {
    delay(500)
    fragment.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
}

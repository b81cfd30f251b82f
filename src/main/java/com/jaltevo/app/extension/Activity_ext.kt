/*
 * Activity and Fragment helpers for the soft keyboard, touch blocking and status bar icon style.
 * Keyboard state is inferred from how much of the content view the visible window frame leaves
 * out, and lockScreen must be paired with unlockScreen to restore touch.
 */
package com.jaltevo.app.extension

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import kotlin.math.roundToInt

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// KEYBOARD
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

fun Activity.hideSoftKeyboard() {
        // Skips when nothing has focus, since the window token comes from the focused view.
        if(this.currentFocus != null) {
            val inputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
        }
}

fun Activity.isKeyboardOpen(): Boolean {
    val r = Rect()
    getRootView().getWindowVisibleDisplayFrame(r)
    // The keyboard shrinks the visible frame, so a 1800 px content view with a 1100 px visible
    // frame gives 700, which counts as open when it exceeds the rounded dpToPx(50) threshold.
    val heightDiff = getRootView().height - r.height()
    return heightDiff > dpToPx(50).roundToInt()
}

fun Activity.isKeyboardClosed(): Boolean { return isKeyboardOpen().not() }

fun Activity.getRootView(): View {
    return this.findViewById<View>(android.R.id.content)
}

fun Activity.lockScreen() {
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

fun Activity.unlockScreen() {
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

fun Fragment.hideSoftKeyboard() {
    activity?.hideSoftKeyboard()
}

fun Activity.setLightStatusBar() {
    var flags = window.decorView.systemUiVisibility
    flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    window.decorView.systemUiVisibility = flags
}

fun Activity.clearLightStatusBar() {
    val decor = window.decorView
    var flags = decor.systemUiVisibility
    flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    decor.systemUiVisibility = flags
}

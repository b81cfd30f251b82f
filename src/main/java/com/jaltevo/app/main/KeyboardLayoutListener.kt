package com.jaltevo.app.main

import android.view.ViewTreeObserver

import com.jaltevo.app.extension.isKeyboardOpen

/**
 * Class in charge of listen to keyboard layout changes
 */
class KeyboardLayoutListener(private val activity: MainActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Seeded with the current state, so a layout pass dispatches only on a real open or close
     * change.
     */
    private var keyboardOpen: Boolean = activity.isKeyboardOpen()
    override fun onGlobalLayout() {
        val isKeyboardOpenCoroutine: Boolean = activity.isKeyboardOpen()
        if (isKeyboardOpenCoroutine == keyboardOpen) return

        // A state change occurred, dispatch it
        activity.dispatchKeyboardEvent(isKeyboardOpenCoroutine)
        // Updated after dispatch, so each change is reported once.
        keyboardOpen = isKeyboardOpenCoroutine
    }
}

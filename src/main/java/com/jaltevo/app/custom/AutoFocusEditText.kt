/*
 * An EditText that drops focus when the back key closes the keyboard or when Enter is released,
 * and still passes each key on to the normal handling.
 */
package com.jaltevo.app.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class AutoFocusEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    /**
     * Runs before the IME sees the key, so the back key is caught here even while the keyboard is
     * open.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Drop the focus when the keyboard is closed with the back key
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Only the release of Enter clears focus; the key code is read from the event rather than from
     * the parameter.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus()
        }
        return super.onKeyUp(keyCode, event)
    }
}

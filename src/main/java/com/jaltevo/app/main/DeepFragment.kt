package com.jaltevo.app.main

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/**
 * Abstract base of the screens opened over the main navigation; it adds only the window-insets
 * helper those screens share.
 */
abstract class DeepFragment : Fragment() {

    companion object {
        /**
         * Pads [view] by the top system bar inset so a screen drawn edge to edge starts below the
         * status bar. The insets are returned unconsumed so child views still receive them.
         */
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            return insets
        }
    }
}

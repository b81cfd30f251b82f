package com.jaltevo.app.program

import com.jaltevo.app.main.DeepFragment

/**
 * Base for deep fragments that must restyle themselves when dark mode toggles.
 */
abstract class HandleDarkDeepFragment : DeepFragment() {
    // Dark mode state will be handled by the fragment
    abstract fun handleDarkMode()
}

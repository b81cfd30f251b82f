package com.jaltevo.app.program

import com.jaltevo.app.main.MainContract

/**
 * Base for bottom fragments that must restyle themselves when dark mode toggles.
 */
abstract class HandleDarkBottomFragment : MainContract.BottomFragment() {
    // Dark mode state will be handled by the fragment
    abstract fun handleDarkMode()
}

/*
 * Declares a callback for leaving a fragment, animated by default.
 */
package com.jaltevo.app

import androidx.fragment.app.Fragment

interface FragmentNavigation {
    fun backFromFragment(fragment: Fragment, needAnimation: Boolean = true)
}

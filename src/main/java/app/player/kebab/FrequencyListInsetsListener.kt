/*
 * Keeps the city picker's bottom padding equal to the keyboard height as window insets change. Up
 * to API 29 the IME inset is read through WindowInsetsCompat. Above API 29 it is read through the
 * platform inset types, with the navigation bar height subtracted. A 250 ms bounds transition is
 * started on the fragment's root view first, so the padding change animates. The picker root is
 * then padded, and the insets are passed on to the view's default handling.
 */
package app.player.kebab

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.jaltevo.app.R
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.player.kebab.FrequencyListFragment

class FrequencyListInsetsListener(val fragment: FrequencyListFragment): View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // Height of the keyboard, without the navigation bar on newer APIs
        val bottomInset = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            compat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            val imeInsets = insets.getInsets(WindowInsets.Type.ime())
            val systemInsets = insets.getInsets(WindowInsets.Type.navigationBars())
            // For example, an IME bottom of 900 and a navigation bar of 48 give 852. With the
            // keyboard hidden the IME bottom is 0, so the padding goes back to 0 rather than below
            // it.
            if (imeInsets.bottom > 0) {
                imeInsets.bottom - systemInsets.bottom
            } else {
                0
            }
        }

        fragment.rootView?.let { root ->
            TransitionManager.beginDelayedTransition(
                root,
                ChangeBounds().apply {
                    // The easing interpolator is set only while the keyboard is showing; closing
                    // it uses the transition's default.
                    duration = 250L
                    if (bottomInset > 0) interpolator = AccelerateDecelerateInterpolator()
                }
            )
        }

        fragment.activity?.let { activity ->
            activity.isGestureNavigationMode
        }

        fragment.view!!.findViewById<LinearLayout>(R.id.rootDialogKebabPickCity)
            .setPadding(
                fragment.view!!.findViewById<LinearLayout>(R.id.rootDialogKebabPickCity).paddingLeft,
                fragment.view!!.findViewById<LinearLayout>(R.id.rootDialogKebabPickCity).paddingTop,
                fragment.view!!.findViewById<LinearLayout>(R.id.rootDialogKebabPickCity).paddingRight,
                bottomInset
            )
        return v.onApplyWindowInsets(insets)
    }
}

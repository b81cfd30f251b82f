/*
 * Enlarges the example image that matches the current theme by 5% over 500 ms.
 */
package app.settings.actions

import android.widget.ImageView
import com.jaltevo.app.R
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.settings.DarkModeFragment

fun animateDarkModeExample(fragment: DarkModeFragment) {
    val view =
            if (fragment.resources.isDark()) fragment.requireView().findViewById<ImageView>(R.id.darkModeExample)
            else fragment.requireView().findViewById<ImageView>(R.id.lightModeExample)

    // The scale targets are absolute, so repeated calls leave the image at 1.05 rather than
    // growing it further.
    view.animate()
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setDuration(500)
            .start()
}

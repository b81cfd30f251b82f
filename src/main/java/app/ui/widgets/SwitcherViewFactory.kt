/*
 * Supplies the TextSwitcher with the TextViews it swaps between, each built the same way in the
 * switcher's context.
 */
package app.ui.widgets

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.jaltevo.app.R
import com.jaltevo.app.extension.font

class SwitcherViewFactory(private val times: TextSwitcher) : ViewSwitcher.ViewFactory {
    override fun makeView(): View? {
        // create a new TextView
        val t = TextView(times.context)
        t.gravity = Gravity.CENTER
        // Size 25 is in scaled pixels; the text is white, bold, centered and without extra font
        // padding.
        t.textSize = 25f
        t.includeFontPadding = false
        t.typeface = times.context.font(R.font.roboto_bold)
        t.setTextColor(Color.WHITE)
        return t
    }
}

package com.jaltevo.app.custom

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks the radio cards beside the current one: full size at the centre, down to MIN_SCALE one
 * page away and beyond. MultiplePageTransformer reads the scale to place the neighbours.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = (1 - abs(position) * (1 - MIN_SCALE)).coerceAtLeast(MIN_SCALE)
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}

/*
 * Shifts ViewPager2 pages toward the current page by their position, so that neighbouring pages
 * peek in at the edges, and mirrors the shift for right-to-left layouts.
 */
package com.jaltevo.app.custom

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class MultiplePageTransformer(
	private val offsetPx: Int,
	private val pageMarginPx: Int
) : ViewPager2.PageTransformer {

	override fun transformPage(
		page: View,
		position: Float
	) {

		// Pages sit in ViewPager2's inner RecyclerView, so their grandparent is the pager; any
		// other parent chain fails this cast.
		val viewPager = page.parent.parent as ViewPager2
		// For example, with offsetPx 20, pageMarginPx 10, position 1 and scaleX 1, the offset is
		// -50, which pulls the next page 50 px toward the current one.
		val offset = position * -(2 * offsetPx + pageMarginPx) / page.scaleX

		if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {

			if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
				page.translationX = -offset
			} else {
				page.translationX = offset
			}
		} else {
			page.translationY = offset
		}
	}
}

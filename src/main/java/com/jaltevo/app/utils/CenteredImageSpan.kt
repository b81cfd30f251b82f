/*
 * An ImageSpan that draws its drawable vertically centered on the middle of a reference glyph, "X"
 * or "x", instead of sitting on the baseline. getSize reports the text's own font metrics, so the
 * image does not change the line height, and returns the drawable's width as the span's advance.
 * Both draw and getSize go through loadDrawable, which sizes the drawable and keeps it only
 * through a weak reference.
 */
package com.jaltevo.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.jaltevo.app.extension.toPx
import java.lang.ref.WeakReference

class CenteredImageSpan: ImageSpan {

    /**
     * Weakly held, so once the drawable is collected loadDrawable fetches it from ImageSpan's
     * getDrawable and sizes it again.
     */
    private var cachedDrawable: WeakReference<Drawable?>? = null
    private val centerType: CenterType
    private val customHeight: Int?
    private val customWidth: Int?

    @Suppress("unused")
    constructor(context: Context, drawableRes: Int, centerType: CenterType = CenterType.CAPITAL_LETTER, customHeight: Int? = null, customWidth: Int? = null) : super(context, drawableRes) {
        this.centerType = centerType
        this.customHeight = customHeight
        this.customWidth = customWidth
    }

    constructor(drawable: Drawable, centerType: CenterType = CenterType.CAPITAL_LETTER, customHeight: Int? = null, customWidth: Int? = null) : super(drawable) {
        this.centerType = centerType
        this.customHeight = customHeight
        this.customWidth = customWidth
    }

    private fun loadDrawable(): Drawable? {

        var drawable: Drawable? = cachedDrawable?.get()

        if (drawable == null) {

            drawable = this.drawable
            // Custom sizes pass through toPx before use; without them the intrinsic size applies,
            // and a dimension that is still missing falls back to 0.
            val width = customWidth?.toPx ?: drawable?.intrinsicWidth
            val height = customHeight?.toPx ?: drawable?.intrinsicHeight
            drawable?.setBounds(0, 0, width ?: 0, height ?: 0)
            cachedDrawable = WeakReference(drawable)

        }

        return drawable
    }

    override fun draw(
        canvas: Canvas, text: CharSequence,
        start: Int, end: Int, x: Float,
        lineTop: Int, baselineY: Int, lineBottom: Int,
        paint: Paint
    ) {

        val drawable = loadDrawable()
        val height = drawable?.bounds?.height() ?: 0

        // getTextBounds measures from the baseline, with top negative above it, so (bottom + top)
        // / 2 is the glyph's middle as an offset from the baseline, for example top -20 and bottom
        // 0 give -10.
        val fontMetricsTop = when (centerType) {
            CenterType.CAPITAL_LETTER -> {
                Rect().apply {
                    paint.getTextBounds("X", 0, 1, this)
                }.run {
                    (bottom + top) / 2
                }
            }
            CenterType.LOWER_CASE_LETTER -> {
                Rect().apply {
                    paint.getTextBounds("x", 0, 1, this)
                }.run {
                    (bottom + top) / 2
                }
            }
        }

        // Top edge that puts the image's center on that middle: baseline 100, offset -10 and
        // height 16 give 100 - 10 - 8 = 82.
        val space = baselineY + fontMetricsTop - (height/2)

        // save and restore keep the translation from shifting whatever is drawn on the canvas
        // afterwards.
        canvas.save()
        canvas.translate(x, space.toFloat())
        drawable?.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence,
        start: Int, end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        if (fontMetrics != null) {
            // Copies the paint's metrics instead of the image's, so a taller image spills past the
            // line instead of enlarging it.
            val height = paint.fontMetricsInt
            fontMetrics.ascent = height.ascent
            fontMetrics.descent = height.descent

            fontMetrics.top = height.top
            fontMetrics.bottom = height.bottom
        }

        // Bounds start at 0, so right equals the width set in loadDrawable.
        return loadDrawable()?.bounds?.right ?: 0
    }

    @Suppress("unused")
    enum class CenterType {
        CAPITAL_LETTER,
        LOWER_CASE_LETTER;
    }
}

/*
 * Helpers for TextView content: resizing a view to fit its text, scrolling text that is wider than
 * the screen, turning HTML links into clickable spans, and adjusting marquee speed through
 * reflection. The first three helpers set the text and then measure it with the view's own paint,
 * so the width they apply matches the text actually shown.
 */
package com.jaltevo.app.extension

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltevo.app.custom.NotUnderLinedURLSpan
import java.lang.reflect.Field
import kotlin.math.roundToInt

fun TextView.setAndAnimateTextBackgroundEdito(text: String) {
    setText(text)
    // The width is measured from the text just set, and the view's width is forced to match it.
    val textWidth = paint.measureText(this.text.toString()).roundToInt()
    val params = this.layoutParams
    params.width = textWidth
    layoutParams = params
    // Text that fits within the screen width, converted through dpToPx, leaves the position
    // untouched.
    if (textWidth <= context.dpToPx(this.resources.configuration.screenWidthDp)) return
    x = 0f
}

fun TextView.setAndAnimateTextBackgroundNextSchedule(text: String) {
    setText(text)
    val textWidth = paint.measureText(this.text.toString()).roundToInt()
    val params = layoutParams
    params.width = textWidth
    layoutParams = params
    if (textWidth <= context.dpToPx(resources.configuration.screenWidthDp)) return
    // Shifts the view left by 8% of the text width, for example 1000 px gives x = -80.
    x = 0f - (textWidth * 0.08).toFloat()
}

fun TextView.setAndAnimateTextBackgroundRadioList(windowManager: WindowManager, radioName: String) {
    setText(radioName)
    val textWidth = paint.measureText(this.text.toString()).roundToInt()
    val params = layoutParams
    params.width = textWidth
    layoutParams = params
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(displayMetrics)
    // The width is compared with the display's real pixel width, including system decorations, and
    // no animation starts if the text fits.
    if (textWidth <= displayMetrics.widthPixels) return

    val translate: Animation =
        TranslateAnimation(0.05f, -(textWidth).toFloat(), 0f, 0f)
    // The duration grows by 17 seconds per character, so a 10-character name takes 170 seconds per
    // pass. A repeat count of -1 repeats forever, alternating direction on each pass.
    translate.duration = (17000L * radioName.length)
    translate.repeatCount = -1
    translate.repeatMode = Animation.REVERSE
    translate.interpolator = LinearInterpolator()
    startAnimation(translate)
}

fun TextView.setClickableHtml(
    html: String,
    isUnderlined: Boolean = true,
    changeToApply: ((SpannableStringBuilder) -> SpannableStringBuilder?)? = null,
    clickListener: ((Uri) -> Unit)? = null,
) {
    val sequence: CharSequence = html.toHtml
    var builder = SpannableStringBuilder(sequence)
    val urls = builder.getSpans(0, sequence.length, URLSpan::class.java)
    for (span in urls) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        // A span with a click listener receives the parsed URL; a span without one opens the URL
        // with a VIEW intent.
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (clickListener != null) clickListener(Uri.parse(span.url))
                else context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
            }
        }
        builder.setSpan(clickable, start, end, flags)
        // The original URLSpan is removed so only the new clickable span handles the tap.
        builder.removeSpan(span)
        if (!isUnderlined) builder.setSpan(NotUnderLinedURLSpan(span.url), start, end, flags)
    }
    // The builder is replaced only when changeToApply exists and returns a non-null result.
    changeToApply?.let { it(builder) }?.let { builder = it }

    text = builder
    // Without a link movement method, clickable spans do not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

//Para cambiar la velocidad de Scroll en el TextView marquee
fun TextView.setMarqueeSpeed(speed: Float) {
    try {
        // getDeclaredField searches only the class it is called on, so for AppCompatTextView the
        // lookup moves up to its superclass. Any lookup or access failure is printed and ignored.
        val marqueeField: Field =
            if (this is AppCompatTextView) this.javaClass.superclass.getDeclaredField("mMarquee")
            else this.javaClass.getDeclaredField("mMarquee")
        marqueeField.isAccessible = true

        val marquee = marqueeField.get(this)
        val scrollUnitField = marquee.javaClass.getDeclaredField("mScrollUnit")
        scrollUnitField.isAccessible = true
        scrollUnitField.setFloat(marquee, speed)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

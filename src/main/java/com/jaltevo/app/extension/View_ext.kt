package com.jaltevo.app.extension

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// VISIBILITY
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Hidden but still measured, so the layout around the view does not move.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Visible when condition holds, else gone.
 */
fun View.visibleIf(condition: Boolean) {
    if (condition) visible() else gone()
}

/**
 * Gone when condition holds, else visible.
 */
fun View.goneIf(condition: Boolean) {
    if (condition) gone() else visible()
}

/**
 * Invisible when condition holds, else visible.
 */
fun View.invisibleIf(condition: Boolean) {
    if (condition) invisible() else visible()
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// ANIMATION
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * Shows the view first, so a gone or invisible view fades in from its current alpha.
 */
fun View.fadeIn(toAlpha: Float = 1f, duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
    visible()
    animate().alpha(toAlpha).setDuration(duration).start()
}

/**
 * The view stays visible at toAlpha; it is never set gone, so it keeps its place in the layout.
 */
fun View.fadeOut(toAlpha: Float = 0f, duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()) {
    animate().alpha(toAlpha).setDuration(duration).start()
}

/**
 * Round ripple of the theme's borderless item background, drawn over the view.
 */
fun View.addCircleRipple() = with(TypedValue()) {
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, this, true)
    setBackgroundResource(resourceId)
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// KEYBOARD
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The view takes the focus first, since the keyboard types into the focused view.
 */
fun View.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/*
 * Styles a Button from a Block.Button.Theme: Black and White pick a dark or light background
 * drawable with a matching text color, and any other theme leaves the button unchanged.
 */
package com.jaltevo.app.extension

import android.graphics.Paint
import android.widget.Button

import com.jaltevo.app.R
import com.jaltevo.app.mobile.Block

fun Button.setTheme(theme: Block.Button.Theme) {
    when (theme) {
        Block.Button.Theme.Black -> setDarkTheme()
        Block.Button.Theme.White -> setLightTheme()
        else -> {}
    }
}

fun Button.setDarkTheme() {
    setBackgroundResource(R.drawable.background_btn_dark)
    setTextColor(context.color(R.color.textDarkButton))
}

fun Button.setLightTheme() {
    setBackgroundResource(R.drawable.background_btn_light)
    setTextColor(context.color(R.color.textLightButton))
}

/**
 * ORs in the underline bit, keeping the other paint flags.
 */
fun Button.underlineTextButton() { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

/*
 * Calls action with the view on every layout change from now on.
 */
@file:JvmName("HeaderItemDecorationKt")

package com.jaltevo.app.contentList

import android.view.View

fun View.doOnEachNextLayout(action: (View) -> Unit) {
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        action(view)
    }
}

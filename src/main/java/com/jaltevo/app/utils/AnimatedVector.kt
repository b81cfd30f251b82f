/*
 * Toggles between an enabled and a disabled state by playing one of two animated vector drawables,
 * and flips the state when that animation ends. animate() starts the drawable for the opposite
 * state, and the start callback marks an animation as running. onAnimationEnd then calls
 * setEnable, which swaps in a newly loaded drawable for the next toggle and passes it to the
 * listeners. getDrawable() returns the same drawable that the next animate() starts. onDestroy()
 * detaches the callback and drops the listeners.
 */
package com.jaltevo.app.utils

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

class AnimatedVector(
    val context: Context,
    @DrawableRes private val enableVector: Int,
    @DrawableRes private val disableVector: Int,
    isEnable: Boolean
) : Animatable2.AnimationCallback() {
    /**
     * enableDrawable plays the change to enabled and disableDrawable the change to disabled; both
     * are var because setEnable replaces them with new instances.
     */
    private var enableDrawable = ResourcesCompat.getDrawable(context.resources, enableVector, null) as AnimatedVectorDrawable
    private var disableDrawable = ResourcesCompat.getDrawable(context.resources, disableVector, null) as AnimatedVectorDrawable
    private var enabled = isEnable
    /**
     * Set by the start callback and cleared after the state flip in onAnimationEnd, so animate()
     * calls made in between do nothing.
     */
    private var animating = false
    private val changeListeners = mutableListOf<(Boolean, Drawable) -> Unit>()

    init {
        enableDrawable.registerAnimationCallback(this)
        disableDrawable.registerAnimationCallback(this)
    }

    fun animate() {
        if (!animating) {
            if (enabled) {
                disableDrawable.start()
            } else if (!enabled) {
                enableDrawable.start()
            }
        }
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        // The state flips before animating is cleared, so listeners run while a new animate() is
        // still ignored.
        setEnable(!enabled)
        animating = false
    }

    override fun onAnimationStart(drawable: Drawable?) {
        animating = true
        super.onAnimationStart(drawable)
    }

    fun onDestroy() {
        enableDrawable.unregisterAnimationCallback(this)
        disableDrawable.unregisterAnimationCallback(this)
        changeListeners.clear()
    }

    fun getDrawable(): AnimatedVectorDrawable {
        return if (enabled) disableDrawable else enableDrawable
    }

    fun isEnable(): Boolean {
        return enabled
    }

    /**
     * Appends without checking for duplicates, so a lambda added twice is invoked twice.
     */
    fun setChangeListener(listener: ((Boolean, Drawable) -> Unit)): Boolean {
        return changeListeners.add(listener)
    }

    // Reloads the drawable of the new state, then notifies the listeners with it
    fun setEnable(value: Boolean) {
        val currentDrawable = if (value) {
            // The callback is moved from the old instance to the new one, so only the drawable
            // that can be shown next reports its end.
            disableDrawable.unregisterAnimationCallback(this)
            disableDrawable = ResourcesCompat.getDrawable(context.resources, disableVector, null) as AnimatedVectorDrawable
            disableDrawable.registerAnimationCallback(this)
            disableDrawable
        } else {
            enableDrawable.unregisterAnimationCallback(this)
            enableDrawable = ResourcesCompat.getDrawable(context.resources, enableVector, null) as AnimatedVectorDrawable
            enableDrawable.registerAnimationCallback(this)
            enableDrawable
        }
        // Listeners run before enabled is updated, so isEnable() inside a listener still returns
        // the old state; the drawable passed is the one getDrawable() returns afterwards.
        changeListeners.forEach {
            it.invoke(value, currentDrawable)
        }
        enabled = value
    }
}

package com.jaltevo.app.search

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

fun ConstraintLayout.animateConstraint(
    block: (ConstraintSet) -> Unit,
    transition: Transition = AutoTransition().setDuration(500),
)
{
    // Must start before applyTo so the constraint change animates instead of jumping; by default
    // it lasts 500 ms.
    TransitionManager.beginDelayedTransition(this, transition)
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    block(constraintSet)
    constraintSet.applyTo(this)
}

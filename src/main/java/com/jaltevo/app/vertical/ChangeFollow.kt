/*
 * Change payload holding one followed flag, printed as Follow(isFollowed=…).
 */
package com.jaltevo.app.vertical


data class ChangeFollow
constructor(
    val isFollowed: Boolean,
): Change() {
    override fun toString(): String = "Follow(isFollowed=$isFollowed)"
}

/*
 * Base for the sign objects, where isChecked is mutable state held by each singleton.
 */
package com.jaltevo.app.account

sealed class AstroSign (val name: String, val key: String, val icon: Int, val color: Int, var isChecked: Boolean = false)

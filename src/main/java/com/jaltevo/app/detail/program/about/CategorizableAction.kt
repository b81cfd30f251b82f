/*
 * A no-argument action that hands the content's categorizable to the callback, skipping it when
 * null.
 */
package com.jaltevo.app.detail.program.about

import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content

class CategorizableAction(val content: Content, val callback: (Categorizable) -> Unit) : () -> Unit {
    override fun invoke() {
        content.categorizable?.let(callback)
    }
}

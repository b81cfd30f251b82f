/*
 * A no-argument action that passes the content's main tag to the callback, doing nothing when
 * null.
 */
package com.jaltevo.app.detail.program.about

import com.jaltevo.app.mobile.Content

class MainTagAction(val content: Content, val callback: (Content.FluxTag) -> Unit) : () -> Unit {
    override fun invoke() {
        content.mainTag?.let(callback)
    }
}

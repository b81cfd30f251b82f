/*
 * A no-argument action that passes its fixed flux tag to the callback when invoked.
 */
package com.jaltevo.app.detail.program.about

import com.jaltevo.app.mobile.Content

class FluxTagAction(
    val callback: (Content.FluxTag) -> Unit,
    val tag: Content.FluxTag
) : () -> Unit {

    override fun invoke() {
        callback(tag)
    }
}

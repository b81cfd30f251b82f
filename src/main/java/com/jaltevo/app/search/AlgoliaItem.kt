/*
 * Models search hits as a closed set of items that all share an id and a title.
 */
package com.jaltevo.app.search

import com.jaltevo.app.mobile.ImageFlux

sealed class AlgoliaItem {
    abstract val id: String
    abstract val title: String

    data class Content(
        override val id: String,
        override val title: String
    ) : AlgoliaItem()

    /**
     * A replay hit adds its program id, image fluxes and host names to that shared id and title.
     */
    data class Replay(
        override val id: String,
        override val title: String,
        val programId: String,
        val imageFlux: List<ImageFlux>,
        val hosts: List<String>
    ) : AlgoliaItem()
}

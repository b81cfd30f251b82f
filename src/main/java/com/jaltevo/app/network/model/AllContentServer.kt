/*
 * Wraps a map from string keys to ContentServer entries, which is empty by default.
 */
package com.jaltevo.app.network.model

data class AllContentServer(
    val contentMap: Map<String, ContentServer> = emptyMap()
) {
}

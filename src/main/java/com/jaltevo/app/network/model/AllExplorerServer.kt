/*
 * Wraps a map from string keys to VerticaleServer entries and gives it no default value.
 */
package com.jaltevo.app.network.model

data class AllExplorerServer(
    val allExplorer: Map<String, VerticaleServer>
) {
}

/*
 * Download event callbacks; empty defaults let implementers override only the events they need.
 */
package com.jaltevo.app.download

interface DownloadListener {
    fun onDownloadCountChange(count: Int) = Unit
    fun onDownloadRemoved(replayRevoId: String) = Unit
}

/*
 * Download lifecycle states, each declared with an integer code.
 */
package com.jaltevo.app.download

enum class DownloadState(state: Int) {
    NONE(-1),
    DOWNLOADING(0),
    DOWNLOADED(1),
    ERROR(2),
    RE_DOWNLOADING(3),
}

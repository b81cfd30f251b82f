/*
 * Playback delivery modes, each paired with a readable display title.
 */
package com.jaltevo.app.player

enum class DiffMode(val title: String) {
    Live("Live"),
    Timeshifting("Timeshifting"),
    StreamingPodcast("Streaming podcast"),
    DownloadPodcast("Téléchargement podcast")
}

/*
 * Carries a nullable download and an Int progress as one PlayerEvents value.
 */
package com.jaltevo.app.player

import actions.PlayerEvents
import com.jaltevo.app.download.Download

data class `PlayerAdapter$Change$DL`(val download: Download?, val progress: Int) : PlayerEvents() {
    override fun toString(): String = "DL(download=$download, progress=$progress)"
}

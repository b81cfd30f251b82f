/*
 * Reports a start or a resume: only a resume position of exactly 0L calls onPlay, and any other
 * value, null included, calls onResume.
 */
package com.jaltevo.app.player.goplayer

import com.obleno.common.AdPlayer

class PlayOrResumeCallback(private val resumePosition: Long?) : (AdPlayer.Listener) -> Unit {
    override fun invoke(listener: AdPlayer.Listener) {
        when (resumePosition) {
            0L -> listener.onPlay()
            else -> listener.onResume()
        }
    }
}

package com.jaltevo.app.player

import androidx.appcompat.app.AppCompatActivity
import app.coroutines.playAutomaticLiveRadio
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Replay

/**
 * Starts playback for screens that hold only their activity (a kebab menu): the main shell's
 * player presenter plays, as it does for the shell's own buttons. Outside MainActivity nothing
 * plays.
 */
object RadioPlayerService {

    /** Plays the live of the radio set for the automatic live and shows the sticky player. */
    suspend fun startLivePlayer(activity: AppCompatActivity) {
        val main = activity as? MainActivity ?: return
        playAutomaticLiveRadio(main.presenter)
    }

    /**
     * Plays [replay] of its program, placed first in a list with [followList] after it, and opens
     * the full player. A replay with no program has no content to play under: nothing plays.
     */
    suspend fun playReplayContent(replay: Replay, activity: AppCompatActivity, followList: List<Replay>) {
        val main = activity as? MainActivity ?: return
        val content = replay.program ?: return
        main.presenter.playReplayList(replay, listOf(replay) + followList.filter { it.revoId != replay.revoId }, content)
        main.showMainPlayer()
    }
}

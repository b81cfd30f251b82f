/*
 * Click listener that maps a fixed index to one player action on the view holder. Indices 0–8 go
 * to playerClickEvent controls, 9 and 10 open participation URLs from string resources, and any
 * other index opens the fun participation URL.
 */
package app.player.actions

import android.view.View

import com.jaltevo.app.R
import com.jaltevo.app.player.PlayerAdapter

/**
 * This is a helper class for the player's controls' behavior
 */
class PlayerControlClickListener(val index : Int, val holder: PlayerAdapter.PlayerViewHolder) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // Indices are matched exactly, so a listener built with 11 or -1 falls to the else branch.
        when(index) {
            0 -> holder.playerClickEvent.rewindFifteenSeconds()
            1 -> holder.playerClickEvent.fastForwardFifteenSeconds()
            2 -> holder.playerClickEvent.backToStart()
            3 -> holder.playerClickEvent.backToLive()
            4 -> holder.playerClickEvent.playPause()
            5 -> holder.playerClickEvent.next()
            6 -> holder.playerClickEvent.previous()
            7 -> holder.playerClickEvent.playbackSpeed()
            8 -> holder.playerClickEvent.sleepMode()
            9 -> holder.onClickParticipate(holder.itemView.context.getString(R.string.rtlAssistableUrl))
            10 -> holder.onClickParticipate(holder.itemView.context.getString(R.string.rtlParticipableUrl))
            else -> holder.onClickParticipate(holder.itemView.context.getString(R.string.funParticipableUrl))
        }
    }

}

/*
 * On a long press of a medium replay row, looks up the stored playback for the same replay id. It
 * then shows a toast saying whether that playback is still pending for the server or already sent.
 */
package app.listeners

import android.view.View
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.mobile.Replay

class ReplayLongClickListener(private val holder: MediumSydaZoViewHolder, private val replay: Replay):
    View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val playback = PlaybackManager.get().firstOrNull { it.replay?.id == replay.id }
        val needToBeUpdated = playback?.needToBeUpdatedOnServer
        // A missing playback or a null flag is not true, so the toast reports it as sent.
        holder.itemView.context.showToast(if(needToBeUpdated == true) "Non envoyé au serveur" else "Envoyé au serveur")
        // Returning true consumes the long press, so no regular click follows it.
        return true
    }
}

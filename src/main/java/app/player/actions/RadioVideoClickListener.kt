/*
 * Forwards each click to the holder's onClickVideo with the radio slug, video URL and enabled flag
 * fixed at construction.
 */
package app.player.actions

import android.view.View

import com.jaltevo.app.player.PlayerAdapter

class RadioVideoClickListener(val holder: PlayerAdapter.PlayerViewHolder, val radioSlug: String, val videoUrl: String, val enabled: Boolean) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.onClickVideo(radioSlug, videoUrl, enabled)
    }
}

/*
 * Rewinds the player to position zero if one is attached. Only after the first frame has rendered
 * does it make the video visible and hide the thumbnail.
 */
package app.cmp.error

import androidx.appcompat.widget.AppCompatImageView
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment
import com.google.android.exoplayer2.ui.PlayerView

class ShowVideoLambda(val fragment: CmpErrorFragment) {
    fun execute() {
        // The rewind happens on every call, even when the alphas are left unchanged.
        fragment.view!!.findViewById<PlayerView>(R.id.cmpErrorVideoView).player?.seekTo(0L)
        if (fragment.firstFrameRendered) {
            fragment.view!!.findViewById<PlayerView>(R.id.cmpErrorVideoView).alpha = 1f
            fragment.view!!.findViewById<AppCompatImageView>(R.id.cmpErrorThumbnail).alpha = 0f
        }
    }
}

/*
 * Once the first video frame has rendered, hides the player view and shows the thumbnail. Until
 * then both alphas stay as they are.
 */
package app.cmp.error

import androidx.appcompat.widget.AppCompatImageView
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.cmpErrorNotification.CmpErrorFragment
import com.google.android.exoplayer2.ui.PlayerView

class ShowThumbnailLambda(val fragment: CmpErrorFragment) {
    fun execute() {
        if (fragment.firstFrameRendered) {
            fragment.view!!.findViewById<PlayerView>(R.id.cmpErrorVideoView).alpha = 0f
            fragment.view!!.findViewById<AppCompatImageView>(R.id.cmpErrorThumbnail).alpha = 1f
        }
    }
}

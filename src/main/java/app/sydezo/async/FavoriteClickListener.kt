/*
 * Reports a favorite toggle for one song and, for a logged-in user whose row is not yet a
 * favorite, starts the row's favorite animation. The callback gets the inverse of the animation's
 * enabled state as the requested new value. It runs before the login and favorite checks, so it
 * fires even when the user is logged out.
 */
package app.sydezo.async

import android.view.View
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.qect.QectViewHolder

class FavoriteClickListener(
    private val favoriteClickListener: (Boolean, SongPlayed) -> Unit,
    private val holder: QectViewHolder,
    private val songRecentlyPlayed: SongPlayed,
    val begin: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (begin) {
            0 -> {
                // The callback receives the negation of favoriteAnimation.isEnable(), together with
                // the song.
                favoriteClickListener(
                    !holder.favoriteAnimation.isEnable(),
                    songRecentlyPlayed
                )
                // isFavorite is read after the callback returns, so any change the callback makes
                // to it is already seen here.
                if (Session.isLoggedIn()) {
                    if (!holder.isFavorite) {
                        holder.favoriteAnimation.animate()
                    }
                }
            }
            else -> {
                favoriteClickListener(
                    !holder.favoriteAnimation.isEnable(),
                    songRecentlyPlayed
                )
                if (Session.isLoggedIn()) {
                    if (!holder.isFavorite) {
                        holder.favoriteAnimation.animate()
                    }
                }
            }

        }
    }
}

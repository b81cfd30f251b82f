/*
 * Implements a like toggle that inflates its own layout and switches between an on image, an off
 * image and a loading spinner. The followed flag records the last state set: setFollowed() and
 * setIsNotFollowed() redraw the views and set the flag, setFollowed(Boolean) sets only the flag,
 * and setLoading() changes only the views. isFollowed() reads the flag, so during loading it
 * reports the last state set, not what is on screen.
 */
package com.jaltevo.app.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.jaltevo.app.R
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.visible

class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var followed: Boolean = false

    init {
        // Inflates into this FrameLayout, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.custom_like_button, this)
    }

    fun setFollowed(followed: Boolean){
        this.followed = followed
    }

    fun setIsNotFollowed(){
        findViewById<AppCompatImageView>(R.id.imageLikeButton).setImageResource(R.drawable.ic_like_off)

        // The off state disables the background and the spinner, and the on state enables both
        // again.
        findViewById<View>(R.id.backgroundLikeButton).isEnabled = false
        findViewById<ProgressBar>(R.id.loadingLikeButton).isEnabled = false

        findViewById<ProgressBar>(R.id.loadingLikeButton).invisible()
        findViewById<AppCompatImageView>(R.id.imageLikeButton).visible()

        followed = false
    }

    fun setLoading(){
        findViewById<ProgressBar>(R.id.loadingLikeButton).visible()
        findViewById<AppCompatImageView>(R.id.imageLikeButton).invisible()
    }

    fun setFollowed(){
        findViewById<AppCompatImageView>(R.id.imageLikeButton).setImageResource(R.drawable.ic_like_on)

        findViewById<View>(R.id.backgroundLikeButton).isEnabled = true
        findViewById<ProgressBar>(R.id.loadingLikeButton).isEnabled = true

        findViewById<ProgressBar>(R.id.loadingLikeButton).invisible()
        findViewById<AppCompatImageView>(R.id.imageLikeButton).visible()

        followed = true
    }

    fun isFollowed(): Boolean {
        return followed
    }

}

package app.dispatch5

import android.view.View
import com.jaltevo.app.mobile.Content

/**
 * Type 8 from the secondary constructor falls to the else branch, like any value outside 0 to 7.
 */
class ContentClickListener (private val listener: (item: Any?) -> Unit,
                            private val content: Content?,
                            private val type: Int) : View.OnClickListener {

    // Listener that opens the content's Voxm link
    constructor(content: Content?, listener: (item: Any?) -> Unit) : this(listener, content, 8)

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Types 0 to 7 throw if content is null; the else branch silently does nothing when
        // content or its voxmUrl is null.
        when (type) {
            0 -> listener(content!!)
            1 -> listener(content!!.social.facebook)
            2 -> listener(content!!.social.twitter)
            3 -> listener(content!!.social.instagram)
            4 -> listener(content!!.social.snapchat)
            5 -> listener(content!!.social.tiktok)
            6 -> listener(content!!)
            7 -> listener(content!!)
            else -> content?.voxmUrl?.let { listener(it) }
        }
    }
}

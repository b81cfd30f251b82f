/*
 * Forwards a clicked playlist content to the fragment's presenter: TYPE_CLICK calls
 * onClickPlaylist, and every other type value, not only TYPE_MORE, calls onClickMore.
 */
package x6

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.playlist.list.PlaylistListFragment

class PlaylistClickHandler(
    private val fragment: PlaylistListFragment,
    private val type: Int,
) : (Content) -> Unit {
    companion object {
        const val TYPE_CLICK = 0
        const val TYPE_MORE = 1
    }

    override fun invoke(content: Content) {
        when (type) {
            TYPE_CLICK -> fragment.presenter.onClickPlaylist(content)
            else -> fragment.presenter.onClickMore(content)
        }
    }
}

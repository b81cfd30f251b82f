/*
 * Opens the replay kebab menu when its view is clicked and records an analytics event for the
 * screen the click came from. The dialog gets a SmallSydaZoKebabListener built from the same
 * replay, holder, content, people and both callbacks, so choices made in the menu reach the
 * callbacks passed in here.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.program.viewholder.SmallSydaZoKebabListener
import com.jaltevo.app.detail.program.viewholder.SmallSydaZoViewHolder
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

class KebabReplayClickListener(
    private val replay: Replay,
    private val fromScreen: KebabReplayDialog.Companion.FromScreen,
    private val holder: SmallSydaZoViewHolder,
    private val content: Content,
    private val clickListener: (Replay, Content, List<People>) -> Unit,
    private val peopleOfReplay: List<People>,
    private val playClickListener: (Replay, Content, List<People>) -> Unit
): View.OnClickListener {

    override fun onClick(v: View?){

        // The dialog is shown with the parent fragment manager of the fragment that holds the item
        // view, so the holder must be attached to a fragment when it is clicked.
        KebabReplayDialog(
            replay,
            SmallSydaZoKebabListener(replay, holder, clickListener, content, peopleOfReplay, playClickListener),
            fromScreen
        ).show(holder.itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")

        // Only the replay-program and sound-detail screens send a titled event, and sound detail
        // also adds the replay title; every other screen sends an empty event.
        when (fromScreen) {
            KebabReplayDialog.Companion.FromScreen.REPLAY_PROGRAM -> ATIManager.trackATIEvent(
                ATIManager.EventClick.TOUCH,
                ATIManager.Click.Custom(replay.title),
                ATIManager.Chapter1.ContentMenuEpisode
            )
            KebabReplayDialog.Companion.FromScreen.DETAIL_SOUND -> ATIManager.trackATIEvent(
                ATIManager.EventClick.TOUCH,
                ATIManager.Click.Custom(content.title),
                ATIManager.Chapter1.ReplayPageMenuEpisode,
                replay.title
            )

            else -> ATIManager.trackATIEventEmpty()
        }
    }
}

/*
 * Opens the kebab menu dialog for a replay row and builds the dialog's action handler to match the
 * row's holder type. One constructor serves large and medium rows with an explicit kind, and the
 * other serves video rows with kind fixed to 2. onClick switches on kind to cast the stored holder
 * and play callback back to concrete types. It then shows the dialog in the parent fragment
 * manager of the fragment that owns the row's view.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.detail.program.viewholder.LargeReplayKebabListener
import com.jaltevo.app.detail.program.viewholder.LargeSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.MediumReplayKebabAction
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.detail.program.viewholder.ReplayViewHolder
import com.jaltevo.app.detail.program.viewholder.VideoReplayKebabListener
import com.jaltevo.app.detail.program.viewholder.VideoSydaZoViewHolder
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

class ReplayKebabClickListener : View.OnClickListener {
    private val replay: Replay
    private val holder: RecyclerView.ViewHolder
    private val clickListener: (Replay, Content, List<People>) -> Unit
    private val content: Content
    private val peopleOfReplay: List<People>
    // three arguments for the large and medium holders, two for the video holder
    private val playClickListener: Function<*>
    /**
     * Selects the branch in onClick: 0 for a large holder, 1 for a medium holder, any other value
     * for a video holder. It must match the holder's actual type, or the cast there throws.
     */
    private val kind: Int

    constructor(
        replay: Replay,
        holder: ReplayViewHolder,
        clickListener: (Replay, Content, List<People>) -> Unit,
        content: Content,
        peopleOfReplay: List<People>,
        playClickListener: (Replay, Content, List<People>) -> Unit,
        kind: Int
    ) {
        this.replay = replay
        this.holder = holder
        this.clickListener = clickListener
        this.content = content
        this.peopleOfReplay = peopleOfReplay
        this.playClickListener = playClickListener
        this.kind = kind
    }

    /**
     * Used for video rows. Its argument order differs from the other constructor, because the play
     * callback comes third and takes only the replay and the content.
     */
    constructor(
        replay: Replay,
        holder: VideoSydaZoViewHolder,
        playClickListener: (Replay, Content) -> Unit,
        content: Content,
        clickListener: (Replay, Content, List<People>) -> Unit,
        peopleOfReplay: List<People>
    ) {
        this.replay = replay
        this.holder = holder
        this.playClickListener = playClickListener
        this.content = content
        this.clickListener = clickListener
        this.peopleOfReplay = peopleOfReplay
        this.kind = 2
    }

    /**
     * Generic function types are erased at runtime, so the casts on playClickListener rely on kind
     * matching the constructor that stored it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                // findFragment walks up from the row's view to its owning fragment, so the row
                // must be attached inside a fragment's view. The dialog is shown under a fixed
                // tag.
                KebabReplayDialog(replay, LargeReplayKebabListener(replay, holder as LargeSydaZoViewHolder, clickListener, content, peopleOfReplay, playClickListener as (Replay, Content, List<People>) -> Unit)).show(holder.itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")
            }
            1 -> {
                KebabReplayDialog(replay, MediumReplayKebabAction(replay, holder as MediumSydaZoViewHolder, clickListener, content, peopleOfReplay, playClickListener as (Replay, Content, List<People>) -> Unit)).show(holder.itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")
            }
            else -> {
                val videoHolder = holder as VideoSydaZoViewHolder
                // The video handler is built only from the callbacks, content and people, without
                // the holder.
                KebabReplayDialog(replay, VideoReplayKebabListener(playClickListener as (Replay, Content) -> Unit, content, clickListener, peopleOfReplay)).show(videoHolder.itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")
            }
        }
    }
}

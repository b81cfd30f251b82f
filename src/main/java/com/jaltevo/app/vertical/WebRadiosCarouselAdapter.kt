/*
 * Shows a list of web radios, each with a play or stop icon, and stores each radio's playback
 * state on its item so a full rebind shows it again. setPlaybackState matches items against the
 * current media id, updates the stored states and sends a Change.State payload for each changed
 * position. The payload overload of onBindViewHolder then swaps only the icon and leaves the
 * title, image and click listener alone.
 */
package com.jaltevo.app.vertical

import android.media.session.PlaybackState
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.BlockWebRadioListing.WebRadioItem
import com.jaltevo.app.player.goplayer.mediaId

class WebRadiosCarouselAdapter(
    private val contentList: List<WebRadioItem>,
    val listenerWebRadio: (item: WebRadioItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because onCreateViewHolder only creates WebRadioItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WebRadioItemViewHolder).bind(contentList[position]) { listenerWebRadio(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WebRadioItemViewHolder(parent.inflate(R.layout.item_webradio))
    }
    /**
     * For example, if items A, B and C are shown and B becomes current while A was playing, B gets
     * the new state and is notified. A is reset to STATE_NONE and notified, and C, already at
     * STATE_NONE, is skipped.
     */
    fun setPlaybackState(playbackState: PlaybackStateCompat?, currentMedia: MediaMetadataCompat?) {
        contentList.forEachIndexed { index, it ->
            if (it.radioId == currentMedia.mediaId()) {
                // A null playback state is stored as STATE_NONE.
                it.playbackState = playbackState?.state ?: PlaybackState.STATE_NONE
                notifyItemChanged(
                    index,
                    Change.State(playbackState, currentMedia)
                )
            }else{
                // The check means only items that actually had a state get notified, which avoids
                // needless rebinds.
                if (it.playbackState != PlaybackState.STATE_NONE) {
                    it.playbackState = PlaybackState.STATE_NONE
                    notifyItemChanged(index, Change.State(null, currentMedia))
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base implementation falls through to the full two-argument bind.
        if (payloads.isEmpty()) {
            // unknown update
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads of other types are ignored, and when several are merged they run in order,
            // so the last one wins.
            payloads.filterIsInstance(Change::class.java).forEach { change ->
                when (change) {
                    is Change.State -> {
                        (holder as? WebRadioItemViewHolder)?.apply {
                            // A Change.State built with null state ends as a null state here, and
                            // that shows the play icon.
                            setPlaybackState(change.state?.state)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    class WebRadioItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout = view.findViewById(R.id.rootWebRadioItem)
        val titleView: AppCompatTextView = view.findViewById(com.tapptic.rtl2.R.id.webRadioTitle)

        val imageView: ImageView = view.findViewById(com.tapptic.rtl2.R.id.webRadioImage)
        val playStopIcon: ImageView = view.findViewById(com.tapptic.rtl2.R.id.iconPlayStop)


        fun bind(item: WebRadioItem, listenerClickOnWebRadio: (WebRadioItem) -> Unit) {
            titleView.text = item.getTitle()
            imageView.loadImg(item.getImage(), fadeIn = true)
            rootLayout.setOnClickListener { listenerClickOnWebRadio(item) }
            // Applies the stored state so a recycled view shows the right icon at once.
            setPlaybackState(item.playbackState)
        }


        /**
         * Buffering counts as playing, so the stop icon shows while a stream loads. A null state
         * or any other state shows play.
         */
        fun setPlaybackState(state: Int?) {
            val isPlaying = (state == PlaybackState.STATE_PLAYING) ||
                    (state == PlaybackState.STATE_BUFFERING)
            playStopIcon.apply {
                if (isPlaying) {
                    setImageResource(R.drawable.ic_stop)
                } else {
                    setImageResource(R.drawable.ic_play)
                }
            }
        }
    }
}

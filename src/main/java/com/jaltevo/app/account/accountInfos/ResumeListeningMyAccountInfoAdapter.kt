/*
 * Lists up to six resume-listening replay items, each with square artwork, a title, people names
 * and a play button whose icon follows playback state. updateList replaces the whole list.
 * updateMediaState finds the item whose sydaZo id matches a media id, stores a new state on it and
 * notifies that row with a State payload. The payload-aware bind then changes only the play, pause
 * and loading views, so the artwork and texts are not rebound on a state change.
 */
package com.jaltevo.app.account.accountInfos

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.mediaId
import com.google.android.material.imageview.ShapeableImageView

class ResumeListeningMyAccountInfoAdapter(
    private var replayResumeListeningList: List<ReplayViewItem.Squared>,
    private val onClickPlayListener: ((replayResumeListening: ReplayViewItem.Squared) -> Unit)? = null
) :RecyclerView.Adapter<ResumeListeningMyAccountInfoAdapter.ResumeListeningMyAccountInfoViewHolder> () {

    /**
     * Every row is redrawn, because no per-item difference is computed.
     */
    fun updateList(newList: List<ReplayViewItem.Squared>) {
        replayResumeListeningList = newList
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumeListeningMyAccountInfoViewHolder {
        return ResumeListeningMyAccountInfoViewHolder(
            parent.inflate(R.layout.item_my_account_resume_listening),
            onClickPlayListener
        )
    }
    override fun onBindViewHolder(holder: ResumeListeningMyAccountInfoViewHolder, position: Int) {
        holder.bind(replayResumeListeningList[position])
    }

    /**
     * Carried through notifyItemChanged so a holder can update only its button state.
     */
    sealed class Payload {
        data class State(val state: PlaybackStateCompat?): Payload()
    }

    fun updateMediaState(media: MediaMetadataCompat, state: PlaybackStateCompat? = null) {
        // The found value is a list position. When no listed item has this media id it is -1, and
        // the adapter is left untouched.
        val mediaId = replayResumeListeningList.indexOfFirst { it.sydaZo.id == media.mediaId() }
        if (mediaId != -1) {
            // Without a given state, one is built by createPlaybackState. It is stored on the
            // item, so a later full bind reads the same state.
            val newState = state ?: createPlaybackState()
            replayResumeListeningList[mediaId].state = newState
            notifyItemChanged(mediaId, Payload.State(newState))
        }
    }

    override fun onBindViewHolder(
        holder: ResumeListeningMyAccountInfoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Several payloads can reach one row; each State payload is applied in order, so the last
        // one decides the buttons.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when (payload) {
                    is Payload.State -> holder.setState(payload.state)
                }
            }
        } else {
            // An empty payload list means a full rebind, which the base class routes to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    /**
     * Caps the rows at six: 9 items show 6 rows, and 3 items show 3.
     */
    override fun getItemCount(): Int = replayResumeListeningList.size.coerceAtMost(6)

    class ResumeListeningMyAccountInfoViewHolder(
        view: View,
        val onClickPlayListener: ((replayResumeListening: ReplayViewItem.Squared) -> Unit)? = null
    ) : RecyclerView.ViewHolder(view){
        fun bind(replayResumeListening: ReplayViewItem.Squared) {
            // The stored state is applied first, so a recycled view never keeps the buttons of its
            // previous item.
            setState(replayResumeListening.state)
            // Nothing is loaded when no square image URL is found.
            replayResumeListening.sydaZo.getImageUrlByType(
                replayResumeListening.content,
                ImageFlux.Type.Square
            )?.let {
                itemView.findViewById<ShapeableImageView>(R.id.imageResumeListening).loadImg(it)
            }
            itemView.findViewById<AppCompatTextView>(R.id.titleResumeListening).text = replayResumeListening.sydaZo.title
            // Names are joined with the default comma-and-space separator.
            itemView.findViewById<AppCompatTextView>(R.id.peopleResumeListening).text = replayResumeListening.peopleList.joinToString(
                transform = { it.fullName }
            )
            // Only the play button area reacts to taps, and it passes back the whole item.
            itemView.findViewById<ConstraintLayout>(R.id.playBtnResumeListening)
                .setOnClickListener { onClickPlayListener?.invoke(replayResumeListening) }
        }

        fun setState(state: PlaybackStateCompat?) {
            // Exactly one of play, pause and spinner is shown: pause while playing, the spinner
            // while buffering, and play for any other state, including null.
            when(state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    itemView.findViewById<ImageView>(R.id.playIconBtnResumeListening).gone()
                    itemView.findViewById<ImageView>(R.id.pauseIconBtnResumeListening).visible()
                    itemView.findViewById<ProgressBar>(R.id.loadingPlayResumeListening).gone()
                }
                PlaybackStateCompat.STATE_BUFFERING -> {
                    itemView.findViewById<ImageView>(R.id.playIconBtnResumeListening).gone()
                    itemView.findViewById<ImageView>(R.id.pauseIconBtnResumeListening).gone()
                    itemView.findViewById<ProgressBar>(R.id.loadingPlayResumeListening).visible()
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.playIconBtnResumeListening).visible()
                    itemView.findViewById<ImageView>(R.id.pauseIconBtnResumeListening).gone()
                    itemView.findViewById<ProgressBar>(R.id.loadingPlayResumeListening).gone()
                }
            }
        }

        companion object {
            private const val initialIndex  = 0
        }
    }
}

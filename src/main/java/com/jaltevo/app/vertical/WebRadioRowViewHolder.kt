/*
 * Binds up to four web radios into the fixed slots of one grid row and pushes player state into
 * them. The first three slots must exist in the layout, but the fourth is looked up as nullable,
 * so layouts without it still bind.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.custom.WebRadioItem
import com.jaltevo.app.extension.invisibleIf
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.player.goplayer.mediaId

class WebRadioRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val firstItem: WebRadioItem = view.findViewById(R.id.firstWebRadio)
    val secondItem: WebRadioItem = view.findViewById(R.id.secondWebRadio)
    val thirdItem: WebRadioItem = view.findViewById(R.id.thirdWebRadio)
    val fourthItem: WebRadioItem? = view.findViewById(R.id.fourthWebRadio)

    fun bind(
        viewItem: WebRadioGridRowViewItem,
        clickListener:(BlockWebRadioListing.WebRadioItem)->Unit,

    ) {
        // Slots past the list size are hidden but not refilled, so a recycled holder keeps their
        // earlier contents out of sight. For example, three items hide only the fourth slot.
        firstItem.invisibleIf(viewItem.items.isEmpty())
        secondItem.invisibleIf(viewItem.items.size <2)
        thirdItem.invisibleIf(viewItem.items.size <3)
        fourthItem?.invisibleIf(viewItem.items.size < 4)

        // Only the background colour comes from the view item; the row has no button.
        itemView.setBackgroundColor(viewItem.backgroundColor)

        // Index 3 fills the optional fourth slot if the layout has it, and the fifth item onwards
        // is dropped.
        viewItem.items.forEachIndexed{index,it->
            when(index){
                0->{
                    firstItem.setWebRadio(it, clickListener)
                }
                1->{
                    secondItem.setWebRadio(it, clickListener)
                }
                2->{
                    thirdItem.setWebRadio(it, clickListener)
                }
                3->{
                    fourthItem?.setWebRadio(it, clickListener)
                }
                else->{}

            }

        }
    }

    /**
     * The same state and current media id go to all slots.
     */
    fun setPlaybackState(playbackState: PlaybackStateCompat?, currentMedia: MediaMetadataCompat?) {
        firstItem.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
        secondItem.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
        thirdItem.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
        fourthItem?.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
    }

}

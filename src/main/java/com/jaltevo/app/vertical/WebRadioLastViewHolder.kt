/*
 * Binds up to three web radios and an "all" button into the fixed slots of one row. bind shows or
 * hides each slot by list size, fills the visible slots and wires the button. setPlaybackState is
 * called on its own to push the player's state and current media id into every slot.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.custom.WebRadioItem
import com.jaltevo.app.extension.invisibleIf
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.player.goplayer.mediaId

class WebRadioLastViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val firstItem: WebRadioItem = view.findViewById(R.id.firstWebRadio)
    val secondItem: WebRadioItem = view.findViewById(R.id.secondWebRadio)
    /**
     * Nullable because findViewById returns null when the inflated layout has no third slot, so
     * each use goes through ?. here.
     */
    val thirdItem: WebRadioItem? = view.findViewById(R.id.thirdWebRadio)
    val allButton: View = view.findViewById(R.id.buttonAll)
    val buttonLabel: TextView = view.findViewById(R.id.buttonText)



    fun bind(
        viewItem: WebRadioLastViewItem,
        clickListener:(BlockWebRadioListing.WebRadioItem)->Unit,
        buttonListener:(Block.Deeplink?)->Unit
    ) {
        // For example, two items show the first two slots and hide the third.
        firstItem.invisibleIf(viewItem.items.isEmpty())
        secondItem.invisibleIf(viewItem.items.size < 2)
        thirdItem?.invisibleIf(viewItem.items.size < 3)

        // The button may be null, and then the listener receives a null deeplink.
        allButton.setOnClickListener { buttonListener(viewItem.button?.deeplink) }

        buttonLabel.text = viewItem?.button?.title
        itemView.setBackgroundColor(viewItem.backgroundColor)

        // Only indexes 0 to 2 reach a slot, and items after the third are ignored.
        viewItem.items.forEachIndexed{index,it->
            when(index){
                0->{
                    firstItem.setWebRadio(it, clickListener)
                }
                1->{
                    secondItem.setWebRadio(it, clickListener)
                }
                2->{
                    thirdItem?.setWebRadio(it, clickListener)
                }
                else->{}
            }

        }

    }

    /**
     * Every slot receives the same state and media id.
     */
    fun setPlaybackState(playbackState: PlaybackStateCompat?, currentMedia: MediaMetadataCompat?) {
        firstItem.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
        secondItem.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
        thirdItem?.updatePlaybackState(playbackState?.state, currentMedia.mediaId())
    }


}

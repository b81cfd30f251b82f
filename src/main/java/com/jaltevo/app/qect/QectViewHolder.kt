/*
 * Binds one song row of a RecyclerView list: cover image, title, singer, date text, an animated
 * favorite icon and a play button that shows playback state and progress. Each bind overload
 * applies its own styling and then calls bindSong, which fills the views and wires the clicks to
 * the caller's lambdas. The isFavorite constructor flag puts the row in favorites-list mode: white
 * text, the updated date as time text, and a hidden time view. Favorite state is read from
 * FavoriteManager during binding and can later be pushed through updateQectFavorite, and both
 * paths drive the same AnimatedVector.
 */
package com.jaltevo.app.qect

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaltevo.app.R
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.custom.CustomButtonRecentyPlayed
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.utils.AnimatedVector
import com.jaltevo.app.vertical.RecentlyPlayedViewItem

class QectViewHolder(
    view: View,
    val isFavorite: Boolean = false
) : RecyclerView.ViewHolder(view) {

    private val cover: ImageView = itemView.findViewById(R.id.imageRecentlyPlayed)
    private val timeText: TextView = itemView.findViewById(R.id.timeRecentlyPlayed)
    private val titleText: TextView = itemView.findViewById(R.id.titleRecentlyPlayed)
    private val peopleText: TextView = itemView.findViewById(R.id.peopleRecentlyPlayed)
    val favoriteIcon: ImageView = itemView.findViewById(R.id.recentlyPlayedFavIcon)
    private val favoriteIconBackground: View =
        itemView.findViewById(R.id.recentlyPlayedFavIconBackground)
    private val playButton: CustomButtonRecentyPlayed =
        itemView.findViewById(R.id.btnPlayRecentlyPlayed)

    /**
     * bindSong and updateQectFavorite both change this animation's state through setEnable. The
     * icon always shows this animation's current drawable.
     */
    val favoriteAnimation: AnimatedVector = AnimatedVector(
        itemView.context,
        R.drawable.ic_favorite,
        R.drawable.ic_favorite_reverse,
        false
    )

    init {
        favoriteIcon.setImageDrawable(favoriteAnimation.getDrawable())
        // The drawable is set again on every change so the icon always shows what
        // favoriteAnimation currently returns, not the drawable set at construction.
        favoriteAnimation.setChangeListener { _, _ ->
            favoriteIcon.setImageDrawable(favoriteAnimation.getDrawable())
        }
    }

    /**
     * Sets every view for one song and replaces all click listeners, so a recycled holder keeps
     * nothing from the song it showed before. Playback state and progress are handed to the play
     * button last, and either may be null.
     */
    fun bindSong(
        songRecentlyPlayed: SongPlayed,
        @ColorRes backgroundColor: Int,
        listenerClickOnPlayRecentlyPlayed: (SongPlayed) -> Unit,
        favoriteClickListener: (Boolean, SongPlayed) -> Unit,
        playbackStateCompat: PlaybackStateCompat?,
        progress: Int?
    ) {
        // Load the cover when there is an image URL, otherwise clear it
        if (!songRecentlyPlayed.imageUrl.isBlank() && songRecentlyPlayed.imageUrl.isNotEmpty()) {
            cover.loadImg(
                imageUrl = songRecentlyPlayed.imageUrl,
                radius = 7,
                listener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Clear the cover and mark the failure as handled
                        cover.setImageDrawable(null)
                        // Returning true tells Glide the failure is handled, so it does no further
                        // error handling on the target.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the ImageView as
                        // usual.
                        return false
                    }
                }
            )
        } else {
            // The cover is cleared here so a recycled row does not keep the previous song's cover.
            cover.setImageDrawable(null)
        }

        // A signed-out user always sees the icon as not favorite, whatever FavoriteManager holds.
        val isFavorite = if (Session.isLoggedIn()) {
            FavoriteManager.isFavoriteSong(songRecentlyPlayed)
        } else {
            false
        }

        favoriteAnimation.setEnable(isFavorite)

        titleText.text = songRecentlyPlayed.title

        peopleText.text = songRecentlyPlayed.singer

        // The local isFavorite above shadows the property, so "this." selects the constructor
        // flag. The text is still set when the view is hidden.
        timeText.text = if (this.isFavorite) {
            FavoriteManager.getUpdatedDateDisplay(songRecentlyPlayed)
        } else {
            songRecentlyPlayed.qectDisplayDate
        }

        timeText.visibility = if (this.isFavorite) {
            View.GONE
        } else {
            View.VISIBLE
        }

        playButton.setOnClickListener {
            listenerClickOnPlayRecentlyPlayed(songRecentlyPlayed)
        }

        cover.setOnClickListener {
            // The requested new state is computed when the click happens, so it reflects changes
            // made after binding. For example, a song that is liked at that moment yields false,
            // which asks the listener to remove it. Cover and icon clicks behave the same.
            favoriteClickListener(!FavoriteManager.isFavoriteSong(songRecentlyPlayed), songRecentlyPlayed)
        }

        favoriteIcon.setOnClickListener {
            favoriteClickListener(!FavoriteManager.isFavoriteSong(songRecentlyPlayed), songRecentlyPlayed)
        }

        itemView.setBackgroundColor(itemView.context.color(backgroundColor))
        setState(playbackStateCompat)
        setProgress(progress)
    }

    fun bind(
        recentlyPlayedViewItem: RecentlyPlayedViewItem,
        listenerClickOnPlayRecentlyPlayed: (SongPlayed) -> Unit,
        favoriteClickListener: (Boolean, SongPlayed) -> Unit
    ) {
        // This overload sets no play-button color of its own, so the color is reset before
        // binding.
        playButton.resetColor()
        bindSong(
            recentlyPlayedViewItem.songRecentlyPlayed,
            recentlyPlayedViewItem.backgroundColor,
            listenerClickOnPlayRecentlyPlayed,
            favoriteClickListener,
            recentlyPlayedViewItem.playbackState,
            recentlyPlayedViewItem.progress
        )
    }

    fun updateQectFavorite(state: Int) {
        // LIKED maps to true, and DELETED or any other value maps to false.
        val isFavorite: Boolean = when (state) {
            Favorite.State.LIKED.ordinal -> true
            Favorite.State.DELETED.ordinal -> false
            else -> false
        }
        favoriteAnimation.setEnable(isFavorite)

    }

    fun bind(
        qectViewItem: QectViewItem,
        @ColorInt radioColor: Int?,
        listenerClickOnPlayRecentlyPlayed: (SongPlayed) -> Unit,
        favoriteClickListener: (Boolean, SongPlayed) -> Unit
    ) {

        // Rows in favorites mode get white text, and all other rows get black.
        if (isFavorite) {
            timeText.setTextColor(itemView.context.getColor(R.color.white))
            titleText.setTextColor(itemView.context.getColor(R.color.white))
            peopleText.setTextColor(itemView.context.getColor(R.color.white))
        } else {
            timeText.setTextColor(itemView.context.color(R.color.black))
            titleText.setTextColor(itemView.context.color(R.color.black))
            peopleText.setTextColor(itemView.context.color(R.color.black))
        }

        // Play button takes the radio color, white when none is set
        playButton.bindColor(radioColor ?: Color.parseColor("#FFFFFFFF"))

        // Here the background is transparent, while the other overload takes its color from the
        // item.
        bindSong(
            qectViewItem.songRecentlyPlayed,
            R.color.transparent,
            listenerClickOnPlayRecentlyPlayed,
            favoriteClickListener,
            qectViewItem.playbackState,
            qectViewItem.progress
        )
    }

    fun setProgress(progressThousandage: Int?) {
        // A null value is passed straight through to the button.
        playButton.handleProgressMedia(progressThousandage)
    }

    fun setState(state: PlaybackStateCompat?) {
        playButton.handleStateMedia(state)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}

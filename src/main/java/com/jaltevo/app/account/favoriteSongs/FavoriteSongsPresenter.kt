/*
 * Shows the liked songs and plays a preview of a tapped song, keeping each row's play state in
 * step with the shared music service connection. onCreatedView loads the list in the presenter's
 * coroutine scope. addAudioObservers ties playback state, current song and position to the
 * fragment's view lifecycle, and onDetachView removes those observers. A tap either toggles the
 * song already loaded or fetches a preview URL and plays it from that URI. Favorite changes arrive
 * as FavoriteListener callbacks and become row insertions or removals, and onDestroy removes the
 * listener and cancels the job.
 */
package com.jaltevo.app.account.favoriteSongs

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.concurrent.futures.AppUtils
import com.jaltevo.app.R
import com.jaltevo.app.account.FavoriteListener
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isQect
import com.jaltevo.app.qect.QectViewItem
import com.jaltevo.app.vertical.ApplePreviewItuneRepository
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.callbacks.updateProgress
import app.callbacks.loadRadio

class FavoriteSongsPresenter(override var view: FavoriteSongsContract.View?) : FavoriteSongsContract.Presenter,
    FavoriteListener{

    val musicServiceConnection = GoPlayer.get().musicServiceConnection
    /**
     * Read from FavoriteManager once, at construction; localCount and the deletion lookup both use
     * this reference.
     */
    val viewItemList = FavoriteManager.getViewItemList()
    var radio: Radio? = null

    val ituneRepository = ApplePreviewItuneRepository()
    /**
     * Last song reported by the observer, kept so its row can be reset when a different song
     * starts.
     */
    var currentPlayingSong: MediaMetadataCompat? = null

    /**
     * Parent of every coroutine launched here; cancelling it in onDestroy stops pending preview
     * lookups and progress updates.
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)


    override fun onCreatedView() {
        scope.launch {
            // loadRadio also hands the liked songs to the view, which builds the list's adapter.
            loadRadio()
        }
        ATIManager.trackATIScreen(ATIManager.Page.LIKESONGS)
    }

    // Follows the player state while the fragment's view is alive
    fun addAudioObservers() {
        // The cast gives null for any view other than FavoriteSongsFragment, and then nothing is
        // observed.
        val fragment = view as? FavoriteSongsFragment
        fragment?.viewLifecycleOwner?.let {
            musicServiceConnection.playbackState.observe(it) { state -> onPlaybackStateChanged(state) }
            musicServiceConnection.curPlayingSong.observe(it) { song -> onCurrentPlayingChanged(song) }
            musicServiceConnection.mediaPosition.observe(it) { position -> onMediaProgressChanged(position) }
        }
    }

    fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // The current song goes along with the new state so the view knows which row the state
        // belongs to.
        view?.updateQectState(state, musicServiceConnection.curPlayingSong.value)
    }

    // Resets the previously playing item before showing the new one as current
    fun onCurrentPlayingChanged(song: MediaMetadataCompat?) {
        // Example: A is playing and B starts, so A's row gets a fresh createPlaybackState() and
        // B's row gets the live state. On the first report the field is null and the reset is
        // skipped.
        if (currentPlayingSong != null) {
            view?.updateQectState(createPlaybackState(), currentPlayingSong)
        }
        currentPlayingSong = song
        view?.updateQectState(musicServiceConnection.playbackState.value, song)
    }

    fun onMediaProgressChanged(position: Long) {
        // Runs in the presenter's scope, so pending updates end when the job is cancelled.
        scope.launch {
            updateProgress(position)
        }
    }


    override fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed) {
        view?.hideStickyPlayer()
        // This local shadows the field and reads the live value from the connection instead of the
        // last observed one.
        val currentPlayingSong = musicServiceConnection.curPlayingSong.value
        //if the Qect song is loaded already, just toggle playback, otherwise resolve its preview url to load into player and start playback
        if (currentPlayingSong?.isQect() == true &&
            currentPlayingSong.description.mediaId == songPlayed.id
        ) {
            //Toggle Qect playback : Pause/Play
            when (musicServiceConnection.playbackState.value?.state) {
                // The when has no else branch, so other states such as buffering leave playback
                // untouched.
                PlaybackStateCompat.STATE_PLAYING -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Qect,
                        SwitchFirebaseAnalytics.Event.Name.Pause,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(songPlayed.title),
                        ATIManager.Chapter1.FavoriteSongPlay)
                    this.musicServiceConnection.transportControls.pause()
                }
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_STOPPED -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Qect,
                        SwitchFirebaseAnalytics.Event.Name.Play,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(songPlayed.title),
                        ATIManager.Chapter1.FavoriteSongPause)
                    this.musicServiceConnection.transportControls.play()
                }
            }
        } else {
            scope.launch {
                // If the repository returns null or the preview has no URL, the coroutine ends
                // quietly and nothing plays.
                val previewUrl = ituneRepository.getAppleItunePreview(songPlayed)?.previewAppleUrl ?: return@launch
                musicServiceConnection.transportControls.playFromUri(Uri.parse(previewUrl), null)
            }
        }
    }

    override val localCount: Int
        get() = viewItemList.size

    override fun onFavoriteViewItemListFetched(viewItemList: List<QectViewItem>) {
        view?.notifyDataChanged(viewItemList)
    }

    override fun onFavoriteCountChanged(count: Int) {
    }

    override fun onFavoriteStateChanged(favorite: Favorite, sender: String) {
        if (favorite.state == Favorite.State.DELETED.ordinal) {
            // Rows are matched by song id; -1 means the deleted favorite is not in this list.
            val index = viewItemList.indexOfFirst { it.songRecentlyPlayed.id == favorite.payload.id }

            if (index != -1) {
                //Pause Qect playback if the deleted song is playing
                if (this.musicServiceConnection.curPlayingSong.value?.description?.mediaId?.contains(
                        favorite.payload.id
                    ) == true
                ) {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Qect,
                        SwitchFirebaseAnalytics.Event.Name.Play,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    musicServiceConnection.transportControls.pause()
                }

                // The index comes from the presenter's list, so the view must hold its rows in the
                // same order.
                view?.notifyItemRemoved(index)
            }
        } else {
          // Any state other than DELETED is treated as an addition, and the new row uses the white
          // color resource.
          view?.notifyItemAdded(QectViewItem(favorite.payload, R.color.white))
        }
    }

    override fun onDetachView() {
        super.onDetachView()

        val fragment = view as? FavoriteSongsFragment
        // Observers are removed by the view lifecycle owner, so this must run while the fragment's
        // view still exists.
        fragment?.viewLifecycleOwner?.let {
            musicServiceConnection.playbackState.removeObservers(it)
            musicServiceConnection.curPlayingSong.removeObservers(it)
            musicServiceConnection.mediaPosition.removeObservers(it)
        }
    }

    override fun onDestroy() {
        FavoriteManager.removeListener(this@FavoriteSongsPresenter)
        job.cancel()
    }

    override fun onRefresh() {
        FavoriteManager.update()
    }
}

package app.playlist.coroutines

import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun PlaylistPresenter.InitPlaylistCoroutine() {

    val curPlayingSong = musicServiceConnection.curPlayingSong.value
    val playbackState = musicServiceConnection.playbackState.value
    val queue = musicServiceConnection.curQueuePlaying.value

    // Song and state are required, but a missing queue becomes an empty list and does not block
    // setup.
    if(curPlayingSong != null && playbackState != null){
        view?.initPlaylist(curPlayingSong, playbackState, queue ?: listOf())
    }

    // Observers are registered whether or not the playlist could be shown
    addAudioObservers()
}

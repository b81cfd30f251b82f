package app.player.actions

import android.content.ComponentCallbacks
import android.support.v4.media.MediaMetadataCompat
import app.music.lambda.startPreroll
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.PlayerFragment
import com.jaltevo.app.search.SearchFragment
import com.jaltevo.app.search.SearchViewItemContentList
import com.jaltevo.goplayer.exoplayer.MusicService
import kotlinx.coroutines.launch

/**
 * Three-argument callback shared by the player fragment, the search fragment and the music service;
 * [branch] selects which of them [target] is and what gets forwarded to it.
 */
internal class CallbackDispatcher(
    private val target: ComponentCallbacks,
    private val branch: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Arguments are cast without checks, so a type that does not match the branch throws
     * ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        // Any branch other than 0 or 1 is treated as the music service.
        when (branch) {
            // Replay cell clicked in the player; the list argument is not used.
            0 -> {
                val replay = arg1 as Replay
                val content = arg2 as Content
                (target as PlayerFragment).presenter.onClickReplayCell(replay, content)
            }
            // More items requested for a horizontal search list.
            1 -> {
                val isSpecialTheme = arg1 as Boolean
                val typeRadio = arg2 as SearchViewItemContentList.TypeRadio
                // Casting to Number accepts any boxed numeric type for the page.
                val page = (arg3 as Number).toInt()
                (target as SearchFragment).presenter.onLoadMoreHorizontal(isSpecialTheme, typeRadio, page)
            }
            // Media to play: remember it and start playback on the service scope.
            else -> {
                // Metadata may be null, and it is still stored and passed to the preroll.
                val metadata = arg1 as MediaMetadataCompat?
                val list = arg2 as List<*>
                val index = (arg3 as Number).toLong()
                with(target as MusicService) {
                    // Stored before launching, so currentPlaying is already set while the preroll
                    // coroutine runs.
                    currentPlaying = metadata
                    @Suppress("UNCHECKED_CAST")
                    serviceScope.launch { startPreroll(metadata, service = this@with, list as List<MediaMetadataCompat>, index) }
                }
            }
        }
    }
}

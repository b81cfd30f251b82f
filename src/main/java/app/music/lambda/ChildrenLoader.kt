/*
 * Fills a browse result with the children of one parent id, converted to browse items.
 */
package app.music.lambda

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.other.toBrowseMediaItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

suspend fun loadChildren(
    childrenRef: Ref.ObjectRef<MutableList<MediaBrowserCompat.MediaItem>>,
    service: MusicService,
    paren: String,
    result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) {
    childrenRef.element = service.goMusicSource.fetchMediaForParent(parentId = paren).map {
        it.toBrowseMediaItem()
    }.toMutableList()
    // The list is stored in childrenRef first, then sent by sendResult from a coroutine launched
    // in the service scope.
    service.serviceScope.launch {
        sendResult(result, childrenRef)
    }
}

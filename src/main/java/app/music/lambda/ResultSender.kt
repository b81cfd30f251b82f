/*
 * Delivers the list held in childrenRef at call time to a media browser result; loadChildren calls
 * it after filling that reference.
 */
package app.music.lambda

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import kotlin.jvm.internal.Ref

suspend fun sendResult(result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>, childrenRef: Ref.ObjectRef<MutableList<MediaBrowserCompat.MediaItem>>) {
    result.sendResult(childrenRef.element)
}

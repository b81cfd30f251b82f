// Stand-in for com.google.android.exoplayer2:extension-cast 2.19.1 (not served): converts between player items
// and cast queue items.
package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaQueueItem

interface MediaItemConverter {
    fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem
    fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem
}

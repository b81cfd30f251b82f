/*
 * Orders media session queue items by ascending queueId, using compareValues.
 */
package com.jaltevo.goplayer.exoplayer

import android.support.v4.media.session.MediaSessionCompat.QueueItem

class QueueIdComparator : Comparator<QueueItem> {

    override fun compare(o1: QueueItem, o2: QueueItem): Int = compareValues(o1.queueId, o2.queueId)

}

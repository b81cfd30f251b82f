/*
 * Caches the schedule's content and people maps on DownloadManager, replacing any earlier values.
 */
package app.download.background

import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.manager.ScheduleManager

suspend fun loadDownloadMetadata() {
    DownloadManager.contentsById = ScheduleManager.getContent()
    DownloadManager.pendingContents = ScheduleManager.getPeople()
}

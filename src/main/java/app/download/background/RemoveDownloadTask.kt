/*
 * Removes a download everywhere: it drops it from the in-memory list, rewrites the persisted JSON
 * list, notifies listeners on the main thread, then deletes its audio file.
 */
package app.download.background

import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

suspend fun removeDownloadTask(downloadId: String) {
    DownloadManager.downloads.removeAll { it.id == downloadId }
    DownloadManager.preferences.saveJsonLocalDownload(
        NetworkManager.json.encodeToString(
            ListSerializer(Download.serializer()),
            DownloadManager.downloads
        )
    )
    // Listeners get the count after removal, once the list is already saved.
    withContext(Dispatchers.Main) {
        DownloadManager.downloadListener.forEach {
            it.onDownloadCountChange(DownloadManager.downloads.size)
            it.onDownloadRemoved(downloadId)
        }
    }
    DownloadManager.deleteAudioFile(downloadId)
}

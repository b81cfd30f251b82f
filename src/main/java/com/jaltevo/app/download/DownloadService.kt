/*
 * Runs replay downloads in a bound service that hands them to OkDownload one at a time and
 * receives the engine's callbacks itself. downloadReplay stores a Download, wraps it with its task
 * in an Operation and enqueues the task. Each engine callback finds that Operation again by replay
 * URL to count bytes, store state and pass events to the registered listeners. The first task to
 * start puts the service in the foreground and attaches the notification listener. The foreground
 * is dropped once the operation queue empties after a completion or a cancellation.
 */
package com.jaltevo.app.download

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.download.background.addDownloadToPlayer
import app.download.background.sendEvdevioTask
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.loge
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.playlist.PlaylistManager
import com.jaltevo.goplayer.settings.GoPlayer
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import java.util.concurrent.LinkedBlockingQueue

class DownloadService : Service(), DownloadListener {

    /**
     * Pairs a stored Download with its engine task; progress counts the bytes received so far, and
     * length holds the expected total, which stays -1 until fetchStart sets it.
     */
    inner class Operation(val download: Download, val task : DownloadTask) {
        var progress = 0L
        var length = -1L
    }

    private var foregroundStarted = false
    /**
     * Operations still in flight, in enqueue order; the engine callbacks match entries by replay
     * URL, while cancellation matches them by revoId.
     */
    private val operations = LinkedBlockingQueue<Operation>()
    private val binder = DownloadServiceBinder()

    /**
     * Guards additions to and removals from listeners.
     */
    private val listenersLock = Any()
    private val listeners = ArrayList<DownloadServiceListener>()

    /**
     * Created on first use and attached only in taskStart, so download notifications begin once a
     * task actually starts.
     */
    private val notificationListener: DownloadServiceListener by lazy {
        DownloadServiceNotificationManager.PlayerNotificationServiceListener(
            context = baseContext
        )
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the last intent.
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // Limits the OkDownload dispatcher to one running task, so replays enqueued later wait
        // their turn.
        DownloadDispatcher.setMaxParallelRunningCount(1)
        logd(TAG, "SERVICE CREATED")
    }

    fun addDownloadServiceListener(downloadServiceListener: DownloadServiceListener) {
        synchronized(listenersLock) {
            listeners.add(downloadServiceListener)
        }
    }

    fun removeDownloadServiceListener(downloadServiceListener: DownloadServiceListener) {
        synchronized(listenersLock) {
            listeners.remove(downloadServiceListener)
        }
    }

    override fun onDestroy() {
        logd(TAG, "SERVICE DESTROYED")
        super.onDestroy()
    }

    fun downloadReplay(replay: Replay) {

        // This task is sent on the IO path whether or not the replay has a URL.
        launchIo {
            this@DownloadService.sendEvdevioTask(replay)
        }

        val replayUrl = replay.url

        // A replay with no URL gets nothing beyond that task: no stored record, no listener events
        // and no download.
        if (replayUrl != null) {
            loge("replayUrl",replayUrl)

            // Stored as DOWNLOADING, stamped with the current time, before any task exists.
            val download = Download(replay, System.currentTimeMillis(), DownloadState.DOWNLOADING)
            DownloadManager.updateDownload(download)
            listeners.forEach { it.onDownloadStarted(download) }

            // A value of -1 tells listeners the size is not known yet, and the notification shows
            // it as an indeterminate bar.
            listeners.forEach { it.onDownloadProgress(download, -1) }

            val downloadFile = download.localFile()
            // One connection means one block, so fetchStart and fetchProgress see a single block
            // per task. Progress callbacks come at most every 300 ms, and a file that is already
            // complete is fetched again rather than skipped.
            val task = DownloadTask.Builder(replayUrl, downloadFile)
                .setConnectionCount(1)
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)
                .build()

            // The Operation must be queued before enqueue, because every engine callback looks it
            // up here.
            operations.add(
                Operation(
                    download = download,
                    task = task
                )
            )

            // The service itself receives every engine callback for this task.
            task.enqueue(this)
        }


    }

    /**
     * Cancels every queued task of the replay, matched by revoId. With deleteDownload the stored
     * record is removed as well; otherwise only the audio file is deleted and the record keeps its
     * current state, which the error path in taskEnd relies on.
     */
    fun cancelDownloadOfReplay(replay: Replay, deleteDownload: Boolean = true) {

        val toCancel = operations.filter { it.download.replay.revoId == replay.revoId }

        for (operation in toCancel) {
            OkDownload.with().downloadDispatcher().cancel(operation.task.id)
        }

        operations.removeAll { it.download.replay.revoId == replay.revoId }

        if (deleteDownload) {
            DownloadManager.removeDownload(replay.revoId)
        } else {
            DownloadManager.deleteAudioFile(replay.revoId)
        }

        // Leaves the foreground only when nothing is queued; stopForeground(true) also takes down
        // the notification.
        if (operations.size == 0 && foregroundStarted) {
            foregroundStarted = false
            NotificationManagerCompat.from(baseContext).cancel(DownloadServiceNotificationManager.NOTIFICATION_ID)
            stopForeground(true)
        }
    }

    /**
     * Routes the end of a task. A completion marks the download as downloaded and hands it to the
     * playlist and the player; SAME_TASK_BUSY is only logged; any other cause marks it as failed
     * and clears its file.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: java.lang.Exception?) {

        logd(TAG, "Task end: " + task.url)

        if (cause == EndCause.COMPLETED) {

            logd(TAG, "Task end: " + "COMPLETED")

            val operation = operations.find { it.download.replay.url == task.url }

            // Completion counts when every byte of a known length was seen. With a length of -1
            // (not fetched) or 0 (unknown) the completed task counts as done.
            if (operation != null && operation.progress >= operation.length) {

                operation.download.state = DownloadState.DOWNLOADED
                DownloadManager.updateDownload(operation.download)
                PlaylistManager.addMoreDownloads(operation.download.replay)

                // The player's item for this replay is repointed at the downloaded file (the
                // remove flag is false), as the left-out a1_2 kind 11 did for the service.
                GoPlayer.get().musicServiceConnection.whenReady {
                    mediaController.sendCommand(
                        "UPDATE_LOCALE_FILE_REQUEST",
                        bundleOf(
                            "UPDATE_LOCALE_FILE_MEDIAID_KEY" to operation.download.replay.id,
                            "UPDATE_LOCALE_FILE_REMOVE_KEY" to false,
                            "UPDATE_LOCALE_FILE_NEW_URL_KEY" to Uri.fromFile(operation.download.localFile()).toString()
                        ),
                        null
                    )
                }

                // Listeners hear of the finish only after the state is stored and the player has
                // been told.
                listeners.forEach { it.onDownloadFinished(operation.download) }

                launchIo {
                    addDownloadToPlayer(operation)
                }

                // The operation is removed from the queue last, after every consumer has seen it.
                operations.remove(operation)
                if (operations.size == 0 && foregroundStarted) {
                    foregroundStarted = false
                    NotificationManagerCompat.from(baseContext).cancel(DownloadServiceNotificationManager.NOTIFICATION_ID)
                    stopForeground(true)
                }
            }

        } else if (cause != EndCause.SAME_TASK_BUSY) {

            // Any cause other than COMPLETED and SAME_TASK_BUSY, such as an error or a cancel, is
            // handled as a failure here.
            logd(TAG, "Task end Cause: "+ cause.name)
            logd(TAG, "Task end Real Cause: "+ realCause)

            val operation = operations.find { it.download.replay.url == task.url }

            if (operation != null) {

                operation.download.state = DownloadState.ERROR
                DownloadManager.updateDownload(operation.download)
                listeners.forEach { it.onDownloadError(operation.download) }

                // Passing false keeps the record in ERROR state and deletes only its file; the
                // call also removes the operation and may leave the foreground.
                cancelDownloadOfReplay(operation.download.replay,false)
            }

        } else {
            // SAME_TASK_BUSY means an identical task is already running, so the end of this
            // duplicate leaves that task's operation untouched.
            logd(TAG, "Task end: " + cause.name)
        }
    }

    /**
     * With a single connection this fires once per task.
     */
    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        logd(TAG, "Fetch start: " + task.url)

        val operation = operations.find { it.download.replay.url == task.url }

        if (operation != null) {
            // Takes the total from the breakpoint info, or 0 when there is none.
            operation.length = task.info?.totalLength ?: 0
        }
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        logd(TAG, "Fetch end: " + task.url)
    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        logd(TAG, "Download from breakpoint")
        // Seeds the byte count with the offset already saved, so percentages carry on from where a
        // resumed download stopped; for example, 4000 of 10000 bytes resumes at 40.
        operations.find { it.download.replay.url == task.url }?.progress = info.totalOffset
    }

    override fun connectTrialEnd(
        task: DownloadTask,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        logd(TAG, "Connect trial end: " + responseCode)
    }

    override fun downloadFromBeginning(
        task: DownloadTask,
        info: BreakpointInfo,
        cause: ResumeFailedCause
    ) {
        logd(TAG, "Download from beginning")
    }

    override fun connectTrialStart(
        task: DownloadTask,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        logd(TAG, "Connect trial start")
    }

    /**
     * On the first task start, enters the foreground with a blank placeholder notification and
     * attaches the notification listener. Each start then notifies all listeners, and the
     * notification listener replaces the placeholder with the replay's title.
     */
    override fun taskStart(task: DownloadTask) {
        logd(TAG, "Task start: " + task.url)

        val operation = operations.find { it.download.replay.url == task.url }

        if (operation != null) {

            if (!foregroundStarted) {

                foregroundStarted = true

                // From Android Q on, the three-argument startForeground with a data-sync type is
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        DownloadServiceNotificationManager.NOTIFICATION_ID,
                        DownloadServiceNotificationManager.createNotificationBuilder(baseContext, "", "").build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    startForeground(
                        DownloadServiceNotificationManager.NOTIFICATION_ID,
                        DownloadServiceNotificationManager.createNotificationBuilder(baseContext, "", "").build()
                    )
                }

                // Removing the listener first keeps it from being registered twice.
                removeDownloadServiceListener(notificationListener)
                addDownloadServiceListener(notificationListener)
            }

            listeners.forEach { it.onDownloadStarted(operation.download) }
        }
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        logd(TAG, "Connect start")
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        logd(TAG, "Connect end")
    }

    /**
     * Adds each delta to the running byte count and reports a whole percent; for example, 750 of
     * 3000 bytes gives 25. With a length of 0 or -1 it reports -1.
     */
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {

        val operation = operations.find { it.download.replay.url == task.url }

        if (operation != null) {
            operation.progress += increaseBytes

            val progress = if (operation.length > 0) ((operation.progress.toFloat()/operation.length.toFloat())*100).toInt() else -1

            logd(TAG, "Fetch progress: " + progress)

            listeners.forEach { it.onDownloadProgress(operation.download, progress) }
        }
    }

    /**
     * Hands the service instance to clients bound within the same process.
     */
    inner class DownloadServiceBinder() : Binder() {
        fun getService() : DownloadService = this@DownloadService
    }

    interface DownloadServiceListener {
        fun onDownloadStarted(download: Download)
        fun onDownloadFinished(download: Download)
        fun onDownloadProgress(download: Download, progress: Int)
        fun onDownloadError(download: Download)
    }

    companion object {
        private const val TAG = "--DownloadService--"

        /**
         * BIND_AUTO_CREATE creates the service if it is not running, so binding alone is enough to
         * start it.
         */
        fun bind(context: Context, serviceConnection: ServiceConnection) {
            logd(TAG, "bind: ${serviceConnection}")
            context.bindService(
                Intent(context, DownloadService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        fun unbind(context: Context, serviceConnection: ServiceConnection) {
            logd(TAG, "unbind: ${serviceConnection}")
            context.unbindService(serviceConnection)
        }
    }
}

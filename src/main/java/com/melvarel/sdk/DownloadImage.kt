/*
 * Downloads an image over HTTP without blocking the main thread and hands the decoded bitmap to a
 * delegate on the main thread. The fetch runs on the IO dispatcher inside a coroutine launched
 * from a new MainScope. The result is awaited, then passed to onAfterDownload. Fetch errors are
 * logged and yield a null bitmap.
 */
package com.melvarel.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * (Internal usage) Task to download the bitmap image of a notification.
 */
class DownloadImage {
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Each access builds a new DownloadTask.
     */
    val downloadTask: DownloadTask
        get() = DownloadTask()

    val sMManager: SMManager
        get() = SMManager.getInstance()

    /**
     * Internal use only.
     * Executes the download task in an asynchronous manner.
     * @param url The URL of the image to download
     * @param delegate The delegate to notify once the download has completed
     */
    fun execute(url: String, delegate: AfterDownload) {
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
            SMLog.e("SM_SDK", "Error downloading the image", exception)
        }

        val coroutineScope = MainScope()
        coroutineScope.launch(exceptionHandler) {
            try {
                val bitmap = async(dispatcher) {
                    downloadTask.run {
                        // Stays null if URL parsing or opening throws, so the finally block skips
                        // disconnect.
                        var connection: HttpURLConnection? = null
                        var result: Bitmap? = null
                        try {
                            connection = URL(url).openConnection() as HttpURLConnection
                            // Any status other than 200 leaves result null without reading the
                            // body.
                            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                                result = BitmapFactory.decodeStream(connection.inputStream)
                            }
                        }
                        catch (exception : Exception) {
                            SMLog.e("SM_SDK", "Error downloading the image", exception)
                        }
                        finally {
                            // Runs on success and failure alike, releasing the connection.
                            connection?.disconnect()
                        }
                        result
                    }
                }.await()
                // Back on the main dispatcher; receives null when the download or decoding failed.
                delegate.onAfterDownload(bitmap)
            }
            catch (exception : Exception) {
                SMLog.e("SM_SDK", "Error managing the image", exception)
            }
        }
    }
}

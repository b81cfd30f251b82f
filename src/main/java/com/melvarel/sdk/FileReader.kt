package com.melvarel.sdk

import android.content.Context
import java.io.FileInputStream
import java.io.ObjectInput
import java.io.ObjectInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * (Internal usage) Task to read an object from a file.
 */
class FileReader {
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val sMManager: SMManager
        get() = SMManager.getInstance()

    /**
     * Asynchronously reads a file from internal storage and executes the callback with the read content.
     *
     * @param context  The context used to access internal storage
     * @param fileName The name of the file to read
     * @param callback The callback to notify once reading is completed, if any.
     */
    fun execute(context: Context, fileName: String, callback: GlobalCallback?) {
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
            SMLog.e("SM_SDK", "Error reading the file '$fileName'", exception)
        }

        val coroutineScope = MainScope()
        coroutineScope.launch(exceptionHandler) {
            try {
                // The read starts before the callback check, so it runs even when no callback is
                // given.
                val deferredResult = async(dispatcher) {
                    executeRead(context, fileName)
                }
                // Without a callback the coroutine ends here. The read started above still
                // completes and its result is dropped.
                val callbackNN = callback ?: return@launch

                // await resumes on the main thread, so the callback runs there. Exceptions from
                // executeRead are rethrown here.
                callbackNN!!.onAfterProcess(deferredResult.await())
            }
            catch (exception : Exception) {
                SMLog.e("SM_SDK", "Error managing the file '$fileName'", exception)
            }
        }
    }

    /**
     * Performs the reading of the file from internal storage.
     *
     * @param context  The context used to access internal storage
     * @param fileName The name of the file to read
     * @return The object read from the file, or null if the file is missing or empty.
     * @throws Exception If there is an error while reading the file
     */
    @Throws(Exception::class)
    fun executeRead(context: Context, fileName: String?): Any? {
        // If the file exists and is not empty
        val file = context.getFileStreamPath(fileName)
        var obj: Any? = null
        // A missing or zero-length file returns null instead of failing while reading the stream
        // header.
        if (file != null && file.exists() && file.length() > 0) {
            // Then open file
            val fileInputStream = context.openFileInput(fileName)
            try {
                val inputStream = getObjectInput(fileInputStream)

                try {
                    // Then read object
                    obj = inputStream.readObject()
                } finally {
                    // Closing the object stream also closes the wrapped file stream, so the second close
                    // has no further effect.
                    inputStream.close()
                }
            } finally {
                fileInputStream.close()
            }
        }

        return obj
    }

    @Throws(Exception::class)
    fun getObjectInput(stream: FileInputStream?): ObjectInput {
        return ObjectInputStream(stream)
    }
}

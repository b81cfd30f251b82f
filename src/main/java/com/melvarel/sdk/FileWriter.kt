package com.melvarel.sdk

import android.content.Context
import java.io.FileOutputStream
import java.io.ObjectOutput
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * (Internal usage) Task to write an object to a file.
 */
class FileWriter {
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val sMManager: SMManager
        get() = SMManager.getInstance()

    /**
     * Asynchronously writes the content object to the file in the internal storage.
     *
     * @param context  The context used to access internal storage
     * @param fileName The name of the file to write
     * @param content  The object you want to write to the file
     */
    fun execute(context: Context, fileName: String, content: Any) {
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
            SMLog.e("SM_SDK", "Error writing the file '$fileName'", exception)
        }

        val coroutineScope = MainScope()
        // The whole coroutine runs on the IO dispatcher. Success is not reported back, and
        // failures are only logged.
        coroutineScope.launch(dispatcher + exceptionHandler) {
            try {
                executeWrite(context, fileName, content)
            }
            catch (exception : Exception) {
                SMLog.e("SM_SDK", "Error writing the file '$fileName'", exception)
            }
        }
    }

    /**
     * Performs the write operation to the file in the internal storage.
     *
     * @param context  The context used to access internal storage
     * @param fileName The name of the file to write
     * @param content  The object you want to write to the file
     * @throws Exception If there is an error while writing the file
     */
    @Throws(Exception::class)
    fun executeWrite(context: Context, fileName: String, content: Any) {
        // MODE_PRIVATE replaces any existing file with this name and keeps it private to the app.
        val fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        try {
            val objectOutput = getObjectOutput(fileOutputStream)

            // content must be Serializable. Otherwise this throws, and execute logs the error.
            objectOutput.writeObject(content)
            // Closing flushes the buffered object data and also closes the file stream.
            objectOutput.close()
        } finally {
            fileOutputStream.close()
        }
    }

    @Throws(Exception::class)
    fun getObjectOutput(stream: FileOutputStream?): ObjectOutput {
        return ObjectOutputStream(stream)
    }
}

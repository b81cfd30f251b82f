/*
 * Runs each task where mode says: on the main thread via ArchTaskExecutor (0), Glide's Util (3) or
 * a main-looper Handler (other values), on the disk IO executor (1), or inline on the calling
 * thread (2 and 4).
 */
package executors

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import com.bumptech.glide.util.Util
import java.util.concurrent.Executor

class SwitchExecutor(val mode: Int) : Executor {

    override fun execute(runnable: Runnable) {
        when(mode) {
            0 -> ArchTaskExecutor.getInstance().postToMainThread(runnable)
            1 -> ArchTaskExecutor.getInstance().executeOnDiskIO(runnable)
            2 -> runnable.run()
            3 -> Util.postOnUiThread(runnable)
            4 -> runnable.run()
            else -> Handler(Looper.getMainLooper()).post(runnable)
        }

    }

}

/*
 * Runs one query task on its own thread: after start(), once the looper is ready, the task is
 * posted to a handler on it.
 */
package app.persistence.tasks;

import android.os.Handler;
import android.os.HandlerThread;

public final class QueryHandlerThread extends HandlerThread {

    public final Runnable task;

    public QueryHandlerThread(String name, QueryTask runnable) {
        super(name);
        this.task = runnable;
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        new Handler(getLooper()).post(task);
    }
}

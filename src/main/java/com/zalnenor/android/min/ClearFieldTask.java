/*
 * Background task that, when run, sets the jsonData of its queue (cast to JsonHolder) to null and
 * returns null.
 */
package com.zalnenor.android.min;

public class ClearFieldTask extends QueuedAsyncTask {
    @Override
    public Object doInBackground(Object[] params) {

        ((JsonHolder) taskQueue).jsonData = null;
        return null;
    }

    public ClearFieldTask(QueuedAsyncTask.TaskQueue taskQueue) {
        super(taskQueue);
    }
}

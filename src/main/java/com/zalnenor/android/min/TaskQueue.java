/*
 * Runs QueuedAsyncTask instances one at a time: enqueue sets the queue as the task's listener and
 * appends it, and only when nothing is current does it take the head and run it on the executor.
 */
package com.zalnenor.android.min;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements QueuedAsyncTask.QueueOwner {
    public final ArrayDeque<QueuedAsyncTask> pending;
    public final ThreadPoolExecutor executor;
    public QueuedAsyncTask current;

    public void enqueue(QueuedAsyncTask task) {
        task.listener = this;
        pending.add(task);

        // Polling the head rather than running task directly keeps FIFO order when earlier tasks
        // still wait.
        if(current == null) {
            task = current = pending.poll();
            if(task != null) {
                task.executeOnExecutor(executor);
            }
        }
    }

    public TaskQueue() {
        pending = new ArrayDeque<>();
        current = null;
        // One core and one maximum thread, a 1-second keep-alive and an unbounded queue.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
}

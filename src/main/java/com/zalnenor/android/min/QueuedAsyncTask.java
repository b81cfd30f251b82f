package com.zalnenor.android.min;

import android.os.AsyncTask;

// An async task that, once finished, lets its owning queue start the next pending task.
public abstract class QueuedAsyncTask extends AsyncTask<Object, Void, String> {

  public interface QueueOwner {
  }

  public interface TaskCallback {
  }

  public final TaskCallback taskQueue;
  public QueueOwner listener;


  public QueuedAsyncTask(TaskCallback taskQueue) {
    this.taskQueue = taskQueue;
  }

  /**
   * Runs on the main thread once the task finishes. It hands the owning queue its next pending
   * task, or leaves current null when nothing is pending. The owner must be a TaskQueue.
   */
  @Override public void onPostExecute(String path) {
    QueueOwner owner = listener;
    if (owner != null) {
      TaskQueue queue = (TaskQueue) owner;
      queue.current = null;
      queue.current = queue.pending.poll();
      if (queue.current != null) {
        queue.current.executeOnExecutor(queue.executor);
      }
    }
  }


}

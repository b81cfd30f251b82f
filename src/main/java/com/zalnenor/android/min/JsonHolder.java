/*
 * Task queue that keeps a scheduler and the last JSON payload, which OmidEventDispatchTask
 * compares against and replaces.
 */
package com.zalnenor.android.min;

import org.json.JSONObject;

public class JsonHolder implements QueuedAsyncTask.TaskQueue {
  public final TaskScheduler scheduler;
  public JSONObject jsonData;

  public JsonHolder(TaskScheduler scheduler) {
    this.scheduler = scheduler;
  }
}

/*
 * Base for queued tasks that carry a JSON payload, a set of tags and a timestamp.
 */
package com.zalnenor.android.min;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class TimedJsonEvent extends QueuedAsyncTask {

    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long timestamp;


    public TimedJsonEvent(TaskQueue taskQueue, HashSet<String> tags, JSONObject payload, long timestamp) {
        super(taskQueue);
        // The tags are copied, so later changes to the caller's set do not affect this event. The
        // payload is kept by reference.
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}

/*
 * Publishes a JSON payload to matching Open Measurement ad sessions, skipping payloads equal to
 * the last one stored in the JsonHolder queue. The background step decides whether to send, and
 * the post-execute step delivers the string with the timestamp to every tracked session whose id
 * is in tags.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class OmidEventDispatchTask extends TimedJsonEvent {
  public OmidEventDispatchTask(QueuedAsyncTask.TaskQueue taskQueue, HashSet<String> tags, JSONObject payload, long timestamp) {
    super(taskQueue, tags, payload, timestamp);
  }

  @Override
  public void onPostExecute(String s) {
    if (!TextUtils.isEmpty(s)) {
      OmidSessionTracker tracker = OmidSessionTracker.instance;
      if (tracker != null) {
        for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(tracker.sessions)) {
          if (tags.contains(session.getAdSessionId())) {
            session.getAdSessionStatePublisher().b(s, timestamp);
          }
        }
      }
    }
    super.onPostExecute(s);
  }

  @Override
  public Object doInBackground(Object[] objects) {
    // The task queue must be a JsonHolder, since it is cast to one below.
    String rv = null;

    // only publish the payload if it differs from the last one
    if (!JsonUtils.isEqual(payload, ((JsonHolder) taskQueue).jsonData)) {
      ((JsonHolder) taskQueue).jsonData = payload;
      rv = payload.toString();
    }

    return rv;
  }
}

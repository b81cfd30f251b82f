/*
 * Background task that serializes its JSON payload to a string. On completion it hands that string
 * and the task timestamp to the state publisher of each open-measurement session whose id appears
 * in the task's tags. The parent's completion handling runs afterwards.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.a_2;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class OmidSessionFinishTask extends TimedJsonEvent {

  public OmidSessionFinishTask(QueuedAsyncTask.TaskQueue taskQueue, HashSet<String> tags, JSONObject payload, long timestamp) {
    super(taskQueue, tags, payload, timestamp);
  }

  @Override
  public Object doInBackground(Object[] objects) {
    return payload.toString();
  }

  @Override
  public void onPostExecute(String result) {
    OmidSessionTracker instance = OmidSessionTracker.instance;
    // When no tracker instance exists, nothing is forwarded, but super.onPostExecute still runs.
    if (instance != null) {
      for (a_2 adSession : Collections.unmodifiableCollection(instance.sessions)) {
        if (tags.contains(adSession.getAdSessionId())) {
          adSession.getAdSessionStatePublisher().a(result, timestamp);
        }
      }
    }
    super.onPostExecute(result);
  }
}

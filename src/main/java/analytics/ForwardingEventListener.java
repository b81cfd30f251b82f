/*
 * Filters measurement events: onEvent drops those with a null or "crash" origin or a name rejected
 * by zzc.zzk, and wraps the rest in a Bundle that goes with code 3 to bridge.a.onMessageTriggered.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.zzc;
import com.google.firebase.analytics.connector.internal.zzg;

/** Forwards non-crash events with an accepted name to the message listener. */
public final class ForwardingEventListener implements AppMeasurementSdk.OnEventListener {
  public final zzg bridge;

  public ForwardingEventListener(zzg bridge) {
    this.bridge = bridge;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // Because && short-circuits, zzc.zzk runs only for non-null origins other than "crash".
    if (origin != null && !origin.equals("crash") && zzc.zzk(name)) {
      Bundle analyticsMsgBundle = new Bundle();
      analyticsMsgBundle.putString("name", name);
      analyticsMsgBundle.putLong("timestampInMillis", timestamp);
      analyticsMsgBundle.putBundle("params", params);
      bridge.a.onMessageTriggered(3, analyticsMsgBundle);
    }
  }
}

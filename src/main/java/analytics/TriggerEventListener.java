/*
 * Passes events whose name is in eventConfig.a to eventConfig.b.onMessageTriggered with code 2, in
 * a Bundle whose "events" key holds zzc.zzc(name); origin, params and timestamp are ignored.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.zzc;
import com.google.firebase.analytics.connector.internal.zze;

/** Sends events whose name is registered to the message listener. */
public final class TriggerEventListener implements AppMeasurementSdk.OnEventListener {

  public final zze eventConfig;

  public TriggerEventListener(zze eventConfig) {
    this.eventConfig = eventConfig;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // Unlike ForwardingEventListener there is no origin filter, so a listed name is forwarded
    // whatever its origin.
    if (!eventConfig.a.contains(name)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("events", zzc.zzc(name));
    eventConfig.b.onMessageTriggered(2, bundle);
  }
}

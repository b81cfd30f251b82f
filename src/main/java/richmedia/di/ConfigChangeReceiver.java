/*
 * Relays Android configuration-change broadcasts to a ChangeSender, emitting Whatever.INSTANCE so
 * listeners learn only that a change happened.
 */
package richmedia.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeSender;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigChangeReceiver extends BroadcastReceiver {

    public final Context context;
    public final ChangeSender sender;
    public final AtomicBoolean registered = new AtomicBoolean();

    public ConfigChangeReceiver(Context context, ChangeSender sender) {
        this.context = Objects.requireNonNull(context);
        this.sender = Objects.requireNonNull(sender);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, and the context argument passed to this
        // method is not consulted.
        if (intent != null && Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            sender.newValue(Whatever.INSTANCE);
        }
    }
}

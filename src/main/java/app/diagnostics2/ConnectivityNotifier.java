/*
 * Passes the receiver's connection state to its listener. Both are read when run, not when
 * constructed, and nothing happens if no listener is set.
 */
package app.diagnostics2;

import com.ironsource.environment.NetworkStateReceiver;

public final class ConnectivityNotifier implements Runnable {

    public final NetworkStateReceiver receiver;

    public ConnectivityNotifier(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final NetworkStateReceiver r = this.receiver;
        if (r.listener != null) {
            r.listener.onNetworkStateChanged(r.connectionState);
        }
    }
}

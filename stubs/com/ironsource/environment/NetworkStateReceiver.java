// Stand-in for the ironSource SDK's connectivity receiver (see EnvironmentInfo): the last known state
// and the listener told of it.
package com.ironsource.environment;

public class NetworkStateReceiver {
    public interface Listener {
        void onNetworkStateChanged(boolean connected);
    }

    public Listener listener;
    public boolean connectionState;
}

// Stand-in for com.vungle.warren.utility.NetworkProvider of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

/** Tells whether the device is online; the stand-in has no network to watch. */
public class NetworkProvider {
    public int getCurrentNetworkType() {
        return -1;
    }
}

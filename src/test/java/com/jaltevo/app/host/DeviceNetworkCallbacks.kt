package com.jaltevo.app.host

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * The system's part of a network callback, as a device does it: a callback registered for a request
 * hears at once of the default network when it matches (onAvailable, then onCapabilitiesChanged), on
 * its handler. Robolectric keeps the callback and tells it only of later capability changes
 * (setNetworkCapabilities), so the stream tagger's reachability (ReachabilityLiveData) never learnt
 * that the device has a network; this reports the default network's capabilities again on each
 * registration, which tells the new callback (the others already know them).
 */
@Implements(ConnectivityManager::class)
class DeviceNetworkCallbacks : ShadowConnectivityManager() {
    @Implementation
    override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        super.registerNetworkCallback(request, callback, handler)
        activeNetwork?.let { setNetworkCapabilities(it, getNetworkCapabilities(it)) }
    }
}

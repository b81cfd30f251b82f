/*
 * Turns system network callbacks into one reachability value for observers. While an observer is
 * active, a ConnectivityManager callback records each network advertising internet capability in
 * availableNetworks. It then pings that network through its own socket factory and adds it to
 * validNetworks only if the ping connects. Every change to validNetworks ends in
 * postNewPrimaryReachability, which picks the best transport among them and posts it.
 * refreshReachability re-pings every recorded network, so a network whose first ping failed can
 * become valid later.
 */
package fr.evdevio.streamingtagkotlin.providers.environment.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.LiveData
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * `LiveData` for the network type based on `ConnectivityManager`.
 */
internal class ReachabilityLiveData : LiveData<ReachabilityType>() {
    companion object {
        const val LOG_TAG = "CONNECT_LIVE_DETECT"
    }

    /**
     * Resolved once at construction, so ContextHolder.context must be usable before this LiveData
     * is created.
     */
    private val connectivityManager: ConnectivityManager =
        ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    /**
     * Networks reported as available with internet capability.
     */
    private val availableNetworks = HashSet<Network>()

    /**
     * Networks from which the primary reachability is computed.
     */
    private val validNetworks = HashSet<Network>()

    /**
     * Held while availableNetworks is iterated or modified.
     */
    private val mutex = Mutex()
    /**
     * A new callback is created on each onActive and is unregistered in onInactive, which LiveData
     * calls only after onActive.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    /**
     * Posts the last known network type. Prioritizes WiFi over GSM.
     */
    private fun postNewPrimaryReachability() {
        // Last known reachability type
        var bestReachabilityType = ReachabilityType.NOT_REACHABLE

        // Loops over a copy taken under the lock, so callback threads and IO coroutines can add or
        // remove networks meanwhile.
        for (validNetwork in synchronized(validNetworks) { validNetworks.toList() }) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(validNetwork)
            val type = if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    ReachabilityType.WIFI
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    ReachabilityType.GSM
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    // Ethernet is reported as GSM too, so it ranks below WIFI.
                    ReachabilityType.GSM
                } else {
                    ReachabilityType.NOT_REACHABLE
                }
            } else {
                ReachabilityType.NOT_REACHABLE
            }

            // For example, a cellular and a Wi-Fi network give WIFI in either order. Cellular plus
            // a network with no known transport gives GSM, and an empty set posts NOT_REACHABLE.
            if (type == ReachabilityType.WIFI) {
                // Top priority, we don't need to continue looking
                bestReachabilityType = type
                break
            }

            // Don't directly assign here because otherwise, not reachable may be assigned, which
            // would be bad as only the type of the last known network is kept.
            if (type == ReachabilityType.GSM) {
                bestReachabilityType = type
            }
        }
        // postValue hands the value to the main thread, so this may run on callback or IO threads.
        // If several posts happen before delivery, observers see only the last one.
        this.postValue(bestReachabilityType)
    }

    override fun onActive() {
        this.networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.d(LOG_TAG, "onAvailable: $network")
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(network)
                val hasInternetCapability = networkCapabilities?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
                Log.d(LOG_TAG, "onAvailable: $network, $hasInternetCapability")
                // Null capabilities make this null, which is treated like false, so the network is
                // ignored.
                if (hasInternetCapability == true) {
                    // The callback thread is held for the whole ping; a failed ping leaves the
                    // network only in availableNetworks and posts nothing.
                    runBlocking {
                        mutex.withLock { availableNetworks.add(network) }
                        // Checks whether the network actually reaches the Internet
                        if (DoesNetworkHaveInternet.execute(network.socketFactory)) {
                            synchronized(validNetworks) { validNetworks.add(network) }
                            postNewPrimaryReachability()
                        }
                    }
                }
            }

            override fun onLost(network: Network) {
                Log.d(LOG_TAG, "onLost: $network")
                runBlocking {
                    // Drops the network from both sets and posts again. For example, losing the
                    // only Wi-Fi while cellular stays valid posts GSM.
                    mutex.withLock { availableNetworks.remove(network) }
                }
                synchronized(validNetworks) { validNetworks.remove(network) }
                postNewPrimaryReachability()
            }
        }
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        this.connectivityManager.registerNetworkCallback(
            builder.build(),
            this.networkCallback
        )
    }


    suspend fun refreshReachability(){
        // The mutex is held only while the pings are launched, not while they run. Each finished
        // ping adds or removes its network and posts a new value.
        mutex.withLock {
            for (network in this@ReachabilityLiveData.availableNetworks){
                CoroutineScope(Dispatchers.IO).launch {
                    if (DoesNetworkHaveInternet.execute(network.socketFactory)) {
                        synchronized(validNetworks) { validNetworks.add(network) }
                    } else {
                        synchronized(validNetworks) { validNetworks.remove(network) }
                    }
                    postNewPrimaryReachability()
                }
            }
        }
    }


    override fun onInactive() {
        // Both sets keep their contents, so they may still list networks when observation resumes.
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback)
    }
}

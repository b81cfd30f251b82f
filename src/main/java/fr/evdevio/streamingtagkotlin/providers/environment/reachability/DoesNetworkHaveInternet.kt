package fr.evdevio.streamingtagkotlin.providers.environment.reachability

import android.util.Log
import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import java.io.IOException
import java.net.InetSocketAddress
import javax.net.SocketFactory

/**
 * Checks if the device currently has Internet access.
 */
internal object DoesNetworkHaveInternet {
    const val LOG_TAG = "NETWORK_HAS_INTERNET"

    /**
     * Both values are read once from resources when the object is first used, unless the system
     * properties of the same names point the ping elsewhere (the host points it at this machine).
     */
    private val pingIp: String = System.getProperty("jaltevo.reachabilityPingIp") ?: ContextHolder.getString(R.string.reachabilityPingIp)
    private val pingPort: Int = Integer.getInteger("jaltevo.reachabilityPingPort") ?: ContextHolder.getInteger(R.integer.reachabilityPingPort)

    /**
     * Blocking TCP connect through the given network's socket factory, with a 1000 ms timeout. Any
     * IOException yields false.
     */
    fun execute(socketFactory: SocketFactory): Boolean {
        try {
            Log.d(LOG_TAG, "PINGING $pingIp on port $pingPort.")
            @Suppress("BlockingMethodInNonBlockingContext")
            val socket = socketFactory.createSocket() ?: throw IOException("Socket is null.")
            try {
                socket.connect(InetSocketAddress(pingIp, pingPort), 1000)
            } finally {
                @Suppress("BlockingMethodInNonBlockingContext")
                socket.close()
            }
            Log.d(LOG_TAG, "PING success.")
            return true
        } catch (e: IOException) {
            Log.e(LOG_TAG, "No internet connection. $e")
        }
        return false
    }
}

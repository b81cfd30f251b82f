/*
 * Requests the configuration named "rtl2" from the switch network client.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

suspend fun getRtlConfigCoroutine(): Any? {
        return NetworkManager.switchNetwork.getConfiguration("rtl2")
    }

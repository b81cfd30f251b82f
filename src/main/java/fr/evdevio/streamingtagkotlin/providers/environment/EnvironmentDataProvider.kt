package fr.evdevio.streamingtagkotlin.providers.environment

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.providers.environment.reachability.observer.ConnectionRecoveryObserver
import java.util.AbstractMap
import java.util.EnumMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.runBlocking

/**
 * Keeps the environment hit parameters keyed by HitParamType. An absent REACHABILITY entry means
 * the network is treated as unavailable.
 */
abstract class EnvironmentDataProvider {

    /**
     * 30 * 1000 ms = 30 s. The timer uses this as both its initial delay and its period.
     */
    companion object {
        /**
         * The interval between two connection retrieval attempts, in milliseconds.
         */
        const val CONNECTION_RETRIEVAL_INTERVAL: Long = 30 * 1000
    }

    /**
     * The device type
     */
    var deviceType: String? = null

    /**
     * The app's version name
     */
    var versionName: String? = null

    /**
     * The app's version code
     */
    var versionCode: String? = null

    /**
     * Timer that regularly tries to retrieve the network connection while it is unavailable
     */
    private var connectionRetrievalTimer: Timer? = null

    /**
     * EnumMap iterates in HitParamType declaration order and rejects null keys.
     */
    val environmentInfos: AbstractMap<HitParamType, String> =
        EnumMap(HitParamType::class.java)

    val connectionRecoveryObservers: ArrayList<ConnectionRecoveryObserver> = ArrayList()

    fun addConnectionRecoveryObserver(observer: ConnectionRecoveryObserver) {
        connectionRecoveryObservers.add(observer)
    }

    /**
     * Returns whether the network is available.
     */
    fun isNetworkAvailable(): Boolean {
        val reachability = environmentInfos[HitParamType.REACHABILITY]
        // A missing entry counts as unavailable, and so does a stored NOT_REACHABLE value. The
        // comparison is case-sensitive.
        return reachability != null && !reachability.equals(
            ReachabilityType.NOT_REACHABLE.value,
            false
        )
    }

    fun removeConnectionRecoveryObserver(observer: ConnectionRecoveryObserver) {
        connectionRecoveryObservers.remove(observer)
    }

    /**
     * Set the DeviceID (GUEWID)
     * @param deviceID the DeviceID
     */
    fun setDeviceID(deviceID: String) {
        environmentInfos[HitParamType.DEVICE_ID] = deviceID
    }

    //region Internals

    /**
     * Sets the reachability. If reachabilityType is NOT_REACHABLE,
     * it is equivalent to removing the reachability parameter.
     */
    fun setReachability(reachabilityType: ReachabilityType) {
        // Reachability changes drive the retry timer: losing it starts the timer, and regaining it
        // stops the timer.
        if (reachabilityType == ReachabilityType.NOT_REACHABLE) {
            environmentInfos.remove(HitParamType.REACHABILITY)
            startConnectionRetrievalTimer()
        } else {
            environmentInfos[HitParamType.REACHABILITY] = reachabilityType.value
            stopConnectionRetrievalTimer()
        }
    }

    /**
     * Set the Tag Name (G2)
     * @param tagName the Tag Name (G2)
     */
    fun setTagName(tagName: String) {
        environmentInfos[HitParamType.TAG_NAME] = tagName
    }

    /**
     * Sets the tag version
     * @param tagVersion the tag version
     */
    fun setTagVersion(tagVersion: String) {
        environmentInfos[HitParamType.TAG_VERSION] = tagVersion
    }

    /**
     * Sets the transmission type. If set to standard, it is equivalent to removing the transmission
     * type parameter.
     */
    fun setTransmissionType(transmissionType: TransmissionType) {
        // STANDARD is represented by the absence of the key rather than by a stored value.
        if (transmissionType == TransmissionType.STANDARD) {
            environmentInfos.remove(HitParamType.TRANSMISSION_TYPE)
        } else {
            environmentInfos[HitParamType.TRANSMISSION_TYPE] = transmissionType.value
        }
    }

    /**
     * @param userID the UserID.
     */
    fun setUserID(userID: String) {
        environmentInfos[HitParamType.USER_ID] = userID
    }

    /**
     * Starts observing reachability changes
     */
    abstract fun startObservingReachabilityChanges()

    /**
     * Stops observing reachability changes
     */
    abstract fun stopObservingReachabilityChanges()

    //endregion

    /**
     * Starts the connection retrieval timer
     */
    fun startConnectionRetrievalTimer() {
        // Any previous timer is stopped first, so each call leaves a single timer from this method
        // running.
        if (this.connectionRetrievalTimer != null) {
            stopConnectionRetrievalTimer()
        }
        this.connectionRetrievalTimer = Timer()
        // The first run happens after 30 s, then every 30 s. Fixed-rate scheduling lets delayed
        // runs catch up back to back.
        this.connectionRetrievalTimer!!.scheduleAtFixedRate(object :
            TimerTask() {
            override fun run() {
                // Once reachability is present the tick does nothing, but the timer keeps running
                // until it is stopped.
                if (!isNetworkAvailable()) {
                    Log.d(EnvironmentDataProviderImpl.LOG_TAG, "Connection retrieval timer")
                    // This blocks the Timer's single thread until the refresh returns, so later
                    // ticks queue behind it.
                    runBlocking {
                        forceRefreshReachabilityState()
                    }
                }
            }
        }, CONNECTION_RETRIEVAL_INTERVAL, CONNECTION_RETRIEVAL_INTERVAL)
    }

    /**
     * Stops the connection retrieval timer
     */
    fun stopConnectionRetrievalTimer() {
        if (this.connectionRetrievalTimer == null) {
            return
        }
        // A cancelled Timer cannot be rescheduled. Clearing the field makes the next start create
        // a new one.
        this.connectionRetrievalTimer!!.cancel()
        this.connectionRetrievalTimer!!.purge()
        this.connectionRetrievalTimer = null
    }

    abstract suspend fun forceRefreshReachabilityState()

}

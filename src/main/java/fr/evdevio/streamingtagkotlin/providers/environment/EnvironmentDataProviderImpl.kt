/*
 * Fills the environment parameters shared by hits once, at construction, from the package manager,
 * device configuration and constructor arguments, then keeps the reachability parameter current.
 * Values from a ReachabilityLiveData flow through reachabilityObserver into updateReachability,
 * then into setReachability and on to the connection recovery observers. While REACHABILITY is
 * absent, the inherited timer asks the LiveData to re-ping its networks every thirty seconds.
 * Stopping observation first records WIFI if the network is unavailable, so observers hear of a
 * recovery and the timer stops.
 */
package fr.evdevio.streamingtagkotlin.providers.environment

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Process
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Observer
import fr.evdevio.streamingtagkotlin.Tag
import fr.evdevio.streamingtagkotlin.enumeration.DeviceType
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.providers.environment.reachability.ReachabilityLiveData
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

class EnvironmentDataProviderImpl (enableUserID: Boolean = false, deviceID: String?): EnvironmentDataProvider() {


    companion object {
        const val LOG_TAG = "ENV_DATA_PROV_IMPL"
    }

    /**
     * `LiveData` for the network type based on `ConnectivityManager`.
     */
    private val reachabilityLiveData = ReachabilityLiveData()

    /**
     * Observer forwarding reachability changes to `updateReachability`.
     */
    private val reachabilityObserver = Observer<ReachabilityType> { updateReachability(it) }

    init {
        val packageManager = ContextHolder.context.packageManager
        val packageName = ContextHolder.context.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // Tag name and version are always written; the device ID is written only when one is
        // given.
        this.setTagName(Tag.name)
        this.setTagVersion(Tag.version)

        if (deviceID != null){
            this.setDeviceID(deviceID)
        }

        // Get device type and app version
        this.deviceType = when{
            // TV is tested first, so a TV with a large screen layout still counts as TV. Otherwise
            // a size bucket of large or above gives tablet, and anything smaller or undefined
            // gives phone.
            isAndroidTv() -> DeviceType.TV.value
            ((ContextHolder.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE && !isAndroidTv()) -> DeviceType.TABLET.value
            else -> DeviceType.PHONE.value
        }

        versionName =  packageInfo.versionName ?: "(unknown app name)"
        val longVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        // A version code of 0 or less is replaced by a placeholder, as a missing versionName is
        // above.
        versionCode = if (longVersionCode > 0) {
            longVersionCode.toString()
        } else {
            "(unknown app version)"
        }
        if (enableUserID) {
            // USER_ID is this process's Linux UID in decimal, for example 10123 becomes "10123".
            val userID = Process.myUid().toString()
            if (userID.isNotEmpty()) {
                this.setUserID(userID)
            }
        }
        // Listen to reachability events
        this.startObservingReachabilityChanges()
        // REACHABILITY is still absent here, so the timer runs until the LiveData posts a
        // reachable type.
        this.startConnectionRetrievalTimer()
    }

    /**
     * Both a TV system feature and a television UI mode are required; a leanback device running in
     * a normal UI mode is not a TV.
     */
    private fun isAndroidTv(): Boolean{
        val context = ContextHolder.context
        val hasGoogleTVSupport = context.packageManager.hasSystemFeature("com.google.android.tv");
        val hasAndroidLeanbackSupport = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        val isUiTypeTelevision = (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK)== Configuration.UI_MODE_TYPE_TELEVISION;
        return (hasGoogleTVSupport || hasAndroidLeanbackSupport) && isUiTypeTelevision;
    }

    /**
     * Updates the reachability and notifies the observers when the connection is recovered.
     */
    fun updateReachability(reachabilityType: ReachabilityType) {
        if (reachabilityType != ReachabilityType.NOT_REACHABLE) {
            Log.d(LOG_TAG, "Network connection retrieved " + reachabilityType)
            // This is read before setReachability stores the new value, because afterwards
            // isNetworkAvailable would already be true. As a result, observers fire only after a
            // period of no reachability, not on a switch such as WIFI to GSM.
            val wasConnected = this.isNetworkAvailable()
            this.setReachability(reachabilityType)
            if (!wasConnected) {
                for (observer in this.connectionRecoveryObservers) {
                    observer.onConnectionRecovered()
                }
            }
        } else {
            Log.d(LOG_TAG, "==> Not connected to internet anymore")
            // Marks hits as DISCONNECTED, and removing REACHABILITY also starts the retrieval
            // timer.
            this.setTransmissionType(TransmissionType.DISCONNECTED)
            this.setReachability(ReachabilityType.NOT_REACHABLE)
        }
    }

    override fun startObservingReachabilityChanges() {
        // The guard keeps the observer from being added twice; observeForever makes the LiveData
        // active, which registers its network callback.
        if (!this.reachabilityLiveData.hasObservers()) {
            this.reachabilityLiveData.observeForever(this.reachabilityObserver)
        }
    }

    override fun stopObservingReachabilityChanges() {
        // Going through updateReachability makes observers receive onConnectionRecovered and stops
        // the timer.
        if (!this.isNetworkAvailable()) {
            Log.d(LOG_TAG, "Optimistic faking of connection retrieval")
            this.updateReachability(ReachabilityType.WIFI)
        }

        // Remove the observer
        if (this.reachabilityLiveData.hasObservers()) {
            this.reachabilityLiveData.removeObserver(this.reachabilityObserver)
        }
    }

    /**
     * Returns once the pings are launched; their results arrive later through
     * reachabilityObserver.
     */
    override suspend fun forceRefreshReachabilityState() {
        reachabilityLiveData.refreshReachability()
    }

}

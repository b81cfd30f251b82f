/*
 * Applies consent choices to Google consent status, Firebase Analytics and several other vendors
 * through DidomiManager.loadVendor, one accept callback and one decline callback per vendor.
 * call() first resets the Google consent status and then registers each vendor in turn. The
 * Firebase callbacks switch analytics collection on or off and then request the app instance id.
 * They pass a new ConsentSetup as the listener for that request, and its mode decides what
 * onComplete does: mode 1 on accept, mode 2 on decline. So the same class acts both as the Didomi
 * callable and as the listener for the instance id task.
 */
package app.click

import android.app.Application
import androidx.lifecycle.ComponentFactoryLambda
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsentSetup constructor(val application: Application, val mode: Int) : DidomiCallable, OnCompleteListener<String?>{

    // Mode 1 stores the device id and fetches its segments; any other mode clears them.
    override fun onComplete(task: Task<String?>) {
        when(mode){
            1->{
                // When the id task fails, nothing is written, so any device id and segments stored
                // earlier stay in place.
                if (!task.isSuccessful) return
                val deviceId = task.result
                val pref = PreferenceManager(application)
                pref.deviceId = deviceId
                FirebaseAnalytics.getInstance(application).setUserProperty("DeviceId", deviceId)
                // The segment request runs on a new IO coroutine, so onComplete returns before the
                // segments are saved and the id is stored first. The scope is created here and
                // nothing cancels it.
                CoroutineScope(Dispatchers.IO).launch {
                    val segments: List<String> = when (val result = NetworkManager.executeRequest {
                        NetworkManager.smartAudioNetwork.getCustomSegments(deviceId)
                    }) {
                        is NetworkManager.ApiResult.Success -> {
                            this.logd("Smart_Audio", result.value.toString())
                            // A success with a null body or a null list stores an empty list, just
                            // as an error does, so the stored segments are never null.
                            result.value?.customSegments ?: emptyList()
                        }
                        is NetworkManager.ApiResult.Error -> emptyList<String>()
                    }
                    pref.smartAudioCustomSegments = segments
                }
            }
            else->{
                // This path never reads the task result, even when the task succeeded.
                val pref = PreferenceManager(application)
                pref.deviceId = null
                pref.smartAudioCustomSegments = emptyList()
            }
        }
    }

    override fun call() {
        // set the consent status of Google to unknown
        ConsentInformation.getInstance(application).consentStatus = ConsentStatus.UNKNOWN
        // Whichever callback runs overwrites the UNKNOWN status set just above: accept gives
        // PERSONALIZED and decline gives NON_PERSONALIZED.
        DidomiManager.loadVendor(
            DidomiManager.Vendor.GOOGLE,
            {
                DidomiManager.logd("--Didomi--", "Vendor Google Accepted")
                ConsentInformation.getInstance(application).apply { consentStatus = ConsentStatus.PERSONALIZED }
            },
            {
                DidomiManager.logd("--Didomi--", "Vendor Google Declined")
                ConsentInformation.getInstance(application).apply { consentStatus = ConsentStatus.NON_PERSONALIZED }
            })
        DidomiManager.loadVendor(
            DidomiManager.Vendor.FIREBASE,
            {
                DidomiManager.logd("--Didomi--", "Vendor Firebase Accepted")
                FirebaseAnalytics.getInstance(application).setUserProperty("allow_personalized_ads", "true")
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
                // The new instance carries mode 1, so its onComplete stores the instance id and
                // fetches segments for it.
                FirebaseAnalytics.getInstance(application).appInstanceId.addOnCompleteListener(ConsentSetup(application, 1))
            },
            {
                DidomiManager.logd("--Didomi--", "Vendor Firebase Declined")
                FirebaseAnalytics.getInstance(application).setUserProperty("allow_personalized_ads", "false")
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false)
                // Mode 2 makes onComplete clear the stored id and segments, whatever id the task
                // returns.
                FirebaseAnalytics.getInstance(application).appInstanceId.addOnCompleteListener(ConsentSetup(application, 2))
            })

        // The remaining vendors use prebuilt ComponentFactoryLambda callbacks instead of inline
        // lambdas.
        DidomiManager.loadVendor(
            DidomiManager.Vendor.EVDEVIO,
            ComponentFactoryLambda.EVDEVIO_ACCEPTED,
            ComponentFactoryLambda.EVDEVIO_DECLINED)

        DidomiManager.loadVendor(
            DidomiManager.Vendor.MELVAREL,
            ComponentFactoryLambda.MELVAREL_ACCEPTED,
            ComponentFactoryLambda.MELVAREL_DECLINED)
        DidomiManager.loadVendor(
            DidomiManager.Vendor.OBLENO,
            ComponentFactoryLambda.OBLENO_ACCEPTED,
            ComponentFactoryLambda.OBLENO_DECLINED)
        DidomiManager.loadVendor(
            DidomiManager.Vendor.BATCH,
            ComponentFactoryLambda.BATCH_ACCEPTED,
            ComponentFactoryLambda.BATCH_DECLINED)
        DidomiManager.loadVendor(
            DidomiManager.Vendor.ADDAPPTR,
            ComponentFactoryLambda.ADDAPPTR_ACCEPTED,
            ComponentFactoryLambda.ADDAPPTR_DECLINED)

    }
}

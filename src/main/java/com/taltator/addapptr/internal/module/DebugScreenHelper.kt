/*
 * Shows a diagnostic dialog when the device is shaken. enableDebugScreen wires the accelerometer
 * to a ShakeDetector whose callback calls showDebugDialog, which builds an AlertDialog filled from
 * getDebugInfo. getDebugInfo reports the app mode, the ads of each placement from the Delegate,
 * the network lists and the device model. debugScreenEnabled decides whether the pause and resume
 * hooks touch the sensor listener. showingDebugDialog stops duplicate dialogs and lets
 * onActivityResume reopen one that handleActivityPause dismissed.
 */
package com.taltator.addapptr.internal.module

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.RestrictTo

import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.FullscreenPlacementImplementation
import com.taltator.addapptr.internal.NativePlacementImplementation
import com.taltator.addapptr.internal.Placement
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class DebugScreenHelper(private val delegate: Delegate) {

    /**
     * The host supplies the placements listed in the report and the activity that hosts the
     * dialog; with a null activity a shake does nothing.
     */
    interface Delegate {
        val placements: List<Placement>
        val activity: Activity?
    }

    /**
     * Set only after an accelerometer with enough range is found, so the pause and resume hooks
     * never register a listener on an unsuitable device.
     */
    private var debugScreenEnabled = false
    /**
     * Cleared only by the dialog's cancel listener, not by dismissal.
     */
    private var showingDebugDialog = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null
    private var debugDialog: AlertDialog? = null

    /**
     * Only the listener is removed; the detector is kept, so a later enable reuses it.
     */
    fun disableDebugScreen() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
            debugScreenEnabled = false
        }
    }

    /**
     * With registerListener false the feature is marked enabled but the listener is attached only
     * by a later handleActivityResume.
     */
    fun enableDebugScreen(application: Application, registerListener: Boolean) {
        if (debugScreenEnabled) {
            return
        }
        sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Without an accelerometer the method returns and leaves debugScreenEnabled false.
        val accelerometer = accelerometer ?: return
        // maximumRange is in m/s²; a sensor reporting less than 19 leaves the feature off.
        if (accelerometer.maximumRange < MIN_ACCELEROMETER_RANGE) {
            return
        }
        debugScreenEnabled = true

        // Created once, so repeated enable and disable cycles share one detector.
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(accelerometer.maximumRange,
                object : ShakeDetector.OnShakeListener {
                    override fun onShake() {
                        showDebugDialog()
                    }
                })
        }
        if (registerListener) {
            sensorManager!!.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    @Suppress("unused")
    fun getDebugInfo(): String {
        val output = StringBuilder()
        // The mode line picks a test bundle first, then a nonzero test ID, and otherwise prints
        // Live Mode.
        output.append("(").append(AdRequestParams.appID).append(")\n")
        if (AdRequestParams.testAppBundle != null) {
            output.append("Using test bundle: ").append(AdRequestParams.testAppBundle).append("\n\n")
        } else if (AdRequestParams.getTestAppId() != 0) {
            output.append("Using test ID:").append(AdRequestParams.getTestAppId()).append("\n\n")
        } else {
            output.append("Live Mode").append("\n\n")
        }

        // print the ad network name and the last shown banner
        output.append("Currently loaded ads: ").append("\n")
        for (placement in delegate.placements) {
            val loadedAdsString = placement.loadedAdNames
            val provider = placement.provider
            // A provider that is still loading adds a suffix, giving e.g. "names, Loading new
            // ad.".
            val loadedAdsLoadingNewAd = if (provider != null && provider.isLoading)
                "$loadedAdsString, Loading new ad."
            else loadedAdsString
            output.append(placement.realName).append(": ").append(loadedAdsLoadingNewAd).append("\n")
            // Both branches print the same line; the split lets each type's own lastShownAdName be
            // read after a smart cast.
            when {
                placement is FullscreenPlacementImplementation -> {
                    val lastShownAdName = placement.lastShownAdName
                    output.append("\t\t Last shown: ")
                        .append(lastShownAdName ?: "None")
                        .append("\n")
                }
                placement is NativePlacementImplementation -> {
                    val lastShownAdName = placement.lastShownAdName
                    output.append("\t\t Last shown: ")
                        .append(lastShownAdName ?: "None")
                        .append("\n")
                }
            }
            // The cast relies on every placement of Native size being a
            // NativePlacementImplementation.
            if (placement.size == PlacementSize.Native) {
                (placement as NativePlacementImplementation).adsAttachedToLayout.let { ads ->
                    if (ads.isNotEmpty()) {
                        output.append("\t\t Attached to layout: ")
                            .append(ads.joinToString { it.config.network.name }).append("\n")
                    }
                }
            }
        }

        // print disabled network list
        if (SupportedNetworks.getDisabledNetworks().isNotEmpty()) {
            output.append("\nNetworks disabled from code:\n")
            for (disabledNetwork in SupportedNetworks.getDisabledNetworks()) {
                output.append(disabledNetwork.toString()).append("\n")
            }
        }

        // print SDK removed network list
        if (SupportedNetworks.getNetworksWithRemovedSdks().isNotEmpty()) {
            output.append("\nNetworks with removed SDKs:\n")
            for (networkWithRemovedSdk in SupportedNetworks.getNetworksWithRemovedSdks()) {
                output.append(networkWithRemovedSdk.toString()).append("\n")
            }
        }

        // print not supported network list
        if (SupportedNetworks.getUnsupportedNetworks().isNotEmpty()) {
            output.append("\nNetworks not supported on this device:\n")
            for (unsupportedNetwork in SupportedNetworks.getUnsupportedNetworks()) {
                output.append(unsupportedNetwork.toString()).append("\n")
            }
        }

        // print device name
        output.append("\nDevice type: ").append(AdRequestParams.getModel())
        return output.toString()
    }

    @Suppress("unused")
    fun handleActivityPause() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
        }
        debugDialog?.dismiss()
        debugDialog = null
    }

    @Suppress("unused")
    fun handleActivityResume() {
        if (debugScreenEnabled) {
            sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Unlike showDebugDialog, this path skips the showingDebugDialog guard because a true flag is
     * exactly the case to restore.
     */
    fun onActivityResume(activity: Activity) {
        // show the dialog again if it was open when the activity was paused
        if (showingDebugDialog && !activity.isFinishing) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    fun showDebugDialog() {
        val activity = delegate.activity
        // The showingDebugDialog check keeps repeated shakes from stacking dialogs.
        if (activity != null && !activity.isFinishing && !showingDebugDialog) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    private fun showDebugDialogInternal(activity: Activity) {
        // The dialog's text is built once when it opens and is not refreshed while it stays open.
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(Version.FULL_NAME)
        }
        val layout = activity.layoutInflater.inflate(R.layout.aatkit_debug_dialog, null)
        builder.setView(layout)
        layout.findViewById<TextView>(R.id.debugDialogMessage).text = getDebugInfo()
        builder.setNeutralButton("Close") { dialog, _ ->
            val checkbox = layout.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox)
            // A ticked box turns off shake detection until enableDebugScreen is called again.
            if (checkbox.isChecked) {
                disableDebugScreen()
            }
            // cancel, unlike dismiss, fires the cancel listener that resets the shared state.
            dialog.cancel()
        }

        val debugDialog = builder.create().apply {
            setCancelable(true)
            // Canceling by the back button or an outside touch also clears both flags here.
            setOnCancelListener {
                showingDebugDialog = false
                this@DebugScreenHelper.debugDialog = null
            }
        }
        // The flag is set before show so that a shake arriving meanwhile is ignored.
        showingDebugDialog = true
        debugDialog.show()
        // Kept so handleActivityPause can dismiss the dialog.
        this.debugDialog = debugDialog
    }

    companion object {

        /**
         * Compared with Sensor.maximumRange in enableDebugScreen.
         */
        private const val MIN_ACCELEROMETER_RANGE = 19
    }
}

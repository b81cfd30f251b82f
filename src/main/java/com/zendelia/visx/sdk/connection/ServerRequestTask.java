/*
 * A Runnable that checks for an active network with a Wi-Fi, cellular, Ethernet or Bluetooth
 * transport and, if one is found, asks the SDK manager to request an ad. When there is no such
 * network, or requestAd throws, retryRequest decrements the manager's retryCount. It then either
 * reposts a new task on the manager's handler after 1000 ms or, once the count reaches zero or
 * below, reports failure code 100 to the action tracker.
 */
package com.zendelia.visx.sdk.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;

public class ServerRequestTask implements Runnable {
    public final VisxAdSDKManager manager;

    public ServerRequestTask(VisxAdSDKManager sdkManager) {
        this.manager = sdkManager;
    }

    public final void retryRequest(String lastErrorMessage) {
        // Removes any pending retry first, so at most one retry per manager is queued through this
        // method.
        this.manager.handler.removeCallbacks(this.manager.retryTask);
        this.manager.retryCount--;

        // With retryCount 3, the first two failures bring it to 2 and then 1 and each schedules a
        // retry; the third failure brings it to 0 and aborts.
        if (this.manager.retryCount <= 0) {
            String logMessage = "Maximum number of request tries exceeded, aborting. " + lastErrorMessage;
            Log.e("VISX-SDK", logMessage);

            ActionTracker tracker = manager.actionTracker;
            tracker.onAdLoadingFailed(
                "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                100,
                true
            );
        } else {
            // The new task is stored on the manager, so a later retryRequest can cancel it through
            // removeCallbacks.
            this.manager.retryTask = new ServerRequestTask(this.manager);
            this.manager.handler.postDelayed(this.manager.retryTask, 1000);
        }
    }

    @Override
    public void run() {
        // Check if network connection exists
        ConnectivityManager cm =
            (ConnectivityManager) this.manager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, or one with none of the four transports checked below, counts as
        // no connection.
        Network network = cm.getActiveNetwork();
        boolean isConnected = false;
        if (network != null) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            if (nc != null && (
                nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                ) {
                isConnected = true;
            }
        }
        if (isConnected) {
            // Perform request
            try {
                // Any exception from requestAd counts as a failed try, the same as having no
                // network.
                this.manager.requestAd();
            } catch (Exception e) {
                String logMessage = "Fatal error occurred on requesting server with message: " + e.getMessage() +
                    ". Next try in 1 seconds.";
                Log.e("VISX-SDK", logMessage);
                this.retryRequest(e.getMessage());
            }
        } else {
            Log.e("VISX-SDK", "No internet connection in ServerRequestTask.run(), next try in 1 seconds.");
            this.retryRequest("No network connection found.");
        }
    }
}

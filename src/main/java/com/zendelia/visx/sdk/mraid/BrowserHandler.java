/*
 * Turns an ad click into opening a URL. handleBrowserOpen reports the click and the close to both
 * listeners, then either opens the URL at once or first shows a confirmation dialog whose positive
 * button leads to the same openInBrowser path. openInBrowser decodes the URL and hands it to
 * Util.openUrl, reports leaving the app when that call returns true, and closes the modal activity
 * for interstitial or expanded ads. A separate handler serves the permission dialog's buttons and
 * needs the manager's context to be an Activity.
 */
package com.zendelia.visx.sdk.mraid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class BrowserHandler {

    public static void handleBrowserOpen(
            VisxAdSDKManager adSDKManager,
            EnhancedMraidProperties.AlertData alertData,
            String url,
            boolean recordTouch) {
        // Click and close are reported before any dialog is shown, so they are sent even when the
        // user then picks the negative button.
        adSDKManager.callbackListener.onAdClicked();
        adSDKManager.internalCallbackListener.onAdClicked();
        adSDKManager.internalCallbackListener.onAdClosed();

        if (alertData != null) {
            showAlertDialog(alertData, adSDKManager, url, recordTouch);
        } else {
            openInBrowser(adSDKManager, url, recordTouch);
        }
    }

    public static void showAlertDialog(
            EnhancedMraidProperties.AlertData alertData,
            VisxAdSDKManager adSDKManager,
            String url,
            boolean recordTouch) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(adSDKManager.context);
        alertDialog.setTitle(alertData.title);
        alertDialog.setMessage(alertData.message);
        alertDialog.setPositiveButton(
                alertData.positiveButtonText,
                (dialog, which) -> openInBrowser(adSDKManager, url, recordTouch));
        // The negative button only dismisses the dialog: the URL is never opened and no further
        // callbacks follow.
        alertDialog.setNegativeButton(
                alertData.negativeButtonText,
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    public static void openInBrowser(
            VisxAdSDKManager adSDKManager,
            String url,
            boolean recordTouch) {
        if (adSDKManager.isInterstitial) {
            adSDKManager.callbackListener.onInterstitialWillBeClosed();
            adSDKManager.internalCallbackListener.onInterstitialWillBeClosed();
        }

        try {
            // Percent-escapes are undone once, e.g. "a%2Fb+c" becomes "a/b c"; if the encoding
            // exception is thrown, the string stays as received.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // the URL is used as given
        }

        boolean recordEvent = Util.openUrl(url, adSDKManager, recordTouch);

        // Left-application and landing-page callbacks fire only when Util.openUrl returns true.
        if (recordEvent) {
            adSDKManager.callbackListener.onAdLeftApplication();
            adSDKManager.internalCallbackListener.onAdLeftApplication();
            adSDKManager.callbackListener.onLandingPageOpened(true);
            adSDKManager.internalCallbackListener.onLandingPageOpened(true);
        }

        // mraidState must not be null here, since equals is called on it; an expanded ad that is
        // not interstitial also has its modal activity closed.
        if (adSDKManager.isInterstitial || adSDKManager.mraidState
                .equals(MraidProperties.State.EXPANDED)) {
            adSDKManager.closeModalActivity();
        }
    }

    /**
     * Click on the dialog that asks for a permission an ad feature needs (through
     * app.listeners2.PermissionDialogListener): opens the app's settings when the user declined for
     * good, else asks for the permission again; either way the dialog closes.
     */
    public static void a(
            VisxAdSDKManager adSDKManager,
            String permission,
            boolean openSettings,
            DialogInterface dialog,
            int which) {
        // The cast throws ClassCastException unless the manager's context is an Activity.
        Activity activity = (Activity) adSDKManager.context;
        if (openSettings) {
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", activity.getPackageName(), null)));
        } else {
            // Request code 0 is the code any permission-result callback will receive for this
            // request.
            ActivityCompat.requestPermissions(activity, new String[] {permission}, 0);
        }
        dialog.dismiss();
    }
}

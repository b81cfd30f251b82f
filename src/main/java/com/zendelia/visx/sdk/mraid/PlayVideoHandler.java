/*
 * Launches an external player for an MRAID video URL. playVideo first makes sure hardware
 * acceleration is on: it checks the window flags, then the activity's manifest entry, and sets the
 * window flag on the UI thread if neither has it. It then fetches the URL's Content-Type header.
 * Only for exactly "video/mp4" does it start an ACTION_VIEW intent typed as video/mp4. Each
 * failure goes to a remote log through logPlayVideoFailure.
 */
package com.zendelia.visx.sdk.mraid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogEvent;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class PlayVideoHandler {

    public static void logPlayVideoFailure(String error, VisxAdSDKManager adSDKManager) {
        VisxLogEvent event = VisxLogEvent.AD_REQUEST_STARTED;
        VISXLog.log(LogType.REMOTE_LOGGING,
                "PlayVideoHandler",
                "MraidPlayVideoFailed : " + error,
                VisxLogLevel.INFO,
                "play",
                adSDKManager);
    }

    public static void enableHardwareAcceleration(VisxAdSDKManager adSDKManager) {
        ((Activity) adSDKManager.context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public static void playVideo(VisxAdSDKManager adSDKManager, String uri) {
        boolean isHardwareAccelerated = false;
        Activity activity = (Activity) adSDKManager.context;
        Window window = activity.getWindow();
        if (window != null) {
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {
                isHardwareAccelerated = true;
            }
        } else {
            Log.i("VISX_SDK --->", "Hardware acceleration not found in Activity");
        }

        if (!isHardwareAccelerated) {
            try {
                // If the component is not found, the catch below runs and acceleration stays
                // counted as off.
                ActivityInfo aInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
                if ((aInfo.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                    isHardwareAccelerated = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.i("VISX_SDK --->", "Hardware accelerated not found in MANIFEST");
            }
        }

        // The enable call is posted to the UI thread, so it may run after the URL check below.
        if (!isHardwareAccelerated) {
            ((Activity) adSDKManager.context).runOnUiThread(() -> enableHardwareAcceleration(adSDKManager));
        }

        if (!TextUtils.isEmpty(uri)) {
            boolean playable = true;
            String contentType;
            URLConnection urlConnection = null;
            try {
                URL url = new URL(uri);
                // Reading the header makes the network request on the calling thread, so this
                // method must not run on Android's main thread, where the request throws
                // NetworkOnMainThreadException.
                urlConnection = url.openConnection();
                contentType = urlConnection.getHeaderField("Content-Type");
            } catch (IOException e) {
                logPlayVideoFailure(Log.getStackTraceString(e), adSDKManager);
                // On any IOException, including a malformed URL, the empty type then fails the
                // check below, so two failure entries are logged.
                contentType = "";
            } finally {
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
            }
            // The match is exact and case-sensitive: "video/mp4" passes, while "video/mp4;
            // codecs=avc1", "VIDEO/MP4" or a missing header (null) are rejected.
            if (!"video/mp4".equals(contentType)) {
                playable = false;
                logPlayVideoFailure("Provided URL is not a video.", adSDKManager);
            }

            if (playable) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse(uri);
                intent.setDataAndType(data, "video/mp4");
                adSDKManager.context.startActivity(intent);
                VisxLogEvent event = VisxLogEvent.AD_REQUEST_STARTED;
                VISXLog.log(LogType.REMOTE_LOGGING,
                        "PlayVideoHandler",
                        "MraidPlayVideoStarted",
                        VisxLogLevel.DEBUG,
                        "play",
                        adSDKManager);
            }
        } else {
            logPlayVideoFailure("URI String for video is NULL or empty. Native video player not called.", adSDKManager);
        }
    }
}

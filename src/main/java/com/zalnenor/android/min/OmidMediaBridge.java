package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public class OmidMediaBridge {
    public static OmidMediaBridge instance = new OmidMediaBridge();

    /**
     * publish any events to this bridge to be sent via a JS handler to the OMID API
     *
     * @param targetView webview to send event to
     * @param eventName  name of published media event
     * @param arguments  arguments to be passed to bridge
     */
    public void publishMediaEvent(final WebView targetView, final String eventName, final JSONObject arguments) {
        if (arguments != null) {
            evaluateBridgeCall(targetView, "publishMediaEvent", eventName, arguments);
        } else {
            evaluateBridgeCall(targetView, "publishMediaEvent", eventName);
        }
    }

    /**
     * call any JS function
     *
     * @param targetView view to run JavaScript in
     * @param methodName name of method on omidBridge
     * @param parameter  parameters to pass to given method, can be String or JSONObject
     */
    @VisibleForTesting
    public void evaluateBridgeCall(final WebView targetView, final String methodName, final Object... parameter) {
        if (null == targetView) return;
        // Wraps the call in a check for window.omidBridge, so a page without the bridge ignores it
        // instead of raising a script error.
        final StringBuilder sb = new StringBuilder(128).append("javascript: if(window.omidBridge!==undefined){omidBridge.").append(methodName).append("(");
        if (parameter.length > 0) {
            for (final Object o : parameter) {
                final String string;
                // A null becomes an empty JS string and non-String objects are appended via
                // toString. Strings starting with "{" are passed as JSON unquoted, and all other
                // strings are put between quotes as is.
                if (null == o) {
                    string = "\"\"";
                    sb.append(string);
                } else if (!(o instanceof String)) {
                    sb.append(o);
                } else {
                    string = o.toString();
                    if (!string.startsWith("{")) {
                        sb.append('"').append(string).append('"');
                    } else {
                        sb.append(string);
                    }
                }
                sb.append(",");
            }
            // Drops the trailing comma. For example, ("publishMediaEvent", "start") gives
            // omidBridge.publishMediaEvent("start").
            sb.setLength(sb.length() - 1);
        }

        sb.append(")}");
        final String command = sb.toString();
        final Handler h = targetView.getHandler();
        // Calls from another looper are posted to the view's handler. Without a handler, loadUrl
        // runs directly on the calling thread.
        if (null != h && Looper.myLooper() != h.getLooper()) {
            h.post(new LoadUrlRunnable(targetView, command));
        } else {
            targetView.loadUrl(command);
        }
    }

}

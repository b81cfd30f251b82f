/*
 * Tears down an AdViewController: it destroys the WebView if there is one, calls the callback's a
 * with callbackName and a JSON object holding adViewId, then drops the callback and f references.
 * Any exception logs the id, reports SdkEvent.o with the message as "callfailreason", and passes
 * errorCallback and the message to adView.b.
 */
package webview;

import android.util.Log;
import android.webkit.WebView;

import com.ironsource.sdk.a.EventReporter;
import com.ironsource.sdk.a.SdkEvent;
import com.ironsource.sdk.c.AdViewController;

import org.json.JSONObject;

public final class AdViewDestroyTask implements Runnable {
   public final AdViewController adView;
   public final String callbackName;
   public final String errorCallback;

   public AdViewDestroyTask(AdViewController adView, String callback, String errorCallback) {
      this.adView = adView;
      this.callbackName = callback;
      this.errorCallback = errorCallback;
   }

   public final void run() {
      AdViewController adView = this.adView;

      // An exception skips the remaining steps, so on that path callback and f keep their values.
      try {
         WebView webView = adView.webView;
         if (webView != null) {
            webView.destroy();
         }

         JSONObject result = new JSONObject();
         result.put("adViewId", adView.adViewId);
         com.ironsource.sdk.b.AdViewCallback callback = adView.callback;
         if (callback != null) {
            callback.a(this.callbackName, result);
            // Fields of the callback are cleared only after it ran, and the callback itself after that.
            adView.callback.a = null;
            adView.callback.b = null;
         }

         // Runs whether or not there was a callback, so a missing callback still ends with both
         // references null.
         adView.callback = null;
         adView.f = null;
      } catch (Exception e) {
         Log.e("c", "performCleanup | could not destroy ISNAdView webView ID: " + adView.adViewId);
         EventReporter.a(SdkEvent.o, (new com.ironsource.sdk.a.EventDataBuilder()).a("callfailreason", e.getMessage()).a);
         adView.b(this.errorCallback, e.getMessage());
      }

   }
}

package webview;

import android.util.Log;
import android.webkit.WebView;

import com.ironsource.sdk.a.d_2;
import com.ironsource.sdk.a.f_2;
import com.ironsource.sdk.c.c_2;

import org.json.JSONObject;

/**
 * Destroys the WebView, reports the view id through callbackName, then drops references. A failure
 * is logged and reported through errorCallback.
 */
public final class AdViewDestroyTask implements Runnable {
   public final c_2 adView;
   public final String callbackName;
   public final String errorCallback;

   public AdViewDestroyTask(c_2 adView, String callback, String errorCallback) {
      this.adView = adView;
      this.callbackName = callback;
      this.errorCallback = errorCallback;
   }

   public final void run() {
      c_2 adView = this.adView;

      try {
         WebView webView = adView.c;
         if (webView != null) {
            webView.destroy();
         }

         JSONObject result = new JSONObject();
         result.put("adViewId", adView.a);
         com.ironsource.sdk.b.b_2 callback = adView.d;
         if (callback != null) {
            callback.a(this.callbackName, result);
            // Fields of d are cleared only after its callback ran, and d itself after that.
            adView.d.a = null;
            adView.d.b = null;
         }

         adView.d = null;
         adView.f = null;
      } catch (Exception e) {
         Log.e("c", "performCleanup | could not destroy ISNAdView webView ID: " + adView.a);
         d_2.a(f_2.o, (new com.ironsource.sdk.a.a_2()).a("callfailreason", e.getMessage()).a);
         adView.b(this.errorCallback, e.getMessage());
      }

   }
}

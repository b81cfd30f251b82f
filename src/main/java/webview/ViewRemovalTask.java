package webview;

public final class ViewRemovalTask implements Runnable {
   public final com.ironsource.sdk.c.AdViewContainer container;
   public final String methodName;
   public final String params;

   public ViewRemovalTask(com.ironsource.sdk.c.AdViewContainer container, String method, String paramsJson) {
      this.container = container;
      this.methodName = method;
      this.params = paramsJson;
   }

   public final void run() {
      com.ironsource.sdk.c.AdViewContainer container = this.container;
      // container.controller is read for the view and for the call, and it is set to null only after both.
      container.removeView(container.controller.webView);
      container.controller.a(this.methodName, this.params);
      container.controller = null;
   }
}

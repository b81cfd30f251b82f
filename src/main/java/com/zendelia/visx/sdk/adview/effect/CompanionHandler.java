package com.zendelia.visx.sdk.adview.effect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.visx.sdk.AnimationListener;
import com.visx.sdk.CacheLoadCallback;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;
import com.zendelia.visx.sdk.remote_config.model.ParametersItem;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

import app.dispatch4.ActionRunnable;
import app.ads.effects.CompanionLayoutListener;
import app.ads.effects.CompanionTask;
import listener.StickyCloseClickListener;

import java.util.List;

/**
 * Shows companion HTML in an overlay added to the activity's decor view and slides it in and out.
 * sdkManager.context must be an Activity, because it is cast to one throughout.
 */
public class CompanionHandler {
  public final VisxAdSDKManager sdkManager;
  public final String companionHtml;
  public final String widthValue;
  public final String heightValue;
  public boolean enabled;
  public int baseY;
  public float offsetY = 0;

  public RelativeLayout overlayLayout;
  public RelativeLayout containerLayout;

  public boolean initialized = false;
  public boolean displayed = true;
  public WebView companionWebView;
  public ViewTreeObserver layoutObserver;
  public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  /**
   * Handles the branded takeover and reads its placement parameters from remote config (if available)
   * @param sdkManager VisxAdSDKManager instance
   * @param companionHtml ad source
   * @param widthValue branded takeover width
   * @param heightValue branded takeover height
   */
  public CompanionHandler(VisxAdSDKManager sdkManager, String companionHtml, String widthValue, String heightValue) {
    this.sdkManager = sdkManager;
    this.companionHtml = companionHtml;
    this.widthValue = widthValue;
    this.heightValue = heightValue;
    enabled = true;
    loadPlacementParameters();
  }
  
  public final void createTakeoverView(String position) {
    @SuppressLint("SetJavaScriptEnabled")
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    //Create WebView for branded takeover html
    if (companionWebView == null) {
      // The WebView is created once and reused across calls. These layout params are replaced
      // later by MATCH_PARENT params inside the container.
      companionWebView = new WebView(sdkManager.context);
      companionWebView.setLayoutParams(layoutParams);
    }
    companionWebView.setId(51);
    companionWebView.setBackgroundColor(Color.TRANSPARENT);
    //Enables Javascript support for the branded takeover webview
    companionWebView.getSettings().setJavaScriptEnabled(true);

    //Empty parent layout to apply the desired height and width to the branded takeover
    if (containerLayout == null) {
      containerLayout = new RelativeLayout(sdkManager.context);
    }
    //Hides the views until we have a baseline to slide in and out to
    companionWebView.setVisibility(View.INVISIBLE);
    containerLayout.setVisibility(View.INVISIBLE);
    
    // heightValue and widthValue must be integer strings, or parseInt throws
    // NumberFormatException. Example: "50" with a scale factor of 2.5 gives 125 px.
    float heightAsFactor = (Integer.parseInt(heightValue) * sdkManager.getScaleFactor());
    float widthAsFactor = (Integer.parseInt(widthValue) * sdkManager.getScaleFactor());

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        Math.round(widthAsFactor),
        Math.round(heightAsFactor));
    //Matches the parent size
    LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    
    //Assigns the branded takeover size
    containerLayout.setLayoutParams(lp);
    companionWebView.setLayoutParams(lp_content);

    //Layer for manipulation
    ViewGroup decorViewGroup = (ViewGroup) ((Activity) sdkManager.context).getWindow().getDecorView();

    overlayLayout = new RelativeLayout(sdkManager.context);
    
    //Get container position to place the branded takeover at the bottom, over the visx container
    int[] locationOfViewInWindow = new int[2];
    // The overlay spans the anchor view when one is set. Otherwise it spans the decor view minus
    // the system bar size, and it is positioned at that view's window location.
    int anchorViewDetectHeight = 0;
    //Get height of anchor view if set
    if (sdkManager.anchorView != null) {
      anchorViewDetectHeight = sdkManager.anchorView.getHeight();
      sdkManager.anchorView.getLocationInWindow(locationOfViewInWindow);
    }else {
      anchorViewDetectHeight = decorViewGroup.getHeight();
      decorViewGroup.getLocationInWindow(locationOfViewInWindow);
    }
    //Empty layout with the desired size and position
    if (sdkManager.anchorView instanceof RecyclerView) {
      overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          anchorViewDetectHeight));
    } else {
      // Without a RecyclerView anchor, the bar size is subtracted here. Example with no
      // anchor: decor 2000 px and bars 100 px give an overlay of 1900.
      overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          anchorViewDetectHeight - DisplayUtil.getSystemBarSize(sdkManager.context).getHeight()));
    }
    // The overlay is attached before its layout listener is registered. Its contents stay
    // INVISIBLE until CompanionLayoutListener has a baseline for the slide.
    decorViewGroup.addView(overlayLayout);

    //Set empty layout y position to the container y position
    overlayLayout.setY(locationOfViewInWindow[1]);

    //Wait for the view to load
    layoutObserver = overlayLayout.getViewTreeObserver();
    layoutListener = new CompanionLayoutListener(this,position);
    layoutObserver.addOnGlobalLayoutListener(layoutListener);

    //Load html
    loadCompanionHtml();

    // The close button is added last, so it draws above the WebView in the RelativeLayout.
    containerLayout.addView(companionWebView);
    overlayLayout.addView(containerLayout);
    containerLayout.addView(createCloseButton());
  }

  /**
   * Creates the branded takeover on the first call, otherwise updates the existing one
   */
  @SuppressLint("SetJavaScriptEnabled")
  public void showBrandedTakeover(final String position, final String closeLocation) {
    // View work always goes through runOnUiThread. The first call builds the views, and later
    // calls update the existing container. If the container is missing after initialization, the
    // call is only logged.
    if (!initialized) {
        ((Activity) sdkManager.context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            createTakeoverView(position);
          }
        });
    } else if (containerLayout != null) {
      ((Activity) sdkManager.context).runOnUiThread(new CompanionTask(this, closeLocation, 1));
    } else {
        VISXLog.log(
                LogType.REMOTE_LOGGING,
                "CompanionHandler",
                "BrandedTakeoverFailed : Branded takeover not initialized",
                VisxLogLevel.NOTICE,
                "showBrandedTakeoverSticky",
                sdkManager);
    }
  }

  public final void loadCompanionHtml(){
    // NO_PADDING Base64 matches the "base64" encoding passed to loadData.
    final String htmlEncoded = Base64.encodeToString(companionHtml.getBytes(), Base64.NO_PADDING);
    companionWebView.post(
            new Runnable() {
              @Override
              public void run() {
                companionWebView.loadData(htmlEncoded, "text/html", "base64");
              }
            }
    );
  }

  public void loadPlacementParameters() {
    RemoteConfigHandler remoteConfigHandler = RemoteConfigHandler.instance;
    if (remoteConfigHandler !=null) {
      // getParameters must return a non-null list, because isEmpty is called on it directly.
      List<ParametersItem> parametersItemList = remoteConfigHandler.getParameters(sdkManager.adUnitId, "placement");
      if (!parametersItemList.isEmpty()) {
        for (ParametersItem parametersItem : parametersItemList) {
          // Placement parameters are currently not applied
        }
      }
    }
  }

  public final void animateTakeoverIn(String position) {
    //Once inflated remove the OnGlobalLayoutListener to avoid redundancy
    if (layoutObserver!=null && layoutListener != null ) {
      if (layoutObserver.isAlive()) {
        layoutObserver.removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        layoutObserver = null;
      }
    }
    //Set vertical position as baseline for the animation
    containerLayout.setY(baseY - ((Integer.parseInt(heightValue) * sdkManager.getScaleFactor())));
    //Set horizontal fixed position
    containerLayout.setX(0);

    // "left-to-right" starts one width off the left edge and "right-to-left" one width off the
    // right edge. Any other value slides up from one height below. Each animation lasts 500 ms.
    if (position.equals("left-to-right")) {
      //Remove the object's horizontal size from the starting position
      containerLayout.setX(-containerLayout.getWidth());
      //Slide it into position
      containerLayout.animate()
          .translationX(0)
          .setListener(new AnimationListener(this))
          .setDuration(500);
    } else if (position.equals("right-to-left")) {
      //Add the object's horizontal size to the starting position
      containerLayout.setX(containerLayout.getWidth());
      //Slide it into position
      containerLayout.animate()
          .translationX(0)
          .setListener(new AnimationListener(this))
          .setDuration(500);
    } else {
      //Start below the baseline
      containerLayout.setY(baseY - ((Integer.parseInt(heightValue) * sdkManager.getScaleFactor())) + containerLayout.getHeight());
      //Slide it into position
      containerLayout.animate()
          .translationY(offsetY)
          .setListener(new CacheLoadCallback(this))
          .setDuration(500);
    }
    VISXLog.log(LogType.REMOTE_LOGGING, "CompanionHandler", "BrandedTakeoverSuccess", VisxLogLevel.DEBUG, "showBrandedTakeoverSticky", sdkManager);
    // The event fires once the animation is scheduled, not when it ends.
    sdkManager.visxAdView.fireEvent("visxStickyIsDisplayed");
  }

  public final Button createCloseButton() {
    Button btn_close = CloseEventRegion.createCloseButton(sdkManager, companionWebView);
    //Set listener for custom OnClickListener object
    btn_close.setOnClickListener(new StickyCloseClickListener(this, 12));
    return btn_close;
  }

  public final void animateView(View view, String position) {
    //Animate with Y axis position
    if (position.equals("rising-up")) {
      view.animate()
          .translationY(offsetY + view.getHeight())
          .setDuration(500);
      //Animate with X axis position
    } else if (position.equals("left-to-right") || position.equals("right-to-left")) {
      //Align the r/h edges of the objects to the left edge of the parent
      //Align the l/h edge of the object to the right edge of the parent
      float endingPosition = position.equals("left-to-right") ? view.getWidth() : -view.getWidth();
      view.animate()
          .translationX(endingPosition)
          .setDuration(500);
    }
  }

  public void dismissTakeover() {
    // Dismisses only when all three views exist, which means createTakeoverView has run.
    if (containerLayout != null && companionWebView != null && overlayLayout != null) {
      ((Activity) sdkManager.context).runOnUiThread(new ActionRunnable(this, 12));
    }
  }

  public static boolean isTakeoverAllowed(VisxAdSDKManager sdkManager){
    //If the current state of the creative is resized, expanded, hidden or is interstitial do not show the branded takeover
    return !sdkManager.mraidState.equals(MraidProperties.State.RESIZED) && !sdkManager.mraidState.equals(MraidProperties.State.EXPANDED) && !sdkManager.mraidState.equals(MraidProperties.State.HIDDEN) && !sdkManager.interstitialAlreadyCalled;
  }
}

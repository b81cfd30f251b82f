/*
 * Stacks an ad container vertically between two optional WebViews: an advertising label on top and
 * branding markup below. displayAdvertisingLabel and displayBrandingMarkup create or reuse their
 * WebView and pin it to the top or bottom slot. They then either load the text as base64 HTML or
 * remove the view and report a new ad size to the manager. addContainer reads the label's id 10001
 * to decide where the container goes, so it can be added before or after the labels. The two
 * height fields link the methods: each hide path reports the viewport height plus the other
 * markup's height.
 */
package com.zendelia.visx.sdk.adview.container;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.visx.sdk.MediaMetadataProvider;
import com.visx.sdk.ReturnListenerAdapter;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

public class VisxContainerWrapperView extends LinearLayout {
	
	public static final String TAG = "VisxContainerWrapperView";
	public final VisxAdSDKManager sdkManager;
	
	/**
	 * Heights added to the viewport height when a size change is reported; each hide path resets
	 * its own to 0.
	 */
	public int advertisingLabelHeight = 0;
	public int brandMarkupHeight = 0;
	
	public WebView advertisingLabelWebView;
	public WebView brandMarkupWebView;

	public VisxContainerWrapperView(Context context, VisxAdSDKManager sdkManager) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.sdkManager = sdkManager;
	}
	
	/**
	 * Returns the advertising label WebView, creating it if needed, placed as the first child.
	 */
	private WebView getAdvertisingLabelWebView() {
        if (advertisingLabelWebView == null) {
			advertisingLabelWebView = getWebView();
        }
        // Removing before adding moves an existing WebView back to index 0, so the label stays
        // first even if other children were inserted since.
        removeView(advertisingLabelWebView);
        addView(advertisingLabelWebView, 0);
		return advertisingLabelWebView;
    }

	private WebView getBrandMarkupWebView() {
		if (brandMarkupWebView == null) {
			brandMarkupWebView = getWebView();
		}
		removeView(brandMarkupWebView);
		// Appending at getChildCount after the removal keeps the branding markup as the last
		// child.
		addView(brandMarkupWebView, getChildCount());
		return brandMarkupWebView;
	}

	private WebView getWebView() {
		WebView webView = new WebView(getContext());
		webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return webView;
	}

	/**
	 * Displays the advertising label in the parent container
	 * @param advertisingLabel The advertising label
	 */

	@SuppressWarnings("deprecation")
    public void displayAdvertisingLabel(String advertisingLabel) {
		WebView advertisingLabelWebView = getAdvertisingLabelWebView();

		// The text "undefined" counts as absent, the same as null or empty.
		if (!TextUtils.isEmpty(advertisingLabel) && !advertisingLabel.equals("undefined")) {
			advertisingLabelWebView.setVisibility(View.VISIBLE);
			// Id 10001 is how addContainer recognises the label when it is the only child.
			advertisingLabelWebView.setId(10001);
			// The HTML is base64 encoded to match the "base64" encoding passed to loadData, so the
			// markup needs no percent-escaping.
			final String htmlEncoded = Base64.encodeToString(advertisingLabel.getBytes(), Base64.NO_PADDING);
			// Posting runs loadData later from the view's message queue rather than inside this
			// call.
			advertisingLabelWebView.post(
					new Runnable() {
						@Override
						public void run() {
							loadHtmlBase64(advertisingLabelWebView, htmlEncoded);
						}
					}
			);
			setBackgroundTransparent(advertisingLabelWebView);
			VISXLog.log(LogType.REMOTE_LOGGING, TAG, "VisxMessageAboveSuccess", VisxLogLevel.INFO, "displayAdvertisingLabel", sdkManager);
			ViewTreeObserver advertisingLabelObserver = advertisingLabelWebView.getViewTreeObserver();
			// A layout listener can only be added while the observer is alive; otherwise the label
			// is shown without one.
			if (advertisingLabelObserver.isAlive()) {
				advertisingLabelObserver.addOnGlobalLayoutListener(new ReturnListenerAdapter(this,advertisingLabelWebView));
			}
		} else {
			if (TextUtils.isEmpty(advertisingLabel) || advertisingLabel.equals("undefined")) {
				if (advertisingLabelWebView != null) {
					removeView(advertisingLabelWebView);
					logAdvertisingLabelFailed("WebView for AdLabel removed. Reason: AdLabel string null, empty or undefined");
				} else {
					logAdvertisingLabelFailed("WebView for AdLabel null");
				}
			} else {
				advertisingLabelWebView.setVisibility(GONE);
				this.advertisingLabelWebView = null;
				logAdvertisingLabelFailed("WebView for AdLabel not created. Reason: AdLabel string null, empty or undefined");
			}
			advertisingLabelHeight = 0;
			// Example: a 320 by 250 viewport with 30 px of branding markup reports 320 by 280.
			sdkManager.adViewCallbackImpl.onAdSizeChanged(sdkManager.viewportProperties.getViewportWidth(), sdkManager.viewportProperties.getViewportHeight() + brandMarkupHeight);
		}
	}

	/**
	 * Displays the branding markup text under the creative in the parent container.
	 *
	 * @param brandingMarkupText The branding markup.
	 */
	@SuppressWarnings("deprecation")
	public void displayBrandingMarkup(String brandingMarkupText) {
		WebView brandingMarkupWebView = getBrandMarkupWebView();
		if (!TextUtils.isEmpty(brandingMarkupText) && !brandingMarkupText.equals("undefined")) {
			brandingMarkupWebView.setVisibility(View.VISIBLE);
			brandingMarkupWebView.setId(10002);
			// Encoded and loaded the same way as the label, with id 10002 for the markup view.
			final String htmlEncoded = Base64.encodeToString(brandingMarkupText.getBytes(), Base64.NO_PADDING);
			brandingMarkupWebView.post(
					new Runnable() {
						@Override
						public void run() {
							loadHtmlBase64Copy(brandingMarkupWebView, htmlEncoded);
						}
					}
			);
			setBackgroundTransparent(brandingMarkupWebView);
			VISXLog.log(LogType.REMOTE_LOGGING, TAG, "VisxMessageBelowSuccess", VisxLogLevel.DEBUG, "displayBrandingMarkup", sdkManager);
			ViewTreeObserver brandingMarkupListener = brandingMarkupWebView.getViewTreeObserver();
			if (brandingMarkupListener.isAlive()) {
				brandingMarkupListener.addOnGlobalLayoutListener(new MediaMetadataProvider(this,brandingMarkupWebView));
			}
		} else {
			if (TextUtils.isEmpty(brandingMarkupText) || brandingMarkupText.equals("undefined")) {
				if (brandingMarkupWebView !=null ) {
					removeView(brandingMarkupWebView);
					logBrandMarkupFailed("WebView for Branding markup removed. Reason: BrandingMarkup string null, empty or undefined");
				} else {
					logBrandMarkupFailed("WebView for Branding markup null");
				}
			} else {
				brandingMarkupWebView.setVisibility(GONE);
				brandMarkupWebView = null;
				logBrandMarkupFailed("WebView for Branding markup not created. Reason: BrandingMarkup string null, empty or undefined");
			}
			brandMarkupHeight = 0;
			// Mirrors the label case but adds the label height: with a label of 20 and a viewport
			// height of 250, the reported height is 270.
			sdkManager.adViewCallbackImpl.onAdSizeChanged(sdkManager.viewportProperties.getViewportWidth(), sdkManager.viewportProperties.getViewportHeight() + advertisingLabelHeight);
		}
	}

	/**
	 * Loads HTML content from an input string using the data base64 URL scheme.
	 */
	public static void loadHtmlBase64(WebView webView, String html) {
		webView.loadData(html, "text/html", "base64");
	}

	public static void loadHtmlBase64Copy(WebView webView, String html) {
		webView.loadData(html, "text/html", "base64");
	}

	/**
	 * With no children the container is simply added. With two (label and branding) it goes
	 * between them at index 1. With one it goes after the label or before the branding markup.
	 * With three or more children nothing is added.
	 */
	public void addContainer(VisxAdViewContainer container) {
		if (this.getChildCount() > 0) {
			if (this.getChildCount() == 2) {
				addView(container, 1);
			} else if (this.getChildCount() == 1) {
				if (this.getChildAt(0).getId() == 10001) {
					addView(container);
				} else {
					addView(container, 0);
				}
			}
		} else {
			addView(container);
		}
	}

	private void setBackgroundTransparent(WebView webView) {
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	public final void logBrandMarkupFailed(String error) {
		// Failures are logged at NOTICE under the displayBrandingMarkup category.
		VISXLog.log(LogType.REMOTE_LOGGING, TAG, "VisxMessageBelowFailed : " + error, VisxLogLevel.NOTICE, "displayBrandingMarkup", sdkManager);
	}

	public final void logAdvertisingLabelFailed(String error) {
		VISXLog.log(LogType.REMOTE_LOGGING, TAG, "VisxMessageAboveFailed : " + error, VisxLogLevel.NOTICE, "displayAdvertisingLabel", sdkManager);
	}
}

/*
 * Shows an in-app message inside a full-screen web view, loading the body as an image, as inline
 * HTML or as a URL according to the message type. setupWebView builds the view once and adds it to
 * the layout container. For URL messages, its WebViewClient keeps the back and forward menu items
 * in step with the page history and sends every link through handleUrlNavigation, which lets an
 * app-supplied override stop navigation or open the link as a deep link. On a configuration change
 * the same view is detached, the layout is rebuilt and the view is attached again, so the loaded
 * page survives. Menu items other than home, back and forward act as the message's buttons and
 * close the activity.
 */
package com.melvarel.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class SMViewActivity extends MainActivity {

    /**
     * Parent of the web view; it is looked up again after every setContentView, so it always
     * refers to the current layout's container.
     */
    public RelativeLayout container;
    /**
     * Created once and kept across configuration changes, so the page and its history outlive
     * layout rebuilds.
     */
    public SMWebView web;

    /**
     * Returns true when the link was consumed and the activity finished, and false to let the web
     * view load it; with no override set, every link loads normally. An exception thrown by the
     * override is logged and treated as ResumeNavigation.
     */
    public static boolean handleUrlNavigation(Activity activity, String strUri) {
        if (SMManager.webViewNavigationOverride != null) {
            SMWebViewNavigationOption answer;
            try {
                answer = SMManager.webViewNavigationOverride.shouldHandleURL(activity, strUri);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occured while handling the URL", e);
                answer = SMWebViewNavigationOption.ResumeNavigation;
            }

            switch (answer) {
                // The deeplink case opens the URL through an ACTION_VIEW intent and then falls
                // through into StopNavigation, so the activity also finishes and true is returned.
                case StopNavigationAndExecuteDeeplink:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(strUri);
                    intent.setData(uri);
                    activity.startActivity(intent);

                case StopNavigation:
                    activity.finish();
                    return true;
                case ResumeNavigation:
                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Creates the web view only on the first call; later calls, such as from
     * onConfigurationChanged, reuse the existing instance and just attach it to the freshly
     * inflated container.
     */
    @Override
    public final void setupWebView() {
        super.setupWebView();

        container = findViewById(R.id.sm_view_container);
        if (web == null) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            web = new SMWebView(this);
            web.setLayoutParams(layoutParams);
            if (inAppMessage != null) {
                if (inAppMessage.messageType == SMMessageType.Image) {
                    web.loadImage(inAppMessage.body);
                } else if (inAppMessage.messageType == SMMessageType.Html) {
                    // HTML bodies are passed base64-encoded with the "base64" encoding flag, so
                    // characters such as '#' or '%' in the markup are not read as URL syntax by
                    // loadData.
                    web.loadData(Base64.encodeToString(inAppMessage.body.getBytes(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
                } else {//URL
                    // Remote pages get JavaScript and DOM storage so they can run scripts; neither
                    // is turned on for image or HTML bodies.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setDomStorageEnabled(true);
                    web.setWebChromeClient(new WebChromeClient());
                    // Below API 24 only the string-URL form of shouldOverrideUrlLoading is called,
                    // so each API range gets a client that overrides the matching form; both route
                    // through handleUrlNavigation.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        web.setWebViewClient(new WebViewClient() {
                            // Every resource load refreshes the back and forward items, so they
                            // reflect the history as soon as a page starts loading.
                            @Override
                            public void onLoadResource(WebView view, String url) {
                                if (web != null) {
                                    updateMenuItem(R.id.sm_action_navigation_back, web.canGoBack());
                                    updateMenuItem(R.id.sm_action_navigation_forward, web.canGoForward());
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (SMViewActivity.handleUrlNavigation(SMViewActivity.this, url)) {
                                    return true;
                                } else {
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            }
                        });
                    } else {
                        web.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onLoadResource(WebView view, String url) {
                                if (web != null) {
                                    updateMenuItem(R.id.sm_action_navigation_back, web.canGoBack());
                                    updateMenuItem(R.id.sm_action_navigation_forward, web.canGoForward());
                                }
                            }

                            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                String urlString = request.getUrl().toString();
                                if (handleUrlNavigation(SMViewActivity.this, urlString)) {
                                    return true;
                                } else {
                                    return super.shouldOverrideUrlLoading(view, request);
                                }
                            }
                        });
                    }
                    web.loadUrl(inAppMessage.body);
                }
            }
        }
        // A view can have only one parent, so a reused web must already have been removed from its
        // previous container before this call.
        container.addView(web);
    }

    /**
     * Does nothing until the options menu exists; otherwise it enables or disables the item and
     * tints its icon by multiplying it with enabledColor or disabledColor.
     */
    public final void updateMenuItem(int itemId, boolean enabled) {
        int color = enabled ? enabledColor : disabledColor;

        if (menu != null) {
            MenuItem item = menu.findItem(itemId);
            item.setEnabled(enabled);

            // From API 29 the icon is tinted through a ColorFilter object, because the (int, Mode)
            // overload is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                item.getIcon().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else {
                item.getIcon().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Handles the change itself instead of letting the activity be recreated. The web view is
     * detached from the old container, the new configuration and layout are applied, and
     * setupWebView reattaches the same view, keeping its page and history.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (web != null) {
            container.removeView(web);
        }

        applyConfiguration(newConfig);
        setContentView(R.layout.activity_view);
        setupWebView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.sm_action_navigation_back) {
            if (web != null) {
                web.goBack();
            }
        } else if (itemId == R.id.sm_action_navigation_forward) {
            if (web != null) {
                web.goForward();
            }
        } else {
            if (inAppMessage != null) {
                // The menu item id is used directly as the index into the message's buttons array;
                // the button action runs and the activity then closes.
                SMNotificationButton btn = inAppMessage.buttons[itemId];
                ButtonFactory syncFactory = new ButtonFactory();
                syncFactory.onButtonClick(this, btn, inAppMessage);
            }
            finish();
        }
        // Home returns early; every other branch, including back and forward, ends by passing the
        // item to handleOptionsItem.
        return handleOptionsItem(item);
    }

    /**
     * Web view history is restored from the same bundle that holds the activity state; nothing
     * happens when the view has not been created yet.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (web != null) {
            web.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (web != null) {
            web.saveState(outState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delegate to the parent with this activity's menu resource
        boolean result = superOnCreateOptionsMenu(menu);
        // The back/forward group is made visible only for URL messages, the only type whose
        // content can navigate.
        if (inAppMessage != null && inAppMessage.messageType == SMMessageType.Url) {
            menu.setGroupVisible(R.id.sm_action_url_navigation_group, true);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_view, savedInstanceState);
    }

    /**
     * Inflates this activity's menu resource through the parent's two-argument
     * onCreateOptionsMenu.
     */
    public boolean superOnCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu, R.menu.menu_view);
    }
}

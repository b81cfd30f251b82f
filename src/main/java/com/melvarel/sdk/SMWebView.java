/*
 * WebView subclass for message content. The two constructors that take attributes apply init,
 * which enables pinch zoom without the on-screen controls, turns off file access, and gives the
 * view a transparent background with overlay scrollbars. loadImage wraps an image address in a
 * small HTML page that centers the image and scales it to fit the view.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

class SMWebView extends WebView {

    /**
     * Unlike the attribute constructors, this one does not call init, so the view keeps its
     * default settings.
     */
    public SMWebView(Context context) {
        super(context);
    }

    public SMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);

        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setScrollbarFadingEnabled(true);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadImage(String url) {
        // The image is capped at 100% width and height and centered by placing it at 50% top and
        // left, then translating it back by half its own size. The url is inserted verbatim into
        // the src attribute.
        String newData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta http-equiv='Content-Type' content='text/html' charset='UTF-8' />\n" +
                "<style>\n" +
                "*{padding:0px;margin:0px}\n" +
                " html,body{width:100%;height:100%}\n" +
                " div{width: 100%;height: 100%; position:relative;}\n" +
                " img{max-width: 100%; max-height: 100%; position:absolute; display:inline-block; top:50%; left:50%; transform:translate(-50%,-50%)}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div>\n" +
                "<img src='" +
                url +
                "'/>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>";        //build a simple html
        loadData(newData, "text/html; charset=UTF-8", "UTF-8");
    }
}

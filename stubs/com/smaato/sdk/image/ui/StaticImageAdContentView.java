// Stand-in for com.smaato.sdk.image.ui.StaticImageAdContentView of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.image.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The view of a static image ad, with the progress indicator it shows while a click-through opens.
 * {@code b} is the SDK's obfuscated click handler of the image, which app.vertical.radio.ClickDispatcher
 * calls.
 */
public class StaticImageAdContentView extends FrameLayout {
    private final ProgressBar progressIndicator;

    public StaticImageAdContentView(Context context) {
        super(context);
        progressIndicator = new ProgressBar(context);
        progressIndicator.setVisibility(GONE);
        addView(progressIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }

    public void showProgressIndicator(boolean show) {
        progressIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    /** A click on the image goes to the ad's click listener. */
    public static void b(StaticImageAdContentView view, View.OnClickListener listener, View clicked) {
        if (listener != null) {
            listener.onClick(clicked);
        }
    }
}

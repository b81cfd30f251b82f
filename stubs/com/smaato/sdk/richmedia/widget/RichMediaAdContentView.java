// Stand-in for com.smaato.sdk.richmedia.widget.RichMediaAdContentView of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.richmedia.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a rich-media (MRAID) ad. */
public class RichMediaAdContentView extends FrameLayout {
    public interface Callback {
        void onAdViolation(String violationType, String message);
    }

    public RichMediaAdContentView(Context context) {
        super(context);
    }
}

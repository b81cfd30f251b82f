// Stand-in for the Waze audio SDK's navigation bar view (com.sollevel.sdk.WazeNavigationBar), which no
// registry serves: a plain container with its two listeners. No Waze app can connect here, so the bar
// never shows instructions nor opens its bottom sheet.
package com.sollevel.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WazeNavigationBar extends FrameLayout {
    /** Told when the user starts the SDK from the bar or closes the bar; true when it handled the close. */
    public interface WazeNavigationBarListener {
        void onStartSdk();

        boolean onCloseNavigationBar();
    }

    /** Told when the bar's bottom sheet opens or closes. */
    public interface Listener {
        void onBottomSheetShown(boolean isShown);
    }

    public WazeNavigationBarListener listener;
    public Listener sheetListener;

    public WazeNavigationBar(Context context) {
        super(context);
    }

    public WazeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(WazeNavigationBarListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.sheetListener = listener;
    }
}

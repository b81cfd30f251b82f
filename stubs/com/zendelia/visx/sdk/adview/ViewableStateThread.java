// Stand-in for com.zendelia.visx.sdk.adview.ViewableStateThread of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.adview;

import android.graphics.Rect;
import android.view.View;

import com.zendelia.visx.sdk.VisxAdSDKManager;

import java.lang.ref.WeakReference;

/**
 * Measures how much of an ad view is on screen, every 200 ms until stopped or interrupted, and tells
 * the view when it turns viewable (half of it or more on screen) or not.
 */
public class ViewableStateThread extends Thread {
    public static final long INTERVAL_MS = 200;
    public static final double VIEWABLE_RATIO = 0.5;

    public final View view;
    public final WeakReference<VisxAdSDKManager> managerRef;
    public final ViewabilityManager viewabilityManager = new ViewabilityManager();
    public volatile boolean stopped;
    private Boolean lastViewable;

    public ViewableStateThread(View view, boolean stopped, WeakReference<VisxAdSDKManager> managerRef) {
        this.view = view;
        this.stopped = stopped;
        this.managerRef = managerRef;
    }

    @Override
    public void run() {
        while (!stopped) {
            Rect visible = new Rect();
            double area = (double) view.getWidth() * view.getHeight();
            boolean shown = view.isShown() && view.getGlobalVisibleRect(visible);
            viewabilityManager.exposedRatio = shown && area > 0 ? visible.width() * (double) visible.height() / area : 0d;
            boolean viewable = viewabilityManager.exposedRatio >= VIEWABLE_RATIO;
            if (lastViewable == null || lastViewable != viewable) {
                lastViewable = viewable;
                if (view instanceof ViewableChangeListener) {
                    ((ViewableChangeListener) view).onViewableChange(viewable);
                }
            }
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The last measured share of the view on screen, 0 to 1. */
    public static final class ViewabilityManager {
        public volatile double exposedRatio;
    }

    public interface ViewableChangeListener {
        void onViewableChange(boolean isViewable);
    }
}

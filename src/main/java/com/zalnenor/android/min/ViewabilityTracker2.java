/*
 * Measures how much of a view is on screen and reports it to a callback as a percentage.
 * startTracking registers one listener for scroll and global layout changes and samples at once,
 * and each sample calls the callback only when the visible area differs from the last one.
 * stopTracking unregisters and samples again, which gives area 0 and so a final report of 0 if
 * anything was visible before.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.zalnenor.android.core.SdkCore;

/**
 * A light-weight view tracker that samples the view to see if it is visible or not.
 */
public class ViewabilityTracker2 {
    @NonNull
    public final View view;

    @NonNull
    public final ValueConsumer<Float> callback;

    public Boolean wasVisible = null;

    /**
     * Null before the first sample, so the first sample always reaches the callback, even with
     * zero area.
     */
    public Long lastArea = null;

    public boolean tracking = false;

    public float visiblePercent = 0.0f;

    public final ViewportListener listener;

    public final Rect drawingRect;

    public final Rect visibleRect;

    public class ViewportListener
            implements ViewTreeObserver.OnScrollChangedListener,
            ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onScrollChanged() {
            updateVisibility();
        }

        @Override
        public void onGlobalLayout() {
            updateVisibility();
        }

    }

    public ViewabilityTracker2(@NonNull View view, @NonNull ValueConsumer<Float> callback) {
        this.view = view;
        this.callback = callback;

        listener = new ViewportListener();
        drawingRect = new Rect();
        visibleRect = new Rect();
    }

    public void startTracking() {
        tracking = true;
        view.getViewTreeObserver().addOnScrollChangedListener(listener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        updateVisibility();
    }

    public void stopTracking() {
        tracking = false;
        view.getViewTreeObserver().removeOnScrollChangedListener(listener);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        updateVisibility();
    }

    public void updateVisibility() {
        Long area = 0L;

        if (tracking && view.isShown()) {
            SdkCore.ActivityInfo activityInfo = SdkCore.getInstance().getActivityInfo();

            // A view whose Activity context is not the current one reports area 0.
            if (
                    view.getContext() instanceof Activity
                            && activityInfo != null
                            && view.getContext().hashCode() != activityInfo.contextHash
            ) {
                // View belongs to an old context
            } else {
                view.getDrawingRect(drawingRect);

                // Width times height is computed in long; an empty drawing rect leaves area at 0.
                if (Math.abs(drawingRect.width() * (long) drawingRect.height()) == 0) {
                    // View has no drawing size
                } else {
                    // getGlobalVisibleRect returns false when no part of the view is visible,
                    // leaving area at 0.
                    if (view.getGlobalVisibleRect(visibleRect)) {
                        area = Math.abs(visibleRect.width() * (long) visibleRect.height());
                    }
                }
            }
        }

        Boolean vis = area > 0L;

        if (!vis.equals(wasVisible)) {
            wasVisible = vis;
        }

        if (!area.equals(lastArea)) {
            lastArea = area;
            // The percentage uses the measured size, not the drawing rect: 50000 visible pixels of
            // a 500 by 200 view give 50.0.
            float viewArea = view.getMeasuredWidth() * view.getMeasuredHeight();

            // An unmeasured view reports 0 rather than dividing by zero.
            if (viewArea <= 0) {
                visiblePercent = 0.0f;
            } else {
                visiblePercent = 100 * (lastArea / viewArea);
            }

            callback.accept(visiblePercent);
        }
    }
}

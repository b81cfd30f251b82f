package com.zalnenor.android.min;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Objects;

// class to calculate the required AdView size using the given constraints

/**
 * Used to calculate and apply the correct view size, based on the params in the constructor.
 * Uses the {@link ViewSizing} object to apply and scale the size of the view properly.
 *
 * @param <T> extension of the NativeAd2 class
 */
public class AdViewScaler<T extends NativeAd2> {

    /**
     * Last measured width and height in pixels, at index 0 and 1. The same array is reused by
     * every measure call.
     */
    public final int[] output;
    public final T view;
    public ViewSizing sizing;

    /**
     * Creates the scaler with a default sizing of 1920x1080 limited by the screen size.
     *
     * @param view the NativeAd2 view
     */
    public AdViewScaler(T view) {
        this.view = view;
        this.output = new int[]{0, 0};

        final Resources systemResources = Resources.getSystem();
        final DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // Until applySize runs, the sizing is a scalable 1920x1080 that keeps its aspect ratio,
        // capped by the screen size.
        this.sizing = new ViewSizing(1920, 1080, true, true, screenWidth, screenHeight);

    }

    /**
     * Updates the sizing from the given ad info and requests a new layout of the view.
     *
     * @param info contains the info needed for making the right sizing.
     */
    public void applySize(@NonNull AdInfo info) {
        Objects.toString(info);
        final int adWidth = SizeUtils.toPixels(info.getWidth());
        final int adHeight = SizeUtils.toPixels(info.getHeight());
        final Resources systemResources = Resources.getSystem();
        final DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // The screen size is read again here so the limits follow the current display metrics.
        this.sizing = new ViewSizing(adWidth, adHeight, info.isScalable(), info.isKeepAspectRatio(), screenWidth, screenHeight);
        // Invalidates and requests a layout so measure runs again with the new sizing.
        view.invalidate();
        view.requestLayout();
    }

    /**
     * Calculates the size of the renderer container for the given measure specs and applies it.
     *
     * @param widthMeasureSpec  the width measure spec of the view.
     * @param heightMeasureSpec the height measure spec of the view.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewSizing sizing = this.sizing;
        if (output.length < 2) {
            throw new IllegalArgumentException("the output array must have minimum length of two");
        }

        // limit the available size by the measure specs unless they are unspecified
        int maxWidth = sizing.screenWidth;
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            maxWidth = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), maxWidth);
        }
        int maxHeight = sizing.screenHeight;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            maxHeight = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), maxHeight);
        }

        // Number of axes the parent fixes exactly, from 0 to 2.
        final int exactDimensions = (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY ? 1 : 0)
                + (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY ? 1 : 0);
        // Number of axes on which the natural ad size fits the available space, from 0 to 2.
        final int fittingDimensions = (sizing.width <= maxWidth ? 1 : 0) + (sizing.height <= maxHeight ? 1 : 0);

        // Both axes are exact and free scaling is allowed, so the view fills the space and ignores
        // the aspect ratio.
        if (exactDimensions == 2 && sizing.scalable && !sizing.keepAspectRatio) {
            // stretch to the exact size
            output[0] = maxWidth;
            output[1] = maxHeight;
        } else if (fittingDimensions == 2 && (!sizing.scalable || exactDimensions == 0)) {
            // use the natural size
            output[0] = sizing.width;
            output[1] = sizing.height;
        } else {
            // scale to fit while keeping the aspect ratio
            final float widthScale = maxWidth / (float) sizing.width;
            final float heightScale = maxHeight / (float) sizing.height;
            // The smaller scale marks the limiting axis. Math.min keeps rounding from exceeding
            // the maximum.
            if (widthScale < heightScale) {
                output[0] = maxWidth;
                output[1] = Math.min(maxHeight, Math.round(sizing.height * widthScale));
            } else {
                output[0] = Math.min(maxWidth, Math.round(sizing.width * heightScale));
                output[1] = maxHeight;
            }
        }

        // The size goes to the renderer container's layout params, not to this view's measured
        // size. setLayoutParams schedules a new layout.
        final ViewGroup.LayoutParams layoutParams = view.getRendererContainer().getLayoutParams();
        layoutParams.width = output[0];
        layoutParams.height = output[1];
        view.getRendererContainer().setLayoutParams(layoutParams);
    }

}

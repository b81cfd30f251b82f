/*
 * A view tied to one placement id, taken either from layout XML attributes or from a constructor
 * argument. The attribute constructors first call the base view and then readAttributes, which
 * reads the id, an optional shutter drawable and the loading-indicator flag. Every constructor
 * rejects an id that FeedAd.validatePlacementId refuses by throwing IllegalArgumentException.
 */
package com.zalnenor.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.AbstractFeedAdView;

/**
 * View that shows FeedAd ads for a placement id.
 * <p>
 * The placement id can be set in the layout XML or passed to the constructor.
 */
public final class FeedAdView extends AbstractFeedAdView {
    private String placementId;

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The id is checked before it is stored. For example, "my_ad-1" passes, while "My" (uppercase)
     * and "a--b" (two separators in a row) are rejected.
     */
    public FeedAdView(Context context, @NonNull String placementId) {
        super(context);
        if (!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
        this.placementId = placementId;
    }

    /**
     * The TypedArray is recycled in finally, so it is released even if a read throws. Validation
     * runs after recycling, so a layout without the id attribute leaves the id null and fails
     * here.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeedAdView, defStyleAttr, defStyleRes);
        try {
            placementId = array.getString(R.styleable.FeedAdView_feedadPlacementId);

            Drawable shutter = array.getDrawable(R.styleable.FeedAdView_feedadShutterDrawable);
            // The shutter is replaced only when the attribute supplies a drawable, so the base
            // view's setting is kept otherwise.
            if (shutter != null) {
                setShutterDrawable(shutter);
            }

            // The loading indicator is shown by default when the attribute is absent.
            setShowLoadingIndicator(array.getBoolean(R.styleable.FeedAdView_feedadShowLoadingIndicator, true));
        } finally {
            array.recycle();
        }
        if (!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
    }

    @Override
    @NonNull
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setShutterDrawable(@Nullable Drawable shutter) {
        super.setShutterDrawable(shutter);
    }
}

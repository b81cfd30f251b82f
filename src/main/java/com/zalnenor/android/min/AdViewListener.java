/*
 * Callback an ad view uses to report the ad's end, emitted events and an overlay view.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdViewListener {

    void onAdEnded();

    void onEvent(@NonNull NativeRequest event);

    void setOverlayView(@Nullable View overlayView);
}

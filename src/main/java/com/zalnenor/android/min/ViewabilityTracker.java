/*
 * Decides whether an ad met a viewability rule. Each progress event compares the volumeSupplier
 * value with threshold and adds the position advance made while it stays at or above it. Reaching
 * minViewTime reports true once to viewableObserver. stop detaches and reports false if that never
 * happened; finished keeps the report to a single call.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewabilityTracker {
    public static class ViewabilityState {
        public final int elapsed;
        public final int lastPosition;
        public final boolean viewable;

        public ViewabilityState(boolean viewable, int lastPosition, int elapsed) {
            this.viewable = viewable;
            this.lastPosition = lastPosition;
            this.elapsed = elapsed;
        }
    }

    public final boolean keepAccumulating;
    public final int minViewTime;
    public final float threshold;
    @NonNull
    public final ValueSource<Float> volumeSupplier;
    @NonNull
    public final ValueConsumer<Boolean> viewableObserver;
    @NonNull
    public final Observable<ProgressObservable.ViewabilityEvent> stateSource;
    @NonNull
    public final ValueConsumer<ProgressObservable.ViewabilityEvent> progressListener;
    public boolean finished = false;
    @Nullable
    public ViewabilityState lastState;

    /**
     * Marks the state not viewable at the same position, keeping or zeroing elapsed per
     * keepAccumulating; before the first event it does nothing, and it never clears finished.
     */
    public void reset() {
        if(lastState != null) {
            lastState = new ViewabilityState(false, lastState.lastPosition, keepAccumulating ? lastState.elapsed : 0);
        }
    }

    public ViewabilityTracker(float threshold, int minViewTime, boolean keepAccumulating, @NonNull ValueSource<Float> volumeSupplier, @NonNull ValueConsumer<Boolean> viewableObserver, @NonNull Observable<ProgressObservable.ViewabilityEvent> stateSource) {
        this.threshold = threshold;
        this.minViewTime = minViewTime;
        this.keepAccumulating = keepAccumulating;
        this.volumeSupplier = NullChecks.requireNonNull(volumeSupplier);
        this.viewableObserver = NullChecks.requireNonNull(viewableObserver);
        this.stateSource = stateSource;
        this.progressListener = this::onProgress;
        stateSource.addListener(this.progressListener);
    }

    /**
     * Example with threshold 0.5, minViewTime 2000 and keepAccumulating false: visible at 0 gives
     * 0; visible at 1000 adds 1000; invisible at 1500 zeroes it; visible at 2500 restarts at 0
     * without counting the gap; visible at 4500 adds 2000 and reports true.
     */
    public final void onProgress(ProgressObservable.ViewabilityEvent progressEvent) {
        if (finished) {
            return;
        }

        final boolean visible = volumeSupplier.fetch() >= this.threshold;
        final int currentPosition = progressEvent.position;

        if (lastState == null) {
            lastState = new ViewabilityState(visible, currentPosition, 0);
        } else if(!visible) {
            lastState = new ViewabilityState(false, currentPosition, keepAccumulating ? lastState.elapsed : 0);
        } else if (currentPosition > lastState.lastPosition) {
            final ViewabilityState lastState = this.lastState;
            final int delta = currentPosition - lastState.lastPosition;
            final int offset = lastState.viewable
                    ? delta + lastState.elapsed
                    : (keepAccumulating ? lastState.elapsed : 0);
            this.lastState = new ViewabilityState(true, currentPosition, offset);
        }

        // With minViewTime 0 or less, the very first event reports true, since elapsed starts at
        // 0.
        if (this.lastState.elapsed >= this.minViewTime) {
            viewableObserver.accept(true);
            finished = true;
        }
    }

    public void stop() {
        stateSource.removeListener(progressListener);
        // Skipped when true was already reported, so the observer gets at most one call.
        if(!finished) {
            viewableObserver.accept(false);
            finished = true;
        }
    }
}

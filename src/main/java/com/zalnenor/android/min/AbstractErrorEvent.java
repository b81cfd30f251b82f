package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Base class of error events.
 * Adds the cause and the reason of the error to the event through {@link ErrorUtils2}.
 */
public abstract class AbstractErrorEvent extends AbstractTagEvent {

    /**
     * Cause and reason are required. Both are written into the event by ErrorUtils2.
     */
    @NonNull
    public final Throwable cause;
    @NonNull
    public final ErrorReason reason;

    /**
     * Constructor for the AbstractTagEvent used as base for error events.
     *
     * @param creativeId             the creative id
     * @param contentId              the placement id
     * @param response               the tag response object
     * @param adInfo                 the ad info
     * @param refreshIntervalSeconds passed to the super class
     * @param expiryTimeMillis       passed to the super class
     * @param cause                  the error that occurred
     * @param reason                 the reason of the error
     */
    public AbstractErrorEvent(
            String creativeId,
            String contentId,
            Tags$GetNativeTagResponse response,
            AdInfo adInfo,
            int refreshIntervalSeconds,
            int expiryTimeMillis,
            @NonNull Throwable cause,
            @NonNull ErrorReason reason
    ) {
        super(creativeId, contentId, response, adInfo, refreshIntervalSeconds, expiryTimeMillis);
        this.cause = cause;
        this.reason = reason;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {

        // call the super method to make sure all the trackers are filled
        super.populateEvent(builder);

        // Runs after super.populateEvent, so the error details are added once the base fields and
        // trackers are filled.
        ErrorUtils2.reportError(builder, cause, reason);
    }
}

/*
 * Describes a failed clickout as an error event. The constructor hands the identifiers, tag
 * response, cause and reason to AbstractErrorEvent and keeps a free-text detail. populateEvent
 * later writes that detail into a native event builder.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * Event for an VAST clickthrough that fails to open, and thus cannot be tracked.
 */
public class ClickoutFailedEvent extends AbstractErrorEvent {

    @NonNull
    public final String errorDetail;

    public ClickoutFailedEvent(@NonNull final String requestId, @NonNull final String tagId,
                               @NonNull final Tags$GetNativeTagResponse tagResponse,
                               @NonNull final Throwable error, @NonNull final ErrorReason errorReason,
                               @NonNull final String errorDetail) {
        super(requestId, tagId, tagResponse, null, 0, 0, error, errorReason);
        this.errorDetail = errorDetail;
    }

    /**
     * Do not skip URLs for this event type.
     */
    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // Collections.emptyList is immutable, so callers must not try to add to the returned
        // collection.
        return Collections.emptyList();
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // The base fields are filled first, so the class name and URL set below are written after
        // them and take effect last.
        super.populateEvent(eventBuilder);

        eventBuilder.setKlass2("verbose_vast_clickout_failed");
        eventBuilder.setOriginalUrl2(errorDetail);
    }
}

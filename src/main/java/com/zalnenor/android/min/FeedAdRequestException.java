/*
 * Abstract base for ad request failures, carrying the tag response, ad unit id, tracking URLs, an
 * error code and a reason string; subclasses must supply getErrorCode.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdErrorCode;
import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public abstract class FeedAdRequestException extends Exception {
        
        public Collection<String> trackingUrls;
        public int errorCode;
        public String errorReason;
        public Tags$GetNativeTagResponse tagResponse;
        public String adUnitId;

        public FeedAdRequestException(String message, Throwable cause, String errorReason, String adUnitId, Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls, int errorCode) {
            super(message, cause);
            this.errorReason = errorReason;
            this.adUnitId = adUnitId;
            this.tagResponse = tagResponse;
            this.trackingUrls = trackingUrls;
            this.errorCode = errorCode;
        }

        @FeedAdErrorCode
        public abstract int getErrorCode();

        /**
         * Subclasses without a more specific reason report ErrorReasonUnknown.
         */
        public ErrorReason getErrorReason() {
            return ErrorReason.ErrorReasonUnknown;
        }

        @Override
        public String getMessage() {
            // Starts from the base message, adds the cause's message after a colon and newline
            // when a cause exists, then the errorReason field on a new line when non-null; e.g.
            // base "x" and cause message "y" give "x:\ny".
            StringBuilder sb = new StringBuilder();
            sb.append(super.getMessage());

            if (getCause() != null) {
                sb.append(":\n");
                sb.append(getCause().getMessage());
            }

            if (errorReason != null) {
                sb.append("\nplacementId: ");
                sb.append(errorReason);
            }

            return sb.toString();
        }
    }

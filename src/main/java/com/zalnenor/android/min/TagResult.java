/*
 * Immutable pairing of a tag response and its processed VAST result, stamped with the request id
 * that produced them.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class TagResult {
    public final int requestId;
    @NonNull
    public final Tags$GetNativeTagResponse tagResponse;
    @NonNull
    public final TagInfo vastResult;

    public TagResult(int requestId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull TagInfo vastResult) {
        this.requestId = requestId;
        this.tagResponse = tagResponse;
        this.vastResult = vastResult;
    }

    public TagResult(TagResult other) {
        // The copy shares the same response and result objects, since the getters return the
        // stored references.
        this(other.requestId, other.getTagResponse(), other.getVastResult());
    }

    @NonNull
    public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    @NonNull
    public TagInfo getVastResult() {
        return vastResult;
    }
}

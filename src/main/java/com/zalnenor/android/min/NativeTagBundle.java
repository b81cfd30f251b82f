/*
 * Bundles the pieces of one native ad into final fields that the NativeAdData getters read back: a
 * request ID plus an optional tag response, tag info, render data and extras. Equality and hashing
 * cover all six fields, so two bundles built from equal parts act as the same key in maps and
 * sets.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Immutable implementation of {@link NativeAdData}.
 */
public class NativeTagBundle implements NativeAdData {

    @NonNull
    public final String id;

    @Nullable
    public final String clickUrl;

    @Nullable
    public final Tags$GetNativeTagResponse tagResponse;

    @Nullable
    public final TagInfo session;

    @Nullable
    public final RenderData config;

    @Nullable
    public final Identifiable extras;

    public NativeTagBundle(@NonNull final String id,
                           @Nullable final String clickUrl,
                           @Nullable final Tags$GetNativeTagResponse tagResponse,
                           @Nullable TagInfo session,
                           @Nullable final RenderData config,
                           @Nullable final Identifiable extras) {
        this.id = id;
        this.clickUrl = clickUrl;

        this.tagResponse = tagResponse;
        this.session = session;
        this.config = config;
        this.extras = extras;
    }

    @Nullable
    @Override
    public Identifiable getAdInfo() {
        return extras;
    }

    @NonNull
    @Override
    public String getRequestId() {
        return id;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        // Returns the value stored in clickUrl, which is the second constructor argument; whatever
        // a caller passes there is what this getter reports as the placement ID.
        return clickUrl;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    @Nullable
    @Override
    public TagInfo getAdResponse() {
        return session;
    }

    @Nullable
    @Override
    public RenderData getRenderData() {
        return config;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a NativeTagBundle, which keeps equals symmetric.
        if (o == null || NativeTagBundle.class != o.getClass()) return false;

        NativeTagBundle that = (NativeTagBundle) o;

        // id is declared non-null and is dereferenced directly. Every other field uses the
        // null-safe pattern, in which two nulls count as equal.
        if (!id.equals(that.id)) return false;
        if (clickUrl != null ? !clickUrl.equals(that.clickUrl) : that.clickUrl != null)
            return false;
        if (tagResponse != null ? !tagResponse.equals(that.tagResponse) : that.tagResponse != null)
            return false;
        if (session != null ? !session.equals(that.session) : that.session != null) return false;
        if (config != null ? !config.equals(that.config) : that.config != null) return false;
        return extras != null ? extras.equals(that.extras) : that.extras == null;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals, in the same order, with null contributing 0, so
        // equal bundles hash alike.
        int result = id.hashCode();
        result = 31 * result + (clickUrl != null ? clickUrl.hashCode() : 0);
        result = 31 * result + (tagResponse != null ? tagResponse.hashCode() : 0);
        result = 31 * result + (session != null ? session.hashCode() : 0);
        result = 31 * result + (config != null ? config.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }
}

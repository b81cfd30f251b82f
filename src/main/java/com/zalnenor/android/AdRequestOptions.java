/*
 * Immutable options for an ad request, holding an optional placement context and content URL that
 * the RequestOptions getters return. Instances come only from Builder.create, because the
 * constructor is private. A value that was never set on the builder stays null in the result. Each
 * create call copies the builder's current values into a new instance, so one builder can produce
 * several options objects.
 */
package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.NullChecks;

public final class AdRequestOptions implements RequestOptions {
    @Nullable
    private final PlacementContext placementContext;

    @Nullable
    private final String contentUrl;

    private AdRequestOptions(@Nullable PlacementContext placementContext, @Nullable String contentUrl) {
        this.placementContext = placementContext;
        this.contentUrl = contentUrl;
    }

    @Nullable
    @Override
    public String getContentURL() {
        return contentUrl;
    }

    @Override
    @Nullable
    public PlacementContext getPlacementContext() {
        return placementContext;
    }

    public static final class Builder {
        private String contentUrl;
        private PlacementContext placementContext;

        @NonNull
        public AdRequestOptions create() {
            // Fields that were never set are passed as null, so create on a fresh builder yields
            // options whose getters both return null.
            return new AdRequestOptions(placementContext, contentUrl);
        }

        /**
         * Set the content URL.
         *
         * @param contentUrl the content URL, must not be null
         * @return the builder
         */
        public Builder setContentUrl(@NonNull String contentUrl) {
            NullChecks.requireNonNullWithMessage(contentUrl, "contentUrl must not be null");
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * Set the placement context.
         *
         * @return the builder
         */
        public Builder setPlacementContext(@NonNull PlacementContext placementContext) {
            NullChecks.requireNonNullWithMessage(placementContext, "placementContext must not be null");
            this.placementContext = placementContext;
            return this;
        }
    }
}

package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Implementations throw URISyntaxException when the filled pattern is not a valid URI.
 */
public interface UrlBuilder {

    /**
     * Creates a URI from a pattern that may contain bracketed placeholders.
     */
    @NonNull
    URI buildUrl(@NonNull String pattern, @NonNull MacroMode macroMode) throws URISyntaxException;
}

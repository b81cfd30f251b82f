/*
 * Wraps a URI as the named value ASSETURI, and a null URI becomes the text "null".
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.net.URI;

public class AssetUri extends NamedValue {

    public AssetUri(@Nullable final URI asset) {
        super("ASSETURI", String.valueOf(asset));
    }
}

/*
 * Builds an HTTPS URI for a path on one fixed API host, adding the leading slash when the path
 * lacks one.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

public class ApiUrlBuilder {

    @NonNull
    public static URI apiUrl(String path) {

        try {
            return new URI(String.format("%s://%s%s%s", "https", "api.service.example", path.startsWith("/") ? "" : "/", path));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}

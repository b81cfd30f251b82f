/*
 * Checks a VAST request URL against the whitelist and blacklist in the tag config of a native tag
 * response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;

public class VastUrlFilter {
    /**
     * A null uri returns false before the response is read; otherwise the URL string must pass
     * both the whitelist check and the blacklist check.
     */
    public boolean isAllowedUrl(Object uriObject, Object responseObject) {
        final URI uri = (URI) uriObject;
        final Tags$GetNativeTagResponse response = (Tags$GetNativeTagResponse) responseObject;
        if(uri != null) {
            final String url = uri.toString();
            final Models$TagConfig config = response.getTag().getConfig();
            return StringMatchers.matchesAnyOrEmpty(url, config.getVastRequestWhitelistList())
                    && StringMatchers.matchesNoneOrEmpty(url, config.getVastRequestBlacklistList());
        }
        return false;
    }
}

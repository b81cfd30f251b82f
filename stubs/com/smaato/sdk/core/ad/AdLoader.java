// Stand-in for com.smaato.sdk.core.ad.AdLoader of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.ad;

public class AdLoader {
    public enum Error {
        NO_AD, NO_MANDATORY_CACHE, BAD_REQUEST, PRESENTER_BUILDER_GENERIC, INVALID_RESPONSE, API, CONFIGURATION_ERROR,
        INTERNAL, TTL_EXPIRED, CACHE_LIMIT_REACHED, NETWORK, NO_CONNECTION, CREATIVE_RESOURCE_EXPIRED, CANCELLED
    }
}

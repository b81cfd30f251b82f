// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest of Google's play-services-ads, which the
// served version (19.0.1) does not hold yet.
package com.google.android.gms.ads.admanager;

/** An Ad Manager request's custom targeting. */
public class AdManagerAdRequest {
    public final java.util.Map<String, String> customTargeting = new java.util.HashMap<>();

    /** Collects the custom targeting of a request (DfpInterManager's launch interstitial). */
    public static class Builder {
        private final AdManagerAdRequest request = new AdManagerAdRequest();

        public Builder addCustomTargeting(String key, String value) {
            request.customTargeting.put(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return request;
        }
    }
}

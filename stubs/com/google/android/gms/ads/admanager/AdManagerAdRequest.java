// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest of Google's play-services-ads, which the
// served version (19.0.1) does not hold yet.
package com.google.android.gms.ads.admanager;

/** An Ad Manager request's custom targeting. */
public class AdManagerAdRequest {
    public final java.util.Map<String, String> customTargeting = new java.util.HashMap<>();
}

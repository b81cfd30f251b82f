// Stand-in for com.vungle.warren.NativeAd of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

/** A native ad's listener and state (5 = error). */
public class NativeAd {
    public NativeAdListener nativeAdListener;
    public int adState;
}

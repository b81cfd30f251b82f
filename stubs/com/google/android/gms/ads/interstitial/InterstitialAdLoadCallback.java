// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of Google's
// play-services-ads (not in the served 19.0.1): the outcome of InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

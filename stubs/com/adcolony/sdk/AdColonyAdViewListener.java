// Stand-in for com.adcolony.sdk.AdColonyAdViewListener of the AdColony SDK, which no registry serves.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onClicked(AdColonyAdView ad) {}
}

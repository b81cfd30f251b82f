// Stand-in for com.vungle.warren.AdConfig of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD, VUNGLE_MREC;

        public static boolean isDefaultAdSize(AdSize size) {
            return size == null || size == VUNGLE_DEFAULT;
        }

        public static boolean isBannerAdSize(AdSize size) {
            return size == BANNER || size == BANNER_SHORT || size == BANNER_LEADERBOARD || size == VUNGLE_MREC;
        }
    }

    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
}

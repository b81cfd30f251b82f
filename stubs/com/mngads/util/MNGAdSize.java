// Stand-in for com.mngads.util.MNGAdSize, MNGFrame and MNGPreference of the MNG Ads SDK, which no registry serves.
package com.mngads.util;

public class MNGAdSize {
    public static final MNGAdSize MNG_BANNER = new MNGAdSize(320, 50);
    public static final MNGAdSize MNG_MEDIUM_RECTANGLE = new MNGAdSize(300, 250);
    public static final MNGAdSize MNG_LARGE_BANNER = new MNGAdSize(320, 100);
    public static final MNGAdSize MNG_FULL_BANNER = new MNGAdSize(468, 60);
    public static final MNGAdSize MNG_LEADERBOARD = new MNGAdSize(728, 90);

    public final int width;
    public final int height;

    public MNGAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

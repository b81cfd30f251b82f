// Stand-in for com.mngads.util.MNGFrame of the MNG Ads SDK, which no registry serves.
package com.mngads.util;

public class MNGFrame {
    public final int width;
    public final int height;

    public MNGFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

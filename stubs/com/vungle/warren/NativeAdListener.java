// Stand-in for com.vungle.warren.NativeAdListener of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface NativeAdListener {
    void creativeId(String creativeId);

    void onAdClick(String id);

    void onAdLeftApplication(String id);

    void onAdImpression(String id);

    void onAdPlayError(String id, VungleException exception);
}

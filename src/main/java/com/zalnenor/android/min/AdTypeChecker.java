/*
 * Returns true only when the VAST result's skip offset is not -1 and the tag's ad type is
 * interstitial or standalone; both conditions must hold.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.AdType;

public final class AdTypeChecker {

    public static boolean isInterstitialOrStandalone(@NonNull final TagResult tagResult) {
        return tagResult.vastResult.getSkipOffset() != -1 &&
                EnumUtils.anyEquals(tagResult.getTagResponse().getTag().getAdType(),
                        new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone});
    }
}

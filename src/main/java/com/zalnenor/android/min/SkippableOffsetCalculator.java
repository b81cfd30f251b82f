/*
 * Derives the session data for a tag from the native tag response and the previous TagInfo. For
 * interstitial and standalone ads it sets endOfTime from the tag's skippable configuration. For
 * any other ad type it builds from lastInfo and leaves endOfTime alone.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class SkippableOffsetCalculator implements BiMapper {
    @Override
    public Object apply(Object response, Object info) {
        Tags$GetNativeTagResponse tag = (Tags$GetNativeTagResponse) response;
        TagInfo lastInfo = (TagInfo) info;
        AdSessionData.Builder updatedData = new AdSessionData.Builder(lastInfo);
        if(EnumUtils.anyEquals(tag.getTag().getAdType(), new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone})){
            long endTime = lastInfo.getExpiryTime();
            Models$TagConfig config = tag.getTag().getConfig();
            // Switches on the enum ordinal, not on a named constant. Ordinal 1 parses the
            // skippable offset as a time or a percentage relative to the refresh interval, ordinal
            // 2 sets -1, and any other ordinal keeps lastInfo's expiry time.
            switch (config.getSkippableMode().ordinal()) {
                case 1:
                    try {
                        endTime = TimeUtils.parseTimeOrPercent(
                                config.getSkippableOffset(),
                                lastInfo.getRefreshIntervalSeconds());
                    } catch (VastFormatException e) {
                        // An offset that cannot be parsed gives -1, the same result as ordinal 2.
                        endTime = -1;
                    }
                    break;
                case 2:
                    endTime = -1;
                    break;
            }
            updatedData.endOfTime = endTime;
        }

        return updatedData.build();
    }
}

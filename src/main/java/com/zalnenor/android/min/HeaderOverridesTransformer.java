/*
 * Maps a tag response to a new HashMap copy of its tag config's header overrides, so callers can
 * change the map without touching the response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashMap;
import java.util.Map;

public class HeaderOverridesTransformer implements Mapper<Tags$GetNativeTagResponse, Map<String, String>> {
    @Override
    public Map<String, String> transform(Tags$GetNativeTagResponse input) {
        return new HashMap<>(input.getTag().getConfig().getHeaderOverridesMap());
    }
}

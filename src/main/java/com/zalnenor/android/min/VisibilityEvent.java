/*
 * Tag event reporting whether the ad is visible: it forwards request, placement group, tag spec,
 * ad info and two int values to the base, reports no skip URLs, and marks the native event
 * visibility_update with the visible flag.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VisibilityEvent extends AbstractTagEvent {
    /**
     * Not final, so it can change after construction; populateEvent writes its value at that
     * moment.
     */
    public boolean visible;

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.populateEvent(eventBuilder);

        eventBuilder.setKlass2("visibility_update")
                .setVisible2(visible);
    }

    public VisibilityEvent(@NonNull String requestId,
                           @NonNull String placementGroupId,
                           @NonNull Tags$GetNativeTagResponse spec,
                           @Nullable AdInfo adInfo,
                           int packageId,
                           int etag,
                           boolean visible) {
        super(requestId, placementGroupId, spec, adInfo, packageId, etag);

        this.visible = visible;
    }
}

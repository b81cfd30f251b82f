/*
 * Event request for an app install or update, carrying only the install type, optional consent
 * info and its creation time. populateEvent sets the event class and consent fields. Every other
 * NativeRequest getter returns an empty, null or fixed default, because no tag is involved.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class InstallEvent implements NativeRequest {

    public enum InstallType {
        INSTALL, UPDATE
    }

    public final InstallType installType;
    public final Identifiable installInfo;
    public final long createdAt;

    @Nullable
    @Override
    public Identifiable getAdResponse() {
        return installInfo;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // INSTALL maps to "install"; UPDATE, or any other value including null, maps to
        // "install_update".
        builder.setKlass2(installType == InstallType.INSTALL ? "install" : "install_update");
        // The id goes to the IABTCF consent field and isValid to the GDPR flag, the same mapping
        // that AbstractTagEvent and NativeTagRequest use.
        if (installInfo != null) {
            builder.setConsentIabtcf2(installInfo.getId());
            builder.setGdpr2(installInfo.isValid());
        }
    }

    public InstallEvent(InstallType installType, Identifiable installInfo) {
        this.installType = installType;
        this.installInfo = installInfo;
        // Creation time in epoch milliseconds, returned by getTimestamp.
        this.createdAt = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public Collection<NameVersionKey> getTrackers() {
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public String getAdUnitId() {
        return null;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return null;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return null;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getTagResponse() {
        return null;
    }

    @Override
    public int getPriority() {
        // Same fixed priority as AbstractTagEvent.
        return 900;
    }

    @NonNull
    @Override
    public com.zalnenor.android.PlacementContext getPlacementContext() {
        return com.zalnenor.android.PlacementContext.PlacementContextUnknown;
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Nullable
    @Override
    public TrackingEventType getEventType() {
        return null;
    }

    @Nullable
    @Override
    public URI getUri() {
        return null;
    }

    @NonNull
    @Override
    public MacroMode getAdFormat() {
        // Fixed ENCODE mode, used in place of the tag-derived mode that AbstractTagEvent computes.
        return MacroMode.ENCODE;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}

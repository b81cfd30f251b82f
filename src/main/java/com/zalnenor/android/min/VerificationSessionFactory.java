/*
 * Builds the verification sessions for one tag result. The TagInfo's verification resources are
 * grouped by service, and services not listed on the tag are skipped. Each resource of a listed
 * service is checked against the vendor whitelist and then passed to createSession. A rejected
 * vendor or a null session is reported to the listener as VerificationException, and the loop
 * moves on to the next resource. The accepted sessions are wrapped in a SessionList inside a
 * FilteredAdListener, together with the tag response and the tracking callback.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.VerificationService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class VerificationSessionFactory {
    @NonNull
    public final Context context;

    @NonNull
    public AdViewListener createSessions(@NonNull ValueSource<String> placementIdSupplier, @NonNull String groupId, @NonNull TagResult tagResult,
                                         @NonNull ValueSource<Float> visibleAreaSupplier, @NonNull UrlBuilder connector,
                                         @NonNull ValueConsumer<VerificationException> listener, @NonNull ValueConsumer<NativeRequest> callback2) {
        ArrayList<AdViewListener> sessions = new ArrayList<>();
        Map<VerificationService, Collection<EventBatch>> verificationResources = VerificationRegistry.groupByService(tagResult.vastResult.getVerificationResources());
        for (Map.Entry<VerificationService, Collection<EventBatch>> entry : verificationResources.entrySet()) {
            final VerificationService vendor = entry.getKey();
            // services that are not enabled for this tag are skipped
            if (!tagResult.getTagResponse().getTag().getVerificationServicesList().contains(vendor)) {
                vendor.name();
                continue;
            }

            for (EventBatch trackingResource : entry.getValue()) {
                // A resource whose name fails the whitelist check is reported with code 1 and gets
                // no session.
                boolean vendorWhitelisted = StringMatchers.matchesAnyOrEmpty(trackingResource.name, tagResult.getTagResponse().getTag().getVerificationVendorWhitelistList());
                if (!vendorWhitelisted) {
                    VerificationException exception = new VerificationException("Vendor not whitelisted",
                            trackingResource, 1, null);
                    listener.accept(exception);
                    continue;
                }

                // The tracking config's content URL is read for each resource and passed to the
                // session; it may be null.
                String contentUrl = tagResult.getTagResponse().getTrackingConfig().getContentUrl();
                AdViewListener session = createSession(placementIdSupplier, groupId, vendor,
                        trackingResource, tagResult, visibleAreaSupplier, connector, listener, callback2, contentUrl);

                vendor.name();
                // A null session means no implementation exists for this service and these params;
                // it is reported with code 2.
                if (session == null) {
                    VerificationException exception = new VerificationException("Framework not implemented",
                            trackingResource, 2, null);
                    listener.accept(exception);
                    continue;
                }

                sessions.add(session);
            }
        }

        // Returned even when every resource was rejected, in which case it wraps an empty
        // SessionList; the method never returns null.
        FilteredAdListener result = new FilteredAdListener(new SessionList(sessions), tagResult.getTagResponse(), callback2);
        return result;
    }

    @Nullable
    public final AdViewListener createSession(@NonNull ValueSource<String> placementIdSupplier, @NonNull String placementId, @NonNull VerificationService vendor,
                                              @NonNull EventBatch tracker, @NonNull TagResult tagResult, @NonNull ValueSource<Float> visibleAreaSupplier,
                                              @NonNull UrlBuilder connector, @NonNull ValueConsumer<VerificationException> listener, @NonNull ValueConsumer<NativeRequest> callback2,
                                              @Nullable String contentUrl) {
        // Only Open Measurement produces a session, and only when VerificationRegistry has an
        // entry for the tracker's params; every other case returns null.
        if (vendor == VerificationService.VerificationServiceOpenMeasurement) {
            if (VerificationRegistry.lookup(tracker.params) != null) {
                return new OmidAdSession(context, placementIdSupplier, placementId, tracker, tagResult,
                        visibleAreaSupplier, uri -> buildUri(connector, tagResult, uri), listener, callback2, contentUrl);
            }
            return null;
        }

        return null;
    }

    public static URI buildUri(UrlBuilder connector, TagResult tagResult, String uri) throws URISyntaxException {
        // The tag config's unknown-macros value selects the MacroMode used by the builder; a
        // URISyntaxException is passed on to the caller.
        MacroMode mode = MacroMode.fromValue(tagResult.getTagResponse().getTag().getConfig().getUnknownMacros());
        return connector.buildUrl(uri, mode);
    }

    public VerificationSessionFactory(@NonNull Context context) {
        this.context = context;
    }
}

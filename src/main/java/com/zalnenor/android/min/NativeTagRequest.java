/*
 * Builds and sends the request for a native tag. fetch first obtains the session info, then fills
 * a GetNativeTagRequest from the constructor's inputs, the device info and the current request
 * options, posts it and normalizes the response. Unknown enum values in the returned tag config
 * are replaced with each enum's number-zero value. When the response asks for sampled reporting,
 * two verbose events describing the outgoing request and the incoming response go to the event
 * reporter before the response is returned. fetch blocks and is meant for a worker thread.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Requests a native tag from the backend.
 */
public class NativeTagRequest implements ResponseFetcher<Tags$GetNativeTagResponse> {

    /**
     * Sent as the request's placement id.
     */
    @NonNull
    public final String adUnitId;

    @NonNull
    public final String sessionId;

    /**
     * Queried on every fetch for the app id and session id, so each request uses the current
     * session.
     */
    @NonNull
    public final ResponseFetcher<SessionInfo> contextProvider;

    /**
     * Taken from the app token once at construction; the token itself is not kept.
     */
    @NonNull
    public final String publisherId;

    @NonNull
    public final AdRequestParams deviceInfo;

    /**
     * Read on every fetch; its entries become the request's custom parameters.
     */
    @NonNull
    public final Supplier<Map<String, String>> headersProvider;

    /**
     * Optional previous-tag info: value is sent as the previous tag id and flag as whether that
     * tag succeeded.
     */
    @Nullable
    public final StringBoolPair targetingConfig;

    @NonNull
    public final com.zalnenor.proto.AdType appInfo;

    /**
     * Read on every fetch to pick the placement context.
     */
    @NonNull
    public final Supplier<RequestOptions> requestOptionsProvider;

    public final boolean testMode;

    /**
     * Receives the two verbose reporting events when the response asks for sampling.
     */
    @NonNull
    public final Callback<NativeRequest> eventReporter;

    @Nullable
    public final Identifiable installInfo;

    /**
     * adUnitId, contextProvider, appToken and headersProvider go through
     * Preconditions.requireNonNull; the other non-null arguments are stored as given.
     */
    public NativeTagRequest(@NonNull String adUnitId,
                            @NonNull String sessionId,
                            @NonNull ResponseFetcher<SessionInfo> contextProvider,
                            boolean testMode,
                            @NonNull AdRequestParams deviceInfo,
                            @NonNull ClientToken appToken,
                            @NonNull com.zalnenor.proto.AdType appInfo,
                            @NonNull Supplier<Map<String, String>> headersProvider,
                            @NonNull Supplier<RequestOptions> requestOptionsProvider,
                            @NonNull Callback<NativeRequest> eventReporter,
                            @Nullable StringBoolPair targetingConfig,
                            @Nullable Identifiable installInfo) {
        this.adUnitId = Preconditions.requireNonNull(adUnitId);
        this.sessionId = sessionId;
        this.contextProvider = Preconditions.requireNonNull(contextProvider);
        this.publisherId = Preconditions.requireNonNull(appToken).getToken().getPublisherId();
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.headersProvider = Preconditions.requireNonNull(headersProvider);
        this.requestOptionsProvider = requestOptionsProvider;
        this.testMode = testMode;
        this.targetingConfig = targetingConfig;
        this.eventReporter = eventReporter;
        this.installInfo = installInfo;
    }

    /**
     * A new POST request to the 1/native/tags API path, parsed with the response's default
     * instance; fetch creates one per call.
     */
    @NonNull
    public ProtoRequest<Tags$GetNativeTagResponse> createRequest() {
        return new ProtoRequest<>(
                HttpMethod.POST,
                ApiUrlBuilder.apiUrl("1/native/tags"),
                ToProto.from(Tags$GetNativeTagResponse.getDefaultInstance())
        );
    }

    @Override
    @WorkerThread
    public Tags$GetNativeTagResponse fetch() throws HttpStatusException, ModelMappingException, UnsupportedEncodingException {
        TimestampCache.getInstance();

        // Fetched before the request is built, so an exception thrown here leaves fetch before
        // anything is sent.
        SessionInfo sessionInfo = contextProvider.fetch();
        TimestampCache.getInstance();

        Tags$GetNativeTagRequest.RequestBuilder2 builder = Tags$GetNativeTagRequest.newBuilder();
        builder.setAdType3(appInfo);
        builder.setAppId2(sessionInfo.appId);
        // testMode is sent in the autoreload field.
        builder.setAutoreload2(testMode);
        builder.setConnectivity3(deviceInfo.screenWidth());

        Location location = deviceInfo.getLocation();
        // Geolocation fields are left out when the device has no location.
        if (location != null) {
            builder.setGeolocationAccuracy3(location.getAccuracy());
            builder.setGeolocationLatitude3(location.getLatitude());
            builder.setGeolocationLongitude3(location.getLongitude());
        }
        builder.setPlacementId3(adUnitId);
        if (targetingConfig != null) {
            builder.setPreviousTagId2(targetingConfig.value);
            builder.setPreviousTagSuccess2(targetingConfig.flag);
        }
        builder.setPublisherId3(publisherId);
        builder.setSessionId3(sessionInfo.sessionId);
        // The constructor's sessionId is sent as the client request cycle id, separate from the
        // session id taken from the session info.
        builder.putAllCustomParameters(headersProvider.get());
        builder.setClientRequestCycleId3(sessionId);
        builder.setConsent3(deviceInfo.getConsent());

        // PlacementContext
        com.zalnenor.android.PlacementContext placementContext;
        // Maps the public request-option enum to the proto enum; for example, MID_ROLL becomes
        // PlacementContextMidRoll, while a null option or any unlisted value becomes
        // PlacementContextUnknown.
        PlacementContext requestOptionsPlacementContext = requestOptionsProvider.get().getPlacementContext();
        if (requestOptionsPlacementContext == null) {
            placementContext = com.zalnenor.android.PlacementContext.PlacementContextUnknown;
        } else switch (requestOptionsPlacementContext) {
            case PRE_ROLL:
                placementContext = com.zalnenor.android.PlacementContext.PlacementContextPreRoll;
                break;
            case MID_ROLL:
                placementContext = com.zalnenor.android.PlacementContext.PlacementContextMidRoll;
                break;
            case POST_ROLL:
                placementContext = com.zalnenor.android.PlacementContext.PlacementContextPostRoll;
                break;
            case STANDALONE:
                placementContext = com.zalnenor.android.PlacementContext.PlacementContextStandalone;
                break;
            default:
                placementContext = com.zalnenor.android.PlacementContext.PlacementContextUnknown;
                break;
        }
        builder.setPlacementContext2(placementContext);

        // Consent fields are set only when install info exists: its id as the IABTCF string and
        // isValid as the GDPR flag.
        if (installInfo != null) {
            builder.setConsentIabtcf3(installInfo.getId());
            builder.setGdpr3(installInfo.isValid());
        }

        String packageName = deviceInfo.getGoogleAdId();
        // The advertising id is added only when the device info has one.
        if (packageName != null) {
            builder.setDeviceGoogleAdid3(packageName);
        }

        Tags$GetNativeTagRequest request = builder.build();

        // do the request
        ProtoRequest.Result<Tags$GetNativeTagResponse> responseSink = createRequest().execute(request);

        // replace unrecognized enum values of the tag config with their defaults
        Tags$GetNativeTagResponse tagResponse;
        Models$Tag tag = responseSink.value.getTag();
        Models$TagConfig tagConfig = tag .getConfig();
        // forNumber(0) gives each enum's zero-numbered constant; recognized values pass through,
        // and the builders copy the rest of the response unchanged.
        tagResponse = Tags$GetNativeTagResponse.newBuilder(responseSink.value)
                .setTag(
                        Models$Tag.newBuilder(tag)
                                .setConfig(Models$TagConfig.newBuilder(tagConfig)
                                        .setAudibilityTrackingMode(tagConfig.getAudibilityTrackingMode() == com.zalnenor.proto.AudibilityTrackingMode.UNRECOGNIZED ? com.zalnenor.proto.AudibilityTrackingMode.forNumber(0) : tagConfig.getAudibilityTrackingMode())
                                        .setAudioMode(tagConfig.getAudioMode() == com.zalnenor.proto.AudioMode.UNRECOGNIZED ? com.zalnenor.proto.AudioMode.forNumber(0) : tagConfig.getAudioMode())
                                        .setAudioResetMode(tagConfig.getAudioResetMode() == com.zalnenor.proto.AudioResetMode.UNRECOGNIZED ? com.zalnenor.proto.AudioResetMode.forNumber(0) : tagConfig.getAudioResetMode())
                                        .setBackgroundMode(tagConfig.getBackgroundMode() == com.zalnenor.proto.BackgroundMode.UNRECOGNIZED ? com.zalnenor.proto.BackgroundMode.forNumber(0) : tagConfig.getBackgroundMode())
                                        .setPrimaryClickAction(tagConfig.getPrimaryClickAction() == com.zalnenor.proto.PrimaryClickAction.UNRECOGNIZED ? com.zalnenor.proto.PrimaryClickAction.forNumber(0) : tagConfig.getPrimaryClickAction())
                                        .setSkippableMode(tagConfig.getSkippableMode() == com.zalnenor.proto.SkippableMode.UNRECOGNIZED ? com.zalnenor.proto.SkippableMode.forNumber(0) : tagConfig.getSkippableMode())
                                )
                )
                .build();

        // Sampled responses produce two events, reported request first and response second. The
        // request event carries the fallback headers, the fallback URL and the serialized request
        // bytes; the response event carries the primary headers, the URL and the status code.
        if (tagResponse.getReportingShouldSample()) {
            VerboseTagRequest outgoing = new VerboseTagRequest(
                    adUnitId, sessionId, tagResponse,
                    responseSink.response.fallbackOptions,
                    responseSink.response.fallbackUrl,
                    request.toByteArray()
            );
            VerboseTagResponse incoming = new VerboseTagResponse(
                    adUnitId, sessionId, tagResponse,
                    responseSink.response.primaryOptions,
                    responseSink.response.url,
                    responseSink.response.code
            );
            eventReporter.accept(outgoing);
            eventReporter.accept(incoming);
        }

        // Returns the normalized response rather than responseSink.value.
        return tagResponse;
    }
}

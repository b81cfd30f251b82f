/*
 * Builds a native ad-server session creation request from device data, ad asset user data, a
 * client token and a previous session. buildRequest starts a new builder on each call. It copies
 * most string fields through Helpers.AppUtils.sendSessionRequest, with a numeric selector per
 * field. Numeric and enum fields are set only when they hold a usable value. Then it adds fixed
 * media, VAST and verification capabilities. fetch just returns a newly built request, so every
 * fetch reads all four collaborators again.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.CustomUserGender;
import com.zalnenor.proto.DevicePlatform;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.VerificationService;

import java.util.Objects;

/**
 * A Provider capable of creating complete adserver session creation requests.
 */
public class CreateSessionRequestProvider implements ValueSource {
    /**
     * Source of the SessionInfo2 whose previousSessionId goes into each request; it is fetched
     * once per build.
     */
    @NonNull
    public final ValueSource<SessionInfo2> provider;
    @NonNull
    public final DeviceRequestParams dataSource;
    @NonNull
    public final ClientToken clientToken;
    @NonNull
    public final AdAssetInfo assetInfo;

    /**
     * Builds a complete request; nothing is cached, so two calls can differ if the collaborators'
     * values change in between.
     */
    public Sessions$CreateNativeSessionRequest buildRequest() {
        Sessions$CreateNativeSessionRequest.CreateNativeSessionRequestBuilder builder = Sessions$CreateNativeSessionRequest.newBuilder();
        String bundleId = this.dataSource.getBundleId();
        // Guards the builder before the SessionFieldSetter below captures it.
        Objects.requireNonNull(builder);
        // The bundle id goes through NullChecks.ifPresent with a SessionFieldSetter using selector
        // 0, instead of through sendSessionRequest.
        NullChecks.ifPresent(bundleId, new Handlers.SessionFieldSetter(builder, 0));

        Helpers.AppUtils.sendSessionRequest(builder, 11, this.dataSource.getLanguage());
        Helpers.AppUtils.sendSessionRequest(builder, 17, this.dataSource.getAppVersionName());

        // A version code of zero or below leaves the field unset; a code of 42 is sent as the
        // string "42".
        int versionCode = this.dataSource.getVersionCode();
        if (versionCode > 0) {
            builder.setAppVersionCode2(String.valueOf(versionCode));
        }

        // The asset's order value becomes the custom user age only when positive, so 0 means no
        // age is sent.
        int order = this.assetInfo.getOrder();
        if (order > 0) {
            builder.setCustomUserAge2(order);
        }

        // UserGenderUnknown is left out, so the request only carries a gender when one is known.
        CustomUserGender source = this.assetInfo.getSource();
        if (source != CustomUserGender.UserGenderUnknown) {
            builder.setCustomUserGender2(source);
        }

        Helpers.AppUtils.sendSessionRequest(builder, 18, this.assetInfo.getTitle());
        // Selector 19 takes the publisher id from the device data, while selector 4 below takes it
        // from the client token.
        Helpers.AppUtils.sendSessionRequest(builder, 19, this.dataSource.getPublisherId());

        builder.setDevicePlatform2(DevicePlatform.DevicePlatformAndroid);
        // Privacy status also goes through NullChecks.ifPresent with a SessionFieldSetter, here
        // with selector 20.
        NullChecks.ifPresent(this.dataSource.getPrivacyStatus(), new Handlers.SessionFieldSetter(builder, 20));
        Helpers.AppUtils.sendSessionRequest(builder, 21, this.dataSource.getGoogleAdId());
        Helpers.AppUtils.sendSessionRequest(builder, 22, this.dataSource.getDeviceMake());
        Helpers.AppUtils.sendSessionRequest(builder, 23, this.dataSource.getSessionId());
        Helpers.AppUtils.sendSessionRequest(builder, 24, this.dataSource.getDeviceModel());
        Helpers.AppUtils.sendSessionRequest(builder, 1, this.dataSource.getTimezone());
        Helpers.AppUtils.sendSessionRequest(builder, 2, this.dataSource.getCountry());

        // The provider is queried on every build, so each request reflects the latest previous
        // session id.
        SessionInfo2 sessionInfo = this.provider.fetch();
        Helpers.AppUtils.sendSessionRequest(builder, 3, sessionInfo.previousSessionId);
        Helpers.AppUtils.sendSessionRequest(builder, 4, this.clientToken.token.getPublisherId());
        Helpers.AppUtils.sendSessionRequest(builder, 5, this.dataSource.getSdkVersion());
        Helpers.AppUtils.sendSessionRequest(builder, 6, this.dataSource.getInstallId());
        Helpers.AppUtils.sendSessionRequest(builder, 7, this.dataSource.getConnectionType());
        Helpers.AppUtils.sendSessionRequest(builder, 8, this.dataSource.getCarrier());
        Helpers.AppUtils.sendSessionRequest(builder, 9, this.dataSource.getReferrer());
        Helpers.AppUtils.sendSessionRequest(builder, 10, this.dataSource.getUserAgent());
        Helpers.AppUtils.sendSessionRequest(builder, 12, this.dataSource.getWebViewUserAgent());
        Helpers.AppUtils.sendSessionRequest(builder, 13, this.dataSource.getIpAddress());
        Helpers.AppUtils.sendSessionRequest(builder, 14, this.dataSource.getCustomData());
        Helpers.AppUtils.sendSessionRequest(builder, 15, this.dataSource.getAppId());
        Helpers.AppUtils.sendSessionRequest(builder, 16, this.dataSource.getAdvertisingId());

        builder.setDeviceScreenWidth2(this.dataSource.getOsVersion());
        builder.setDeviceScreenHeight2(this.dataSource.getScreenHeight());
        // Mime types are appended in the order HTML, image, video.
        builder.addAllMediaMimes2(MediaAssetSelector.HTML_MIME_TYPES);
        builder.addAllMediaMimes2(MediaAssetSelector.IMAGE_MIME_TYPES);
        builder.addAllMediaMimes2(MediaAssetSelector.VIDEO_MIME_TYPES);
        builder.setDeviceLimitAdTracking2(this.dataSource.isLimitAdTracking());

        // Advertise VAST 2.0 to 4.2 support.
        builder.setVastVersionMin2("2.0");
        builder.setVastVersionMax2("4.2");

        // Advertise OMID verification support.
        builder.addVerificationServices2(VerificationService.VerificationServiceOpenMeasurement);
        builder.addVastExtensions2("AdVerifications");

        return (Sessions$CreateNativeSessionRequest) builder.build();
    }

    /**
     * Creates a new instance.
     * @param provider The session information provider that is used to fetch the previous session id.
     * @param dataSource Provides a way to access the app information.
     * @param clientToken Provides the client token that carries the publisher id.
     * @param assetInfo The ad asset information that is used to read user information.
     */
    public CreateSessionRequestProvider(@NonNull ValueSource<SessionInfo2> provider, @NonNull DeviceRequestParams dataSource, @NonNull ClientToken clientToken, @NonNull AdAssetInfo assetInfo) {
        // Each dependency is passed through NullChecks.requireNonNull before being stored in a
        // final field, so buildRequest always works with the same four collaborators.
        this.dataSource = NullChecks.requireNonNull(dataSource);
        this.provider = NullChecks.requireNonNull(provider);
        this.clientToken = NullChecks.requireNonNull(clientToken);
        this.assetInfo = NullChecks.requireNonNull(assetInfo);
    }

    @Override
    public Object fetch() {
        // Delegates to buildRequest, so the class can serve as a ValueSource of requests.
        return buildRequest();
    }
}

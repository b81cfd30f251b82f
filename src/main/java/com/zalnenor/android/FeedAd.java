package com.zalnenor.android;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.core.FeedAdCore;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.AdSessionHost;
import com.zalnenor.android.min.ApiException2;
import com.zalnenor.android.min.BackgroundStorage;
import com.zalnenor.android.min.ClientToken;
import com.zalnenor.android.min.EnumUtils;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdLogger;
import com.zalnenor.android.min.GdprConsentManager;
import com.zalnenor.android.min.InvalidRequestResult;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.NullChecks;
import com.zalnenor.android.min.SessionManager2;
import com.zalnenor.android.min.StorageFactory;
import com.zalnenor.android.min.UserProfileState;
import com.zalnenor.proto.CustomUserGender;

import java.util.regex.Pattern;

/**
 * FeedAd public API root class.
 * <p>
 * First call {@link FeedAd#init(Context, String, boolean, boolean)} to set up the SDK, then
 * request ads, for example with {@link #requestAd(String)}.
 */
public final class FeedAd {
    public static final String TAG = "FeedAd";
    public static final String VERSION = "1.4.12";

    /**
     * Lowercase letters and digits only, with at most one '-' or '_' after each run of them.
     */
    private static final Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^[a-z0-9]+([-_][a-z0-9]+)*[-_]?$");

    private FeedAd() {
    }

    /**
     * Add a feedAdListener.
     *
     * @param feedAdListener feedAdListener to listen. for {@link FeedAdListener}
     */
    public static synchronized void addListener(FeedAdListener feedAdListener) {
        FeedAdCore.getInstance().listenerDispatcher.listeners.add(feedAdListener);
    }

    /**
     * Test whether ads for the given placement can be requested.
     *
     * @param placementId the placement
     * @return whether ads can be requested
     */
    public static boolean canRequestAd(@NonNull String placementId) {
        // Returns false only while a request for this placement is pending. It does not check
        // initialization or the service state.
        return !FeedAdCore.getInstance().requestTracker.isRequestPending(placementId);
    }

    /**
     * Returns an object to customize the SDK for the entire application.
     *
     * @return the object to customize the SDK for the entire application.
     */
    @NonNull
    public static CustomParameters customParameters() {
        return FeedAdCore.getInstance().customParameters;
    }

    /**
     * Initialize the SDK.
     *
     * @param context the application context
     * @param debugId the client token
     * @deprecated Use {@link #init(Context, String, boolean, boolean)} instead.
     */
    @Deprecated
    public static void init(Context context, String debugId) {
        init(context, debugId, false, false);
    }

    /**
     * Checks whether an ad for a specific placement is currently active.
     *
     * @param placementId the placement
     * @return true, if an ad is waiting or playing for the given placement, false otherwise
     */
    public static boolean isActive(String placementId) {
        FeedAdService service = FeedAdCore.getInstance().service;
        boolean active = false;
        if (service != null && service.connected) {
            AdSessionHost session = service.session;
            // True only when the session hosts this placement and the current ad is WAITING or
            // PLAYING. A finished ad or a missing service gives false.
            if (session != null && session.hasPlacement(placementId) && service.player.getCurrentAd() != null
                    && EnumUtils.isAnyOf(service.player.getCurrentAd().getState(),
                    new PlaybackState[]{PlaybackState.WAITING, PlaybackState.PLAYING})) {
                active = true;
            }
        }
        return active;
    }

    /**
     * Checks whether an ad is currently being requested for the given placement.
     *
     * @param placementId the placement
     * @return true, if an ad request is in progress for the given placement
     */
    public static boolean isRequesting(String placementId) {
        return FeedAdCore.getInstance().isRequesting(placementId);
    }

    /**
     * @return whether the SDK is supported on the current platform, currently returns true for any platform.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Removes the previously added FeedAdListener.
     *
     * @param feedAdListener feedAdListener.
     */
    public static synchronized void removeListener(FeedAdListener feedAdListener) {
        FeedAdCore.getInstance().listenerDispatcher.listeners.remove(feedAdListener);
    }

    /**
     * Requests an ad for the placement id.
     *
     * @param placementId the placement
     */
    public static void requestAd(@NonNull String placementId) {
        requestAd(placementId, null);
    }

    /**
     * Requests an ad for the placement id with the given request options.
     * <p>
     * If the FeedAd service is not bound yet, the request is kept pending.
     *
     * @param placementId    the placement
     * @param requestOptions the request options
     */
    public static void requestAd(@NonNull String placementId, @Nullable RequestOptions requestOptions) {
        FeedAdLogger.info(FeedAd.TAG, "manual ad request: " + placementId);
        FeedAdCore core = FeedAdCore.getInstance();
        // If the SDK is not initialized, this method does nothing more and the request is dropped.
        if (core.checkInitialized()) {
            FeedAdCore.OptionsState optionsState = core.getOptionsState();
            FeedAdOptions options;
            if (optionsState == null) {
                options = null;
            } else {
                options = optionsState.options;
            }
            FeedAdService service = core.service;
            // The request is sent only when the service is connected and playback is not
            // prevented. Otherwise it fails if binding failed, or is kept pending. With
            // preventPlayback set, a connected service still leads to a pending request.
            if (service != null && service.connected && (options == null || !options.preventPlayback())) {
                core.service.requestAd(placementId, requestOptions);
            } else if (core.serviceBindFailed) {
                core.listenerDispatcher.onError(placementId,
                        new FeedAdErrorImpl(new ApiException2("could not bind FeedAd service", null, placementId, "")));
            } else {
                core.pendingRequest.set(new FeedAdCore.PendingRequest(placementId, requestOptions));
            }
        }
    }

    /**
     * Requests an interstitial ad for the placement id.
     *
     * @param context                       the context
     * @param placementId                   the placement
     * @param interstitialAdRequestListener the request listener
     */
    @NonNull
    public static InterstitialAd requestInterstitialAd(@NonNull Context context, @NonNull String placementId, @NonNull InterstitialAdRequestListener interstitialAdRequestListener) {
        return requestInterstitialAd(context, placementId, interstitialAdRequestListener, null);
    }

    /**
     * Requests a standalone ad for the placement id.
     *
     * @param context                     the context
     * @param placementId                 the placement
     * @param standaloneAdRequestListener the request listener
     */
    @NonNull
    public static StandaloneAd requestStandaloneAd(@NonNull Context context, @NonNull String placementId, @NonNull StandaloneAdRequestListener standaloneAdRequestListener) {
        return requestStandaloneAd(context, placementId, standaloneAdRequestListener, null);
    }

    /**
     * Requests an interstitial ad for the placement id with the given request options.
     *
     * @param context                       the context
     * @param placementId                   the placement
     * @param interstitialAdRequestListener the request listener
     * @param requestOptions                the request options
     */
    @NonNull
    public static InterstitialAd requestInterstitialAd(@NonNull Context context, @NonNull String placementId, @NonNull InterstitialAdRequestListener interstitialAdRequestListener, @Nullable RequestOptions requestOptions) {
        return FeedAdCore.getInstance().requestInterstitialAd(context, placementId, interstitialAdRequestListener, requestOptions);
    }

    /**
     * Requests a standalone ad for the placement id with the given request options.
     *
     * @param context                     the context
     * @param placementId                 the placement
     * @param standaloneAdRequestListener the request listener
     * @param requestOptions              the request options
     */
    @NonNull
    public static StandaloneAd requestStandaloneAd(@NonNull Context context, @NonNull String placementId, @NonNull StandaloneAdRequestListener standaloneAdRequestListener, @Nullable RequestOptions requestOptions) {
        return FeedAdCore.getInstance().requestStandaloneAd(context, placementId, standaloneAdRequestListener, requestOptions);
    }

    /**
     * Report a custom event to FeedAd. This event can be a purchase for example.
     * <p>
     * If the FeedAd service is not bound yet, the event is queued.
     *
     * @param event the custom event.
     */
    public static void sendCustomEvent(@NonNull CustomEvent event) {
        FeedAdCore core = FeedAdCore.getInstance();
        // A null event throws here, before anything is sent or queued.
        CustomEvent checkedEvent = NullChecks.requireNonNullWithMessage(event, "argument is null");
        FeedAdService service = core.service;
        if (service != null && service.connected) {
            service.sendCustomEvent(checkedEvent);
        } else {
            // There is no initialization check here, so events sent before init are queued too.
            core.pendingEvents.add(checkedEvent);
        }
    }

    /**
     * Sets the SDK config.
     * <p>
     * If the passed config was <code>null</code>, a default configuration with its fields
     * set to their default values will be used.
     *
     * @param config the config
     */
    public static void setConfig(@Nullable final FeedAdConfig config) {
        FeedAdCore core = FeedAdCore.getInstance();
        // A null config is replaced by a builder default, so core.config is never null after this
        // call.
        core.config = config != null ? config : FeedAdConfig.newBuilder().build();
        UserProfileState profile;
        synchronized (UserProfileState.class) {
            if (UserProfileState.instance == null) {
                UserProfileState.instance = new UserProfileState();
            }
            profile = UserProfileState.instance;
        }
        profile.userId.set(core.config.getUserId());
        profile.userAge.set(core.config.getUserAge());
        switch (core.config.getUserGender()) {
            case Male:
                profile.userGender.set(CustomUserGender.UserGenderMale);
                break;
            case Female:
                profile.userGender.set(CustomUserGender.UserGenderFemale);
                break;
            case Unknown:
                profile.userGender.set(CustomUserGender.UserGenderUnknown);
                break;
            // Any other gender value leaves the gender stored in the profile unchanged.
            default:
                break;
        }

        FeedAdService service = core.service;
        // Stored session preferences are cleared only when the service is connected and a session
        // manager exists. Otherwise they stay as they are.
        if (service != null && service.connected) {
            SessionManager2 sm = FeedAdCore.getInstance().sessionHolder.manager;
            if (sm != null) {
                sm.storage.preferences.edit().clear().apply();
            }
        }
    }

    /**
     * Stops the current ad session.
     */
    public static void stop() {
        FeedAdService service = FeedAdCore.getInstance().service;
        if (service != null && service.connected) {
            service.stop();
        }
    }

    /**
     * Initialize the SDK and allows to turn on debugging.
     *
     * @param context         the application context
     * @param debugId         the client token
     * @param debugLoggingTag enable or disable debug logging
     * @deprecated Use {@link #init(Context, String, boolean, boolean)} instead.
     */
    @Deprecated
    public static void init(Context context, String debugId, boolean debugLoggingTag) {
        init(context, debugId, debugLoggingTag, false);
    }

    /**
     * Initialize the SDK. Multiple calls to this method will not result in a repeated SDK initialization.
     *
     * @param context              the application context
     * @param clientOrPlacementId  the client token
     * @param debugLoggingTag      enable or disable debug logging
     * @param allowMigrationToDisk passed on when creating the storage
     */
    public static void init(Context context, String clientOrPlacementId, boolean debugLoggingTag, boolean allowMigrationToDisk) {
        FeedAdCore core = FeedAdCore.getInstance();
        // The session manager and storage are built from the application context, so they do not
        // keep the passed Activity or other short-lived context alive.
        Context applicationContext = context.getApplicationContext();

        // Locking on the core means that concurrent calls run one after another and only the first
        // successful one initializes.
        synchronized (core) {
            // This check comes before the initialized check, so a missing provider is logged on
            // every call and initialization never happens.
            if (!core.providerRegistered) {
                Log.w("FeedAdALC", "Illegal State: FeedAd provider was not registered before initialization. Did you remove the Content Provider?");
                return;
            }

            if (core.initialized)
                return;

            FeedAdLogger.enabled = debugLoggingTag;
            if (!isSupported()) {
                FeedAdLogger.warn("FeedAdALC", "FeedAd can only play ads on Android API level 18+");
            }

            // If the token is rejected, the error goes to listeners with no placement and
            // initialized stays false. A later init call with a valid token can still succeed.
            boolean success = true;
            try {
                core.clientToken = new ClientToken(clientOrPlacementId);
            } catch (InvalidRequestResult e) {
                core.listenerDispatcher.onError(null, new FeedAdErrorImpl(e));
                success = false;
            }

            if (success) {
                UserProfileState profile;
                // The profile is created lazily under a class lock. setConfig uses the same
                // pattern, so both paths share one instance whichever runs first.
                synchronized (UserProfileState.class) {
                    if (UserProfileState.instance == null) {
                        UserProfileState.instance = new UserProfileState();
                    }
                    profile = UserProfileState.instance;
                }
                core.sessionHolder.manager = new SessionManager2(applicationContext,
                        core.sessionBackend,
                        core.clientToken,
                        profile);

                GdprConsentManager storageHost = core.storageHolder.storage = new StorageFactory().createStorage(applicationContext, allowMigrationToDisk);
                // run the tasks queued before the storage existed
                for (Runnable task : core.storageHolder.pendingTasks) {
                    ((BackgroundStorage) storageHost).postToBackground(task);
                }
                core.storageHolder.pendingTasks.clear();
                core.initialized = true;

                FeedAdLogger.debug(FeedAd.TAG, FeedAd.TAG + " " + VERSION + " initialized");
            }
        }
    }

    /**
     * Validates the given placement id without any network call.
     * <p>
     * Valid placement ids match the following expression: {@code '^(([a-z0-9])+[-_]?)+$'}
     *
     * @param placementId the placement id to validate
     * @return true, if the placement id is valid, false otherwise
     */
    public static boolean validatePlacementId(@Nullable String placementId) {
        // The length check runs before the regex. Valid: "my-placement_1" and "ab-". Invalid:
        // "a--b" (two separators in a row), "-ab" (leading separator), "Ab" (uppercase), "" and
        // null.
        return placementId != null && !placementId.isEmpty() && placementId.length() <= 256 && PLACEMENT_ID_PATTERN.matcher(placementId).matches();
    }

}

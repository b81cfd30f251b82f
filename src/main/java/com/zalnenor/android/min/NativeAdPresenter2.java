/*
 * Coordinates playback, viewability tracking and click-out for a native video ad. The placement
 * id, ad view and tag result are fetched from suppliers on every call, and every tracking event
 * goes to eventConsumer. applyStateFlags is the main entry point: it turns each set bit of a state
 * word into an action, such as muting, pausing, starting playback or sending a skip. Starting
 * playback stores a PLAYING state in stateHolder, replaces the viewability tracker and prepares
 * the player with a callback that sends a click event. Updating the display config wires the
 * "more" button to the click-out path, which sends the tracking event before opening the URL.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.PrimaryClickAction;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Locale;

public class NativeAdPresenter2 {
    /**
     * True only when every bit of flag is also set in state; e.g. state 5 with flag 4 gives true,
     * and state 5 with flag 2 gives false.
     */
    public static boolean hasFlag(int state, int flag) {
        return (state & flag) == flag;
    }

    /**
     * A skip event is sent only when both the placement id and the tag result are available, but
     * the player is released in every case.
     */
    public void sendSkip() {
        final String placementId = placementIdSupplier.fetch();
        final TagResult vastResult = tagSupplier.fetch();
        AdInfo adInfo = this.player.adInfo;
        if (placementId != null && vastResult != null) {
            // The viewable area and view duration are read from eventListener's current value when
            // the event is built.
            NativeRequest trackingEvent = new NativeTrackingEvent(placementId, trackingId, vastResult.getTagResponse(),
                    TrackingEventType.skip, vastResult.vastResult, adInfo, eventListener.getValue().viewableArea,
                    eventListener.getValue().viewDuration, false);
            eventConsumer.accept(trackingEvent);
        }

        player.release();
    }

    public void startPlayback() {
        // Does nothing without a tag result. Otherwise it applies the tag's audio config, stores
        // PLAYING with the previous autoplay flag (false when no state exists yet), restarts
        // viewability and prepares the player.
        TagResult tagResult = tagSupplier.fetch();
        if (tagResult != null) {
            audioController.applyTagConfig(tagResult);

            AdPlayer2 cur = stateHolder.getValue();
            boolean loop;
            if (cur != null) {
                cur.getState();
                loop = cur.isAutoplay();
            } else {
                loop = false;
            }
            stateHolder.set(new AdPlaybackState2(PlaybackState.PLAYING, loop));
            startViewability(tagResult);
            // The callback handed to prepare sends a click event for this same tag result through
            // reportTagEvent.
            player.prepare(placementIdSupplier, tagResult, trackingId, () -> reportTagEvent(tagResult));
        }
    }

    public void updateDisplayConfig() {
        final NativeAd2 view = adSupplier.fetch();
        final TagResult tagResult = tagSupplier.fetch();
        // Both the ad view and the tag result must be present; otherwise the view keeps its
        // current configuration and button listener.
        if (view != null && tagResult != null) {
            final String placementId = view.getPlacementId();
            final TagInfo vastResult = tagResult.vastResult;
            final Tags$GetNativeTagResponse response = tagResult.getTagResponse();
            UrlBuilder urlBuilder = responseMapper.map(response);
            Models$TagConfig config = tagResult.getTagResponse().getTag().getConfig();
            // Labels are chosen for the default locale from the config's per-locale maps; a null
            // result falls back to the matching AdConfig default.
            String clickoutFormat = LocaleUtils.resolveLocalized(Locale.getDefault(), config.getClickoutFormatsMap());
            String countdownFormat = LocaleUtils.resolveLocalized(Locale.getDefault(), config.getCountdownFormatsMap());
            boolean skippable = AdTypeChecker.isInterstitialOrStandalone(tagResult);
            // Only interstitial or standalone tags get a skip label; other tags get an empty
            // string, which is not null and so does not take the default.
            String skipFormat = skippable ?
                    LocaleUtils.resolveLocalized(Locale.getDefault(), config.getSkippableCountdownFormatsMap()) :
                    "";

            boolean clickout = config.getClickoutVisible();
            boolean skip = config.getCountdown();
            // Show-more requires click-out to be enabled in the config and a tracking id on the
            // TagInfo, because handleClickout opens that id as the click URL.
            boolean showMore = config.getClickout() && vastResult.getTrackingId() != null;
            PrimaryClickAction clickAction = config.getPrimaryClickAction();
            boolean unmute = config.getMuteable();
            AdConfig adConfig = new AdConfig(skip, clickout, unmute, skippable,
                    clickoutFormat == null ? AdConfig.getDefault().ctaLabel : clickoutFormat,
                    countdownFormat == null ? AdConfig.getDefault().adLabelFormat : countdownFormat,
                    skipFormat == null ? AdConfig.getDefault().skipFormat : skipFormat, vastResult.getExpiryTime(),
                    showMore, clickAction);
            view.setDisplayConfiguration(adConfig);
            // The listener is set when canSkip is true and cleared otherwise, so reapplying a
            // config never leaves a handler from an earlier one.
            if (adConfig.canSkip()) {
                view.getBtnMore().setOnClickListener(v ->
                        handleClickout(placementId, vastResult, response, urlBuilder, v));
            } else {
                view.getBtnMore().setOnClickListener(null);
            }
        }
    }

    public void stopTracking() {
        // Does nothing until startViewability has created a tracker.
        NullChecks.ifPresent(viewabilityTracker, ViewabilityTracker::stopTracking);
    }

    private void reportTagEvent(TagResult tagResult) {
        String placementId = placementIdSupplier.fetch();
        sendClickEvent(placementId, tagResult.vastResult, tagResult.getTagResponse());
    }

    public void resumeTracking() {
        NullChecks.ifPresent(viewabilityTracker, ViewabilityTracker::resumeTracking);
    }

    /**
     * The click event is sent before the URL is built, so the click is tracked even when URL
     * building fails or no activity can handle the intent.
     */
    private void handleClickout(String placementId, TagInfo vastResult, Tags$GetNativeTagResponse response,
                                UrlBuilder urlBuilder, View v) {
        sendClickEvent(placementId, vastResult, response);

        String clickUrl = vastResult.getTrackingId();
        if (clickUrl != null) {
            try {
                Uri parse = Uri.parse(urlBuilder.buildUrl(clickUrl,
                        MacroMode.fromValue(response.getTag().getConfig().getUnknownMacros())).toString());
                Context context = v.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                // Nothing is started when no activity resolves the intent; a context that is not
                // an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                }
            } catch (URISyntaxException e) {
                // A malformed click URL is reported as ClickoutFailedEvent only when the response
                // asks for sampled reporting; otherwise the failure is silent.
                if (response.getReportingShouldSample()) {
                    ClickoutFailedEvent error = new ClickoutFailedEvent(placementId, trackingId, response, e,
                            ErrorReason.ErrorReasonAndroidSpecific, clickUrl);
                    eventConsumer.accept(error);
                }
            }
        }
    }

    // every bit set in the state triggers its own action
    public void applyStateFlags(int state) {
        // Bits are tested in this fixed order, so combined states run their actions in sequence;
        // e.g. 8|4 sets AUDIBLE and then MUTED, and MUTED is applied last.
        if (hasFlag(state, 8)) audioController.setState(AudioModeController.AudioState.AUDIBLE);
        if (hasFlag(state, 4)) audioController.setState(AudioModeController.AudioState.MUTED);
        if (hasFlag(state, 2)) player.start2();
        if (hasFlag(state, 1)) player.pause();
        if (hasFlag(state, 16)) startPlayback();

        // Bit 32 unmutes the player here, and bit 1024 mutes it near the end, so a state with both
        // set ends muted.
        boolean hasFlag = hasFlag(state, 32);
        if (hasFlag) player.setMuted(false);

        // Stores WAITING and keeps the current autoplay flag, or false when there is no state yet.
        if (hasFlag(state, 64)) {
            AdPlayer2 pl = stateHolder.getValue();
            boolean loop = false;
            if (pl != null) {
                pl.getState();
                loop = pl.isAutoplay();
            }
            stateHolder.set(new AdPlaybackState2(PlaybackState.WAITING, loop));
        }

        if (hasFlag(state, 128)) resumeTracking();
        if (hasFlag(state, 256)) updateDisplayConfig();
        if (hasFlag(state, 512)) sendSkip();
        if (hasFlag(state, 1024)) player.setMuted(true);
    }

    public void startViewability(TagResult tagResult) {
        Models$TagConfig config = tagResult.getTagResponse().getTag().getConfig();
        NullChecks.ifPresent(viewabilityTracker, ViewabilityTracker::stopTracking);
        // The old tracker is stopped before it is replaced. The new one uses the tag's area
        // percentage, duration and cumulative setting and reports changes to sendVisibilityChange.
        viewabilityTracker = new ViewabilityTracker(config.getViewabilityTrackingAreaPercentage(),
                config.getViewabilityDuration(), config.getViewabilityTrackingCumulative(), visibleAreaSupplier,
                this::sendVisibilityChange, eventListener);
    }

    @NonNull
    public final ValueSource<String> placementIdSupplier;
    @NonNull
    public final ValueSource<NativeAd2> adSupplier;
    @NonNull
    public final ValueSource<Float> visibleAreaSupplier;
    @NonNull
    public final ValueSource<TagResult> tagSupplier;
    @NonNull
    public final ValueConsumer<NativeRequest> eventConsumer;
    @NonNull
    public final Observable<ProgressObservable.ViewabilityEvent> eventListener;
    @NonNull
    public final AudioModeController audioController;
    @NonNull
    public final FeedAdMediaPlayer player;
    @NonNull
    public final Mapper<Tags$GetNativeTagResponse, UrlBuilder> responseMapper;
    @NonNull
    public final String trackingId;
    /**
     * Shared playback state; writers here replace it with a new AdPlaybackState2 and never change
     * the stored one.
     */
    @NonNull
    public final ObservableValue<AdPlayer2> stateHolder;

    /**
     * Null until startViewability runs; stopTracking and resumeTracking do nothing while it is
     * null.
     */
    @Nullable
    public ViewabilityTracker viewabilityTracker;

    /**
     * Returns 0 when no ad view is available, otherwise that view's visible area percentage.
     */
    public static Float visibleArea(ValueSource<NativeAd2> adSupplier) {
        NativeAd2 adView2 = adSupplier.fetch();
        return adView2 == null ? 0.0f : adView2.getVisibleAreaPercentage();
    }

    public void sendClickEvent(String placementId, TagInfo vastResult, Tags$GetNativeTagResponse tagResponse) {
        AdInfo adInfo = player.adInfo;
        NativeRequest trackingEvent = new ClickthroughTracker(placementId, trackingId, tagResponse,
                vastResult, adInfo, eventListener.getValue().viewableArea, eventListener.getValue().viewDuration);
        eventConsumer.accept(trackingEvent);
    }

    /**
     * Keeps the current playback state (IDLE when none) and stores true as the second
     * AdPlaybackState2 argument. It then sends a visibility event, but only if a tag result
     * exists.
     */
    public void sendVisibilityChange(Boolean vis) {
        TagResult tagResult = tagSupplier.fetch();
        PlaybackState state = PlaybackState.IDLE;
        AdPlayer2 cur = stateHolder.getValue();
        if (cur != null) {
            state = cur.getState();
            cur.isAutoplay();
        }

        stateHolder.set(new AdPlaybackState2(state, true));
        if (tagResult != null) {
            AdInfo adInfo = player.adInfo;
            NativeRequest trackingEvent = new VisibilityChangeEvent(vis, trackingId, placementIdSupplier.fetch(),
                    tagResult.getTagResponse(), tagResult.vastResult, adInfo, eventListener.getValue().viewableArea,
                    eventListener.getValue().viewDuration);
            eventConsumer.accept(trackingEvent);
        }
    }

    public NativeAdPresenter2(@NonNull ValueSource<String> placementIdSupplier, @NonNull ObservableValue<AdPlayer2> stateHolder,
                              @NonNull AudioModeController audioController, @NonNull Observable<ProgressObservable.ViewabilityEvent> eventListener,
                              @NonNull ValueSource<TagResult> tagSupplier, @NonNull ValueConsumer<NativeRequest> eventConsumer,
                              @NonNull ValueSource<NativeAd2> adSupplier, @NonNull FeedAdMediaPlayer player,
                              @NonNull Mapper<Tags$GetNativeTagResponse, UrlBuilder> responseMapper, @NonNull String trackingId) {
        this.placementIdSupplier = placementIdSupplier;
        this.audioController = audioController;
        this.stateHolder = stateHolder;
        this.eventListener = eventListener;
        this.tagSupplier = tagSupplier;
        this.eventConsumer = eventConsumer;
        this.adSupplier = adSupplier;
        // The supplier runs again on each fetch, so the visible area follows whichever ad view
        // adSupplier returns at that moment.
        this.visibleAreaSupplier = () -> visibleArea(adSupplier);
        this.player = player;
        this.responseMapper = responseMapper;
        this.trackingId = trackingId;
    }
}

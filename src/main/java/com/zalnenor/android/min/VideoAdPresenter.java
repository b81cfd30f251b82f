/*
 * Keeps a video ad view's overlay controls in step with ad state, player state, progress, shutter
 * flag, volume and AdConfig. The constructor creates one observer per source, and each forwards to
 * a setter that stores the value and calls refreshUi. bind registers those observers; unbind
 * removes them along with any queued main-thread work. refreshUi and onVolumeChanged re-post
 * themselves when called off the main thread, so views are touched only on the main looper.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.zalnenor.proto.PrimaryClickAction;

public class VideoAdPresenter<T extends NativeAd2 & VideoAdPresenter.PlayerView2> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PlayerView2 {
        @NonNull
        ObservableValue<AdPlayer2> getAdState();

        @NonNull
        Observable<FeedAdMediaPlayer.State> getPlayerState();

        @NonNull
        Observable<ProgressObservable.ViewabilityEvent> getProgress();

        @NonNull
        Observable<Boolean> getShutterState();

        @NonNull
        AudioModeController getVolume();
    }

    public final T view;

    /**
     * Created once in the constructor, so unbind removes exactly the instances bind added.
     */
    public final ValueConsumer<AudioModeController.AudioState> volumeObserver;
    public final ValueConsumer<ProgressObservable.ViewabilityEvent> progressObserver;
    public final ValueConsumer<FeedAdMediaPlayer.State> playerStateObserver;
    public final ValueConsumer<AdPlayer2> adStateObserver;
    public final ValueConsumer<Boolean> shutterObserver;

    public AdPlayer2 adState;
    public ProgressObservable.ViewabilityEvent progress;
    public FeedAdMediaPlayer.State playerState;
    public AdConfig adConfig;
    /**
     * Action whose listener is installed on the click surface; starting as UNRECOGNIZED makes the
     * first supported action install its listener.
     */
    public PrimaryClickAction appliedClickAction;
    public boolean shutterVisible;

    // refresh UI visibility
    public final void refreshUi() {
        // Off the main thread the call is re-posted; fields are read when the posted call runs,
        // not now.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::refreshUi);
            return;
        }

        final boolean isInPlayerAssociatedState;
        final int playerAssociatedStateVisibility;

        // True only while the ad is PLAYING and the player is PLAYING or PAUSED; countdown, more,
        // mute and skip controls all require it.
        isInPlayerAssociatedState = adState.getState() == AdPlaybackState.PLAYING
                && EqualityUtils.anyEquals(playerState, new FeedAdMediaPlayer.State[]{FeedAdMediaPlayer.State.PLAYING, FeedAdMediaPlayer.State.PAUSED});
        playerAssociatedStateVisibility = isInPlayerAssociatedState ? View.VISIBLE : View.GONE;

        // The progress bar also needs the view's isShowLoadingIndicator, while the shutter image
        // shows on this condition alone.
        final boolean showLoadingIndicator = (shutterVisible || adState.getState() != AdPlaybackState.PLAYING || playerState == FeedAdMediaPlayer.State.LOADING);

        // regular player ui
        view.getProgressBar().setVisibility(showLoadingIndicator && view.isShowLoadingIndicator() ? View.VISIBLE : View.GONE);

        if (showLoadingIndicator) {
            view.getShutter().setImageDrawable(view.getShutterDrawable());
            view.getShutter().setVisibility(View.VISIBLE);
        } else {
            view.getShutter().setVisibility(View.GONE);
        }

        // countdown
        if (adConfig.showCountdown && isInPlayerAssociatedState) {
            final ProgressObservable.ViewabilityEvent progressEvent = this.progress;
            // Example: duration 30000 and position 12000 give 18000 as the remaining value filled
            // into adLabelFormat.
            final int remaining = progressEvent.duration - progressEvent.position;
            view.getCountdown().setText(PlaceholderUtil.fillTimeTemplate(adConfig.adLabelFormat, remaining));
            view.getCountdown().setVisibility(View.VISIBLE);
        } else {
            view.getCountdown().setVisibility(View.GONE);
        }

        if (adConfig.skippable && adConfig.clickThroughEnabled && isInPlayerAssociatedState) {
            view.getBtnMoreText().setText(adConfig.ctaLabel);
            view.getBtnMoreText().setClickable(false);
            view.getBtnMore().setVisibility(View.VISIBLE);
        } else {
            view.getBtnMore().setVisibility(View.GONE);
        }
        if (adConfig.showAdLabel && isInPlayerAssociatedState && !view.isForceHideVolumeControl()) {
            view.getBtnMute().setVisibility(View.VISIBLE);
        } else {
            view.getBtnMute().setVisibility(View.GONE);
        }

        if (adConfig.muted && isInPlayerAssociatedState) {
            view.getSkipContainer().setVisibility(View.VISIBLE);
            // Once position reaches skipOffsetMs the skip button replaces the countdown text;
            // inside this branch playerAssociatedStateVisibility is always VISIBLE.
            if (progress.position >= adConfig.skipOffsetMs) {
                view.getBtnSkip().setVisibility(playerAssociatedStateVisibility);
                view.getSkipText().setVisibility(View.GONE);
            } else {
                view.getBtnSkip().setVisibility(View.GONE);
                view.getSkipText().setVisibility(View.VISIBLE);
                // Clamped to 0..skipOffsetMs. Example: skipOffsetMs 5000 at position 1200 gives
                // min(5000, 3800 + 1000) = 4800; at position 0, 6000 is capped to 5000.
                final long skipCountdown = Math.max(0, Math.min(adConfig.skipOffsetMs, (adConfig.skipOffsetMs - progress.position) + 1000));
                view.getSkipText().setText(PlaceholderUtil.fillTimeTemplate(adConfig.skipFormat, skipCountdown));
            }
        } else {
            view.getSkipContainer().setVisibility(View.GONE);
        }

        if (((adConfig.primaryClickAction == PrimaryClickAction.PrimaryClickActionClickThrough && adConfig.canSkip())
                || (adConfig.primaryClickAction == PrimaryClickAction.PrimaryClickActionToggleAudibility && !view.isForceHideVolumeControl()))) {
            view.getPrimaryClickSurface().setVisibility(View.VISIBLE);
            // The listener changes only when the action changes. A click-through click presses the
            // more button, and a toggle click presses the mute button, whose checked-change
            // listener then updates the volume.
            if (appliedClickAction != adConfig.primaryClickAction) {
                switch (adConfig.primaryClickAction) {
                    case UNRECOGNIZED:
                        break;
                    case PrimaryClickActionToggleAudibility:
                        view.getPrimaryClickSurface().setOnClickListener(clicked -> onMuteClick(this, clicked));
                        break;
                    case PrimaryClickActionClickThrough:
                        view.getPrimaryClickSurface().setOnClickListener(clicked -> onMoreClick(this, clicked));
                }
                appliedClickAction = adConfig.primaryClickAction;
            }
        } else {
            view.getPrimaryClickSurface().setVisibility(View.GONE);
        }
    }

    /**
     * Like the other setters, stores the value on the calling thread and then refreshes.
     */
    public final void setAdState(AdPlayer2 state) {
        this.adState = state;
        refreshUi();
    }

    public final void setPlayerState(FeedAdMediaPlayer.State playerState) {
        this.playerState = playerState;
        refreshUi();
    }

    public final void setProgress(ProgressObservable.ViewabilityEvent viewabilityEvent) {
        progress = viewabilityEvent;
        refreshUi();
    }

    /**
     * Runs on the main thread, re-posting if called elsewhere. setChecked fires the constructor's
     * listener only on an actual change, which writes the state back to the volume controller.
     */
    public final void onVolumeChanged(AudioModeController.AudioState state) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> onVolumeChanged(state));
            return;
        }
        view.getBtnMute().setChecked(state.isAudible());
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        refreshUi();
    }

    /**
     * Order matters here. The mute listener is set before syncState so the initial setChecked can
     * reach it. Fields are synced before setAdConfig because its refreshUi reads them.
     * appliedClickAction is set first so that refresh installs the click listener.
     */
    public VideoAdPresenter(T view) {
        this.view = view;
        this.volumeObserver = this::onVolumeChanged;
        this.progressObserver = this::setProgress;
        this.playerStateObserver = this::setPlayerState;
        this.adStateObserver = this::setAdState;
        this.shutterObserver = this::setShutterVisible;
        view.getBtnMute().setOnCheckedChangeListener((buttonView, isChecked) -> onMuteToggled(view, buttonView, isChecked));
        appliedClickAction = PrimaryClickAction.UNRECOGNIZED;
        syncState();
        setAdConfig(AdConfig.getDefault());
    }

    /**
     * Both static bridges forward a surface click by calling performClick on the matching button,
     * so that button's own listener does the work.
     */
    public static void onMoreClick(VideoAdPresenter _this, View clickListener) {
        _this.performMoreClick(clickListener);
    }

    private void performMoreClick(View clickListener) {
        view.getBtnMore().performClick();
    }

    public static void onMuteClick(VideoAdPresenter _this, View clickListener) {
        _this.performMuteClick(clickListener);
    }

    private void performMuteClick(View clickListener) {
        view.getBtnMute().performClick();
    }

    /**
     * Relies on the view being both NativeAd2 and PlayerView2, as T requires; checked maps to
     * AUDIBLE and unchecked to MUTED.
     */
    public static void onMuteToggled(NativeAd2 _this, CompoundButton buttonView, boolean isChecked) {
        ((PlayerView2) _this).getVolume().setState(isChecked ? AudioModeController.AudioState.AUDIBLE : AudioModeController.AudioState.MUTED);
    }

    public final void setShutterVisible(Boolean visible) {
        shutterVisible = visible;
        refreshUi();
    }

    /**
     * Updates the mute button and fields without calling refreshUi; callers refresh afterwards, as
     * bind does.
     */
    public final void syncState() {
        onVolumeChanged(view.getVolume().state.get());
        progress = view.getProgress().getValue();
        playerState = view.getPlayerState().getValue();
        adState = view.getAdState().getValue();
        shutterVisible = view.getShutterState().getValue();
    }

    /**
     * Attaches the observers, then syncs the current state and refreshes the UI.
     */
    public void bind() {
        // Listeners are added before syncState reads current values, so an update arriving in
        // between still reaches a setter.
        view.getVolume().addListener(volumeObserver);
        view.getProgress().addListener(progressObserver);
        view.getPlayerState().addListener(playerStateObserver);
        view.getAdState().addListener(adStateObserver);
        view.getShutterState().addListener(shutterObserver);
        syncState();
        refreshUi();
    }

    /**
     * Drops pending UI updates and detaches the observers.
     */
    public void unbind() {
        // A null token removes every pending callback on this handler, including re-posted
        // refreshUi and onVolumeChanged calls.
        mainHandler.removeCallbacksAndMessages(null);
        view.getVolume().removeListener(volumeObserver);
        view.getProgress().removeListener(progressObserver);
        view.getPlayerState().removeListener(playerStateObserver);
        view.getAdState().removeListener(adStateObserver);
        view.getShutterState().removeListener(shutterObserver);
    }
}

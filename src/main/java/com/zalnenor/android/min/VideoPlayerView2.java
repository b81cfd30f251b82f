/*
 * Android view for a video ad that passes its injected observables, volume controller and
 * placement ID to VideoAdPresenter through the PlayerView2 interface. Presenter binding and
 * viewability tracking start when the view is attached to a window and stop when it is detached.
 * The scaler sees each measure pass before the base class, and the asset set on the view only
 * drives that scaler. Texture surface lifecycle changes go to surfaceListener, and visible-area
 * changes go to visibleAreaListener along with this view.
 */
package com.zalnenor.android.min;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A video-player backed AdView.
 */
@SuppressLint("ViewConstructor")
public class VideoPlayerView2 extends NativeAd2 implements VideoAdPresenter.PlayerView2 {

    /**
     * These constructor-supplied values are returned unchanged by the getters below.
     */
    @NonNull public final AudioModeController volume;
    @NonNull public final Observable<ProgressObservable.ViewabilityEvent> progressState;
    @NonNull public final Observable<FeedAdMediaPlayer.State> playerStateValue;
    @NonNull public final Observable<Boolean> shutterState;
    @NonNull public final String placementId;
    @NonNull public final PairConsumer<VideoPlayerView2, Float> visibleAreaListener;
    @NonNull public final ObservableValue<AdPlayer2> adState;

    /**
     * All three helpers are built in the constructor from this view, after the injected fields are
     * set.
     */
    public final ViewabilityTracker2 visibilityTracker;
    public final AdViewScaler<VideoPlayerView2> layoutTracker;
    public final VideoAdPresenter<VideoPlayerView2> displayController;

    @Override
    @NonNull
    public ObservableValue<AdPlayer2> getAdState() {
        return this.adState;
    }

    @Override
    public View getBtnSkip() {
        return super.getBtnSkip();
    }

    @Override
    @NonNull
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    @NonNull
    public Observable<FeedAdMediaPlayer.State> getPlayerState() {
        return this.playerStateValue;
    }

    @Override
    @NonNull
    public Observable<ProgressObservable.ViewabilityEvent> getProgress() {
        return this.progressState;
    }

    @Override
    @NonNull
    public Observable<Boolean> getShutterState() {
        return this.shutterState;
    }

    @Override
    @NonNull
    public AudioModeController getVolume() {
        return this.volume;
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Returns the tracker's most recently computed value rather than measuring again.
        return visibilityTracker.visiblePercent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The base attach runs first, then the presenter binds before tracking starts. Detaching
        // repeats the same order with unbind and stopTracking.
        displayController.bind();
        visibilityTracker.startTracking();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        displayController.unbind();
        visibilityTracker.stopTracking();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The scaler is given the measure specs before the base class measures the view.
        layoutTracker.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility is re-evaluated after the base class has applied the change.
        visibilityTracker.updateVisibility();
    }

    public VideoPlayerView2(Context context,
                            @NonNull PairConsumer<VideoPlayerView2, Float> visibleAreaListener,
                            @NonNull AudioModeController volume,
                            @NonNull Observable<ProgressObservable.ViewabilityEvent> progressEvent,
                            @NonNull Observable<FeedAdMediaPlayer.State> playerState,
                            @NonNull ObservableValue<AdPlayer2> adState,
                            @NonNull Observable<Boolean> shutterState,
                            @NonNull String placementId,
                            @NonNull ValueConsumer<SurfaceInfo> surfaceListener) {
        super(context);

        this.visibleAreaListener = visibleAreaListener;

        this.volume = volume;
        this.progressState = progressEvent;
        this.playerStateValue = playerState;
        this.adState = adState;
        this.shutterState = shutterState;
        this.placementId = placementId;

        // The tracker reports area changes through onVisibleAreaChanged, which adds this view
        // before calling the listener.
        this.visibilityTracker = new ViewabilityTracker2(this, this::onVisibleAreaChanged);
        this.layoutTracker = new AdViewScaler<>(this);
        this.displayController = new VideoAdPresenter<>(this);

        // Both availability and size changes send a fresh SurfaceInfo with the current size.
        // Destruction sends null, and returning true tells TextureView to release the texture
        // itself.
        getTextureView().setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surfaceListener.accept(new SurfaceInfo(surfaceTexture, width, height));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                surfaceListener.accept(new SurfaceInfo(surfaceTexture, width, height));
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                surfaceListener.accept(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    public final void onVisibleAreaChanged(float area) {
        this.visibleAreaListener.accept(this, area);
    }

    public void setAsset(@NonNull AdInfo asset) {
        // The asset is not stored here; only the scaler uses it for sizing.
        this.layoutTracker.applySize(asset);
    }

    @Override
    public void setDisplayConfiguration(AdConfig adConfig) {
        // The config is assigned before refreshUi so the refresh uses the new value.
        this.displayController.adConfig = adConfig;
        this.displayController.refreshUi();
    }
}

/*
 * Base feed ad view built from four helpers: a viewability tracker, a scaler, a video presenter,
 * and a surface holder backed by the shared SurfaceManager. Attaching to a window registers the
 * view with MainViewManager, binds the presenter, starts tracking, obtains and binds a surface,
 * and installs a texture listener. Detaching unbinds the presenter, stops tracking, clears the
 * listener and unregisters the view. Visible-area changes reported by the tracker go to the FeedAd
 * service, or are parked as a pending view until that service is ready. The observable getters
 * return process-wide shared instances rather than per-view state.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.core.FeedAdCore;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;

abstract public class AbstractFeedAdView extends NativeAd2 implements VideoAdPresenter.PlayerView2 {
  private final VideoSurfaceHolder<AbstractFeedAdView> recyclingDelegate;
  private final ViewabilityTracker2 visibilityDelegate;
  private final VideoAdPresenter<AbstractFeedAdView> componentBehaviourDelegate;
  private final AdViewScaler<AbstractFeedAdView> resizingDelegate;

  /**
   * All four constructors build the same four helpers. A helper added to one must be added to all
   * of them, or views created through another constructor will lack it.
   */
  public AbstractFeedAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    visibilityDelegate = new ViewabilityTracker2(this, this::onVisibleAreaChanged);
    resizingDelegate = new AdViewScaler<>(this);
    componentBehaviourDelegate = new VideoAdPresenter<>(this);
    recyclingDelegate = new VideoSurfaceHolder<>(this, SurfaceManager.getInstance());
  }

  public AbstractFeedAdView(Context context) {
    super(context);
    visibilityDelegate = new ViewabilityTracker2(this, this::onVisibleAreaChanged);
    resizingDelegate = new AdViewScaler<>(this);
    componentBehaviourDelegate = new VideoAdPresenter<>(this);
    recyclingDelegate = new VideoSurfaceHolder<>(this, SurfaceManager.getInstance());
  }

  public AbstractFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    visibilityDelegate = new ViewabilityTracker2(this, this::onVisibleAreaChanged);
    resizingDelegate = new AdViewScaler<>(this);
    componentBehaviourDelegate = new VideoAdPresenter<>(this);
    recyclingDelegate = new VideoSurfaceHolder<>(this, SurfaceManager.getInstance());
  }

  public AbstractFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    visibilityDelegate = new ViewabilityTracker2(this, this::onVisibleAreaChanged);
    resizingDelegate = new AdViewScaler<>(this);
    componentBehaviourDelegate = new VideoAdPresenter<>(this);
    recyclingDelegate = new VideoSurfaceHolder<>(this, SurfaceManager.getInstance());
  }

  /**
   * Called by the viewability tracker with the new visible area. It adds this view to the
   * manager's views on every call, but forwards the area only when the core is initialized and
   * FeedAd is supported.
   */
  private void onVisibleAreaChanged(float visibleArea) {
    MainViewManager.getInstance().views.add(this);
    FeedAdCore core = FeedAdCore.getInstance();
    if (core.isInitialized() && FeedAd.isSupported()) {
      FeedAdService service = core.service;
      // If the service exists and reports ready, the area goes straight to it. Otherwise only the
      // most recent view is kept, through a weak reference so the pending slot cannot keep a
      // detached view from being collected.
      if (service != null && service.ready) {
        service.updateVisibleArea(this, visibleArea);
      } else {
        // service not ready yet: remember this view for later
        core.pendingView = new WeakReference<>(this);
      }
    }
  }

  @Override
  public float getVisibleAreaPercentage() {
    return visibilityDelegate.visiblePercentage;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    MainViewManager.getInstance().views.add(this);
    componentBehaviourDelegate.bind();
    visibilityDelegate.startTracking();

    // Surface binding runs after the presenter and tracker have started and before the texture
    // listener is installed. onBecomeMainView reuses this same obtain-and-bind step.
    recyclingDelegate.bindSurface(recyclingDelegate.surfaceManager.obtainSurface(recyclingDelegate.view));
    registerCallback();
  }

  /**
   * Repeats only the surface obtain-and-bind step of attachment, leaving the presenter, tracker
   * and texture listener as they are.
   */
  public void onBecomeMainView() {
    recyclingDelegate.bindSurface(recyclingDelegate.surfaceManager.obtainSurface(recyclingDelegate.view));
  }

  private void registerCallback() {
    recyclingDelegate.view.getTextureView().setSurfaceTextureListener(new SurfaceTextureCallback(recyclingDelegate.view, recyclingDelegate.surfaceManager));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    componentBehaviourDelegate.unbind();
    visibilityDelegate.stopTracking();

    // Undoes the listener that registerCallback installed on attach.
    recyclingDelegate.view.getTextureView().setSurfaceTextureListener(null);
    MainViewManager.getInstance().views.remove(this);
  }


  @Override
  public void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    visibilityDelegate.updateVisibility();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The scaler sees the incoming measure specs before the superclass measures with the same,
    // unchanged specs.
    resizingDelegate.measure(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setAsset(@NonNull AdInfo asset) {
    resizingDelegate.applySize(asset);
  }

  @Override
  public void setDisplayConfiguration(AdConfig o) {
    componentBehaviourDelegate.displayConfiguration = o;
    componentBehaviourDelegate.applyDisplayConfiguration();
  }

  @NonNull
  @Override
  public Observable<FeedAdMediaPlayer.PlaybackState> getPlayerState() {
    // Player state, progress and volume come from shared singletons, so every view of this type
    // observes the same objects.
    return ReleasedAdState.getInstance();
  }

  @NonNull
  @Override
  public Observable<ProgressTracker.ViewabilityEvent> getProgress() {
    return SharedInstanceHolder.getInstance();
  }

  @NonNull
  @Override
  public ObservableState<AdPlayer2> getAdState() {
    // The ad-state and shutter observables are created on first request and then shared by every
    // view.
    if (PlayerStateHolder.instance == null) {
      PlayerStateHolder.instance = new PlayerStateHolder();
    }
    return PlayerStateHolder.instance;
  }

  @NonNull
  @Override
  public Observable<Boolean> getShutterState() {
    if (ConsentFlag.instance == null) {
      ConsentFlag.instance = new ConsentFlag();
    }
    return ConsentFlag.instance;
  }

  @NonNull
  @Override
  public AudioModeController getVolume() {
    return DefaultVolumeState.getInstance();
  }

}

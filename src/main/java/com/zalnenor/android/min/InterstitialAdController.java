/*
 * Runs one interstitial request through an InterstitialAdLoader, which reports back to this
 * object. When the load succeeds, the view factory is wrapped in an AdInterstitialPresenter whose
 * visibility callback is finish, and that presenter is handed to the caller's listener. Errors go
 * through SingleCallbackListener, so the caller sees at most one onError, and any existing
 * presenter is then dismissed. cancel and finish(true) set the cancelled flag, which stops a later
 * load from creating a presenter, and they also cancel the loader.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.StandaloneAdViewFactory;
import com.zalnenor.android.core.AdLoader;

public class InterstitialAdController implements InterstitialAd, StandaloneAdRequestListener {


  /**
   * Only onError is gated, through a one-permit PermitConsumer; onAdLoaded passes every call
   * through.
   */
  public static class SingleCallbackListener implements InterstitialAdRequestListener {

    @NonNull public final InterstitialAdRequestListener listener;
    @NonNull public final PermitConsumer callbackGate;

    public SingleCallbackListener(@NonNull InterstitialAdRequestListener listener) {
      this.listener = listener;
      this.callbackGate = PermitConsumer.withPermits(1);
    }

    @Override public void onAdLoaded(InterstitialAdPresenter view) {
      listener.onAdLoaded(view);
    }

    private void dispatchError(FeedAdError error) {
      listener.onError(error);
    }

    @Override public void onError(FeedAdError error) {
      // The first error uses up the only permit, so later errors are dropped.
      callbackGate.accept(() -> dispatchError(error));
    }
  }

  @NonNull public final InterstitialAdController.SingleCallbackListener listener;
  @NonNull public final AdLoader controller;
  public boolean cancelled;
  @Nullable public AdInterstitialPresenter<?> presenter;

  public InterstitialAdController(@NonNull Context context, @NonNull String placementId,
      @NonNull PlacementAvailability availability, @NonNull InterstitialAdRequestListener listener,
      @NonNull RequestOptions options) {
    this.listener = new InterstitialAdController.SingleCallbackListener(listener);
    // The application context is passed instead of the given context, so the loader holds no
    // reference to an Activity.
    this.controller = new InterstitialAdLoader(this, context.getApplicationContext(), placementId, availability, this, options);
    this.cancelled = false;
    this.presenter = null;
  }

  @Override
  public <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> factory) {
    // A load that arrives after cancelling is ignored, and the caller gets no callback for it.
    if (!cancelled) {
      this.presenter = new AdInterstitialPresenter<>(factory, this::finish);
      listener.onAdLoaded(presenter);
    }
  }

  @Override public void cancel() {
    this.cancelled = true;
    controller.cancel();
  }

  /**
   * The error is forwarded before the presenter is dismissed, and it is forwarded even after
   * cancelling.
   */
  @Override public void onError(FeedAdError error) {
    listener.onError(error);
    AdInterstitialPresenter<?> presenter = this.presenter;
    if (presenter != null) {
      presenter.dismiss();
    }
  }


  public final void finish(boolean aborted) {
    if (aborted) {
      this.cancelled = true;
      controller.cancel();
    }
    // With no presenter yet, only the cancel step (when aborted) runs; with aborted false, this
    // line is the only effect.
    NullChecks.ifPresent(presenter, AdInterstitialPresenter::dismiss);
  }

}

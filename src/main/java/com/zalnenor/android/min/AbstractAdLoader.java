/*
 * Base for ad loaders. The constructor captures the tag result, asset, URL source, ad unit id and
 * callbacks as immutable public fields. Subclasses supply loading, playback control (pause,
 * resume, reset), view attachment, state and progress reporting, and release. The load method
 * takes its own ready and error callbacks, separate from the ones stored at construction.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractAdLoader {
  @NonNull
  public final Context context;
  @NonNull
  public final TagResult config;
  @NonNull
  public final AdInfo asset;
  @NonNull
  public final ValueSource<String> urlProvider;
  @NonNull
  public final String adUnitId;
  @NonNull
  public final ValueConsumer<Boolean> enabledSupplier;
  @NonNull
  public final Runnable onReady;
  @NonNull
  public final ValueConsumer<FeedAdRequestException> resultSupplier;

  public AbstractAdLoader(@NonNull Context context, @NonNull TagResult config, @NonNull AdInfo asset, @NonNull ValueSource<String> urlProvider, @NonNull String adUnitId, @NonNull ValueConsumer<Boolean> enabledSupplier, @NonNull Runnable onReady, @NonNull ValueConsumer<FeedAdRequestException> resultSupplier) {
    // Keeps the application context instead of the caller's, so a loader that outlives an Activity
    // or View does not retain that shorter-lived context.
    this.context = context.getApplicationContext();
    this.config = config;
    this.asset = asset;
    this.urlProvider = urlProvider;
    this.adUnitId = adUnitId;
    this.enabledSupplier = enabledSupplier;
    this.onReady = onReady;
    this.resultSupplier = resultSupplier;
  }

  public abstract void setListener(@Nullable ResultListener listener);

  public abstract int getState();

  public abstract void load(@NonNull LinkedCancellationToken dispatcher, @NonNull Runnable onReady, @NonNull ValueConsumer<FeedAdRequestException> p);

  public abstract void setPlayerListener(AudioModeController.AudioState volume);

  public abstract void pause();

  public abstract void resume();

  public abstract void reset();

  public abstract void attachView(NativeAd2 view);

  public abstract void release();

  public abstract int getProgress();
}

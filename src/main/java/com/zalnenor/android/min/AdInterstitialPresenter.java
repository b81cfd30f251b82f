/*
 * Presents one loaded interstitial by starting InterstitialAdActivity and passing a random request
 * id as an Intent extra. Before launching, the presenter registers itself under that id in a
 * static map shared by every presenter. show takes effect once per instance, and later calls
 * return at once. dismiss closes the activity registered under the same id in the activities map,
 * if that activity is still reachable, and then removes the id from both static maps.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.StandaloneAdViewFactory;
import com.zalnenor.android.core.InterstitialAdActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdInterstitialPresenter<T extends View & AdViewConfig> implements InterstitialAdPresenter{

  /**
   * Keyed by request id and shared by all presenters; weak references let an activity be
   * collected, and dismiss accepts a cleared reference.
   */
  @NonNull public static final Map<String, WeakReference<InterstitialAdActivity>> activities = new HashMap<>();

  @NonNull public static final Map<String, AdInterstitialPresenter<?>> activePresenters = new HashMap<>();

  @NonNull public final StandaloneAdViewFactory<T> adView;
  @Nullable public InterstitialAdPlaybackListener playbackListener;
  @NonNull public final String requestId;
  @NonNull public final ValueConsumer<Boolean> visibilityGate;
  public boolean shown;

  public boolean closeOnFinish;

  public AdInterstitialPresenter(@NonNull StandaloneAdViewFactory<T> adView, @NonNull ValueConsumer<Boolean> visibilityGate) {
    this.adView = adView;
    this.visibilityGate = visibilityGate;
    // A random UUID gives each presenter its own key into both static maps.
    this.requestId = UUID.randomUUID().toString();
    this.shown = false;
    this.closeOnFinish = false;
  }

  public void dismiss() {
    WeakReference<InterstitialAdActivity> reference = activities.get(requestId);
    NullChecks.ifPresent(reference != null ? reference.get() : null, InterstitialAdActivity::close);
    // Removal runs even when the reference was cleared or never added, so calling dismiss more
    // than once does no harm.
    activities.remove(requestId);
    activePresenters.remove(requestId);
  }

  @Override
  public void show(@NonNull Context context, @NonNull InterstitialAdPlaybackListener playbackListener, boolean closeOnFinish) {
    // A second call keeps the listener and closeOnFinish from the first call.
    if (shown) {
      return;
    }
    this.playbackListener = playbackListener;
    shown = true;
    this.closeOnFinish = closeOnFinish;
    // The presenter is registered before startActivity, so the entry exists by the time the launch
    // is requested.
    activePresenters.put(requestId, this);
    final Intent intent = new Intent(context, InterstitialAdActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
    // such as the application context.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      FeedAdLogger.warn("FeedAd",
          "Launching an interstitial ad from outside of an activity. It is recommended that you use an Activity Context.");
    }
    intent.putExtra("requestId", requestId);
    context.startActivity(intent);
  }
}

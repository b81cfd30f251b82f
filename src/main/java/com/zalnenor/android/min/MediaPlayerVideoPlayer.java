/*
 * Plays an ad video asset through an Android MediaPlayer as an AbstractAdLoader. load registers
 * the prepared, error, completion and info listeners, optionally sends a sampled verbose request
 * report, sets the data source with header overrides and starts asynchronous preparation. While
 * preparing, errors go to the errorSink passed to load. After preparation, setupErrorListener
 * replaces the error listener so later errors go through onErrorReported and reportError into
 * resultSupplier. Every listener callback runs its work through the CancellationToken, so a
 * cancelled load does nothing. The overridden lifecycle methods map onto MediaPlayer calls: resume
 * stops and releases the player, and release starts playback.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.DeferredCall;
import app.ads.MediaInfoListener;
import app.feedad.dispatch.FunctionDispatcher;
import app.tasks2.DispatchRunnable;
import com.zalnenor.proto.ErrorReason;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MediaPlayerVideoPlayer extends AbstractAdLoader {
   public final MediaPlayer mediaPlayer;
   @NonNull
   public final FeedAd_Callback<NativeRequest> reportingSink;


   public MediaPlayerVideoPlayer(@NonNull Context context, @NonNull TagResult tag, @NonNull AdInfo adInfo, @NonNull Supplier<String> referrer, String propertyId, @NonNull FeedAd_Callback<Boolean> errorSink, @NonNull Runnable resultSupplier, @NonNull FeedAd_Callback<FeedAdRequestException> loadingSink, @NonNull FeedAd_Callback<NativeRequest> reportingSink) {
      super(context, tag, adInfo, referrer, propertyId, errorSink, resultSupplier, loadingSink);
      this.reportingSink = reportingSink;
      // One MediaPlayer is created per instance and kept for its whole life. After resume()
      // releases it, it cannot be used again.
      mediaPlayer = new MediaPlayer();
   }

   @Override
   public void load(@NonNull CancellationToken cancellationToken, @NonNull Runnable resultSupplier, @NonNull FeedAd_Callback<FeedAdRequestException> errorSink) {
      TimestampCache.getInstance();
      // Listeners are registered before prepareAsync so that no prepared or error callback is
      // missed.
      mediaPlayer.setOnPreparedListener(mp -> onPrepared(cancellationToken, resultSupplier, mp));
      mediaPlayer.setOnErrorListener((mp, w1, w2) -> onErrorFallback(cancellationToken, errorSink, mp, w1, w2));
      mediaPlayer.setOnCompletionListener((mp) -> onPlaybackCompleted(cancellationToken, mp));
      mediaPlayer.setOnInfoListener(new MediaInfoListener(this, 0));
      String src = asset.getUri().toString();
      try {
         Map<String, String> headers = config.getResponse().getTag().getConfig().getHeaderOverridesMap();
         // The verbose request is reported only when the tag response asks for sampling, and it is
         // sent before the data source is set.
         if (config.getResponse().getReportingShouldSample()) {
            reportingSink.accept(new VerboseVastRequest(urlProvider.fetch(), adUnitId, config.getResponse(), headers, asset));
         }
         setDataSourceWithHeaders(src, headers);
         // Returns at once. The outcome arrives later through the prepared or error listener.
         mediaPlayer.prepareAsync();
      } catch (IOException | SecurityException | IllegalStateException e) {
         // On a synchronous failure the player is stopped and released first. The MediaUriError
         // then carries the error tracking URLs for the tag, or an empty list when there are none.
         resume();
         errorSink.accept(new MediaUriError(e, src, urlProvider.fetch(), adUnitId, config.getResponse(), Option.mapOrDefault(config.tagInfo.getTrackingUrls().get(TrackingEventType.error), new FunctionDispatcher(19), Collections.<String>emptyList())));
      }
   }

   /**
    * Looks up a two-argument setDataSource(String, Map) by reflection. If the lookup or the call
    * throws anything, it falls back to the public setDataSource(Context, Uri, Map).
    */
   public final void setDataSourceWithHeaders(String uri, Map<String, String> headers) throws IOException {
      Objects.toString(headers);
      try {
         Method method = mediaPlayer.getClass().getMethod("setDataSource", String.class, Map.class);
         method.invoke(mediaPlayer, uri, headers);
      } catch (Exception suppressed) {
         mediaPlayer.setDataSource(context, Uri.parse(uri), headers);
      }
   }

   /**
    * Consumes only MEDIA_INFO_VIDEO_RENDERING_START, passing Boolean.FALSE to enabledSupplier when
    * the first frame renders. All other info codes return false. handleInfoOn exposes this method
    * as a static entry point.
    */
   private boolean onInfo(MediaPlayer mp, int w1, int w2) {
      if (w1 == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
         enabledSupplier.accept(Boolean.FALSE);
         return true;
      }
      return false;
   }

   private void onPlaybackCompleted(@NonNull CancellationToken token, MediaPlayer mp) {
      // Runs onReady when playback completes, but only while the token is still active.
      token.runIfActive(onReady);
   }

   /**
    * Becomes the error listener once setupErrorListener runs. Returning true marks the error as
    * handled, so MediaPlayer does not also call the completion listener.
    */
   private boolean onErrorReported(@NonNull CancellationToken token, MediaPlayer mp, int w1, int w2) {
      token.runIfActive(new DeferredCall(w1, w2, 0, this));
      return true;
   }

   private boolean onErrorFallback(@NonNull final CancellationToken token, @NonNull final FeedAd_Callback<FeedAdRequestException> errorSink, MediaPlayer mp, int w1, int w2) {
      // Load-time error handler. The report is built only if the token is active, and returning
      // true likewise stops the completion callback.
      token.runIfActive(() -> reportErrorWithCallback(w1, w2, errorSink));
      return true;
   }

   private void reportErrorWithCallback(int w1, int w2, @NonNull FeedAd_Callback<FeedAdRequestException> errorSink) {
      // The error tracking URLs for the tag go into the exception, or an empty list when there are
      // none. When sampling is on, a verbose asset error is reported before errorSink receives the
      // exception.
      MediaPlaybackException cause = new MediaPlaybackException(w1, w2, urlProvider.fetch(), adUnitId, config.getResponse(), Option.mapOrDefault(config.tagInfo.getTrackingUrls().get(TrackingEventType.error), new FunctionDispatcher(14), Collections.emptyList()));
      if (config.getResponse().getReportingShouldSample()) {
         reportingSink.accept(new VerboseVastAssetError(urlProvider.fetch(), adUnitId, config.getResponse(), asset, cause, ErrorReason.ErrorReasonMediaPlaybackFailed));
      }
      errorSink.accept(cause);
   }

   private void onPrepared(@NonNull CancellationToken token, @NonNull Runnable ready, MediaPlayer mp) {
      // The prepared callback does nothing once the token has been cancelled.
      token.runIfActive(new DispatchRunnable(12, this, token, ready));
   }

   public static void reportErrorOn(MediaPlayerVideoPlayer $, int w1, int w2) {
      $.reportError(w1, w2);
   }

   private void reportError(int w1, int w2) {
      // Sends post-preparation playback errors to resultSupplier, not to the errorSink given to
      // load.
      resultSupplier.accept(new MediaPlaybackException(w1, w2, urlProvider.fetch(), adUnitId, config.getResponse(), Option.mapOrDefault(config.tagInfo.getTrackingUrls().get(TrackingEventType.error), new FunctionDispatcher(18), Collections.emptyList())));
   }

   public static boolean handleInfoOn(MediaPlayerVideoPlayer $, MediaPlayer mp, int w1, int w2) {
      return $.onInfo(mp, w1, w2);
   }

   private void setupErrorListener(@NonNull CancellationToken token, @NonNull Runnable ready) {
      TimestampCache.getInstance();
      // Replaces the load-time error listener before running ready, so errors during playback no
      // longer reach the load-time errorSink.
      mediaPlayer.setOnErrorListener((mp, w1, w2) -> onErrorReported(token, mp, w1, w2));
      ready.run();
   }

   public static void setupErrorListenerOn(MediaPlayerVideoPlayer $, @NonNull CancellationToken token, @NonNull Runnable ready) {
      $.setupErrorListener(token, ready);
   }

   @Override
   public int getState() {
      try {
         // getCurrentPosition is in milliseconds. It returns 0 if the player is in a state where
         // the call throws, for example after release.
         return mediaPlayer.getCurrentPosition();
      } catch (Exception e) {
         return 0;
      }
   }

   @Override
   public int getProgress() {
      try {
         // Returns the media duration in milliseconds, or 0 when the call throws.
         return mediaPlayer.getDuration();
      } catch (Exception e) {
         return 0;
      }
   }

   @Override
   public void pause() {
      // This call is not guarded, so IllegalStateException from a player in the wrong state
      // reaches the caller.
      mediaPlayer.pause();
   }

   @Override
   public void resume() {
      // Stop and reset are in a separate try from release, so release is still attempted when stop
      // or reset fails, for example before preparation.
      try {
         mediaPlayer.stop();
         mediaPlayer.reset();
      } catch (Exception ignored) {
      }
      try {
         mediaPlayer.release();
      } catch (IllegalStateException e) {
      }
   }

   @Override
   public void release() {
      mediaPlayer.start();
   }

   @Override
   public void reset() {
      // Any failure is ignored. After a successful reset the player needs a new data source and
      // preparation before it can play again.
      try {
         mediaPlayer.stop();
         mediaPlayer.reset();
      } catch (Exception e) {
      }
   }

   @Override
   public void setListener(@Nullable TextureHolder surfaceTexture) {
      if (surfaceTexture == null) {
         // Passing null detaches the video output.
         mediaPlayer.setSurface(null);
      } else {
         Surface surface = new Surface(surfaceTexture.texture);
         mediaPlayer.setSurface(surface);
         // Releases the local Surface object right after handing it to the player.
         surface.release();
      }
   }

   @Override
   public void setPlayerListener(AudioModeController.AudioState state) {
      // An audible state gives full volume on both channels. Otherwise the player is muted.
      float vol = state.isAudible() ? 1 : 0;
      try {
         // The IllegalStateException thrown when the player is not in a valid state is ignored.
         mediaPlayer.setVolume(vol, vol);
      } catch (IllegalStateException e) {
      }
   }

   @Override
   public void attachView(NativeAd2 view) {
      // Brings the texture view to the front and allows the volume control to be shown.
      view.getTextureView().bringToFront();
      view.setForceHideVolumeControl(false);
   }

   public static List queryList(List list) {
      // These three helpers each filter a raw list with a different FunctionDispatcher predicate
      // (17, 16 and 15) and return the matching items.
      return ListQuery.of(list).filter(new FunctionDispatcher(17)).items;
   }

   public static List filterList(List list) {
      return ListQuery.of(list).filter(new FunctionDispatcher(16)).items;
   }

   public static List selectList(List list) {
      return ListQuery.of(list).filter(new FunctionDispatcher(15)).items;
   }
}

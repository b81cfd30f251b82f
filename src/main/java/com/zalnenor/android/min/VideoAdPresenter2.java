/*
 * Loads a still image for an ad and shows it in a NativeAd2 image view, with a DurationTimer
 * standing in for playback progress. load may first report a sampled VerboseVastRequest, then
 * fetches the bitmap on AsyncTask's thread pool. Both outcomes are acted on only while the
 * LinkedCancellationToken is still active. On success the bitmap is kept, a listener is added to
 * viewProvider to draw it on delivered views, and the timer is created. On failure a MediaUriError
 * goes to onError, preceded by a VerboseVastAssetError when reporting is sampled.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.ErrorReason;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VideoAdPresenter2 extends AbstractAdLoader {

    @NonNull public final Observable<NativeAd2> viewProvider;
    @NonNull public final ValueConsumer<NativeRequest> sessionCallback;

    @Nullable
    public Bitmap cachedBitmap;
    public long startTime;
    /**
     * Null until onBitmapLoaded has run, before which pause and release leave it alone. reset,
     * getState and getProgress dereference it, so they need a finished load first.
     */
    public DurationTimer playbackState;

    @Nullable public ValueConsumer<NativeAd2> imageCallback;

    public VideoAdPresenter2(
            @NonNull Context context,
            @NonNull TagResult tagResult,
            @NonNull AdInfo asset,
            @NonNull ValueSource<String> cacheBuster,
            @NonNull String adUnitId,
            @NonNull ValueConsumer<Boolean> soundButtonCallback,
            @NonNull Runnable onReady,
            @NonNull ValueConsumer<FeedAdRequestException> onError,
            @NonNull Observable<NativeAd2> viewProvider,
            @NonNull ValueConsumer<NativeRequest> sessionCallback) {
        super(
                context,
                tagResult,
                asset,
                cacheBuster,
                adUnitId,
                soundButtonCallback,
                onReady,
                onError);

        this.viewProvider = viewProvider;
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void load(
            @NonNull LinkedCancellationToken cancellation,
            @NonNull Runnable timerStart,
            @NonNull ValueConsumer<FeedAdRequestException> onError) {
        URI bannerUri = asset.getUri();
        // The tag config's header overrides are used both in the reported request event and in the
        // bitmap request itself.
        Map<String, String> headers = tagResult.getResponse().getTag().getConfig().getHeaderOverridesMap();
        if(tagResult.getResponse().getReportingShouldSample()) {
            sessionCallback.accept(new VerboseVastRequest(
                    sessionIdSupplier.fetch(),
                    adUnitId,
                    tagResult.getResponse(),
                    headers,
                    asset));
        }

        // The success and error lambdas run through the cancellation token, so a result arriving
        // after cancellation is dropped.
        new BitmapLoadTask(
                result -> postBitmapCallback(cancellation, timerStart, result),
                err -> postError(cancellation, bannerUri, onError, err),
                headers)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bannerUri);
    }

    private void postBitmapCallback(LinkedCancellationToken cancellation, Runnable onReady, Bitmap bitmap) {
        // Here onReady is the timerStart passed to load.
        cancellation.runIfActive(() -> onBitmapLoaded(bitmap, onReady));
    }

    private void postError(LinkedCancellationToken cancellation, URI uri, ValueConsumer<FeedAdRequestException> onError, Exception ex) {
        cancellation.runIfActive(() -> reportError(ex, uri, onError));
    }

    @Override
    public void setListener(@Nullable AdListener listener) {

    }

    public static List toUrls(List list) {
        return ListQuery.of(list).map(tracker -> ((TrackerSpec) tracker).getUrl()).items;
    }

    private void reportError(Exception ex, URI uri, ValueConsumer<FeedAdRequestException> onError) {
        // Collects the error trackers' URLs from the ad data, or an empty list when there are
        // none, and attaches them to the MediaUriError.
        List<String> tracker = NullChecks.mapOrDefault(
                (List) tagResult.adData.getTrackingEvents().get(TrackingEventType.error),
                VideoAdPresenter2::toUrls,
                Collections.emptyList());
        MediaUriError evt = new MediaUriError(
                ex, uri.toString(), sessionIdSupplier.fetch(), this.adUnitId, tagResult.getResponse(), tracker);

        if(tagResult.getResponse().getReportingShouldSample()) {
            sessionCallback.accept(new VerboseVastAssetError(
                    sessionIdSupplier.fetch(),
                    this.adUnitId,
                    tagResult.getResponse(),
                    asset,
                    evt,
                    ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        onError.accept(evt);
    }

    private void onBitmapLoaded(Bitmap cachedBitmap, Runnable oneReady) {
        this.cachedBitmap = cachedBitmap;
        // startTime holds the ad data's duration, which also becomes the timer length after being
        // cast to int.
        this.startTime = tagResult.adData.getDuration();
        this.imageCallback = view -> postCachedBitmap(view);
        // From now on the bitmap is drawn on views that viewProvider hands to this listener.
        this.viewProvider.addListener(this.imageCallback);
        // onReady here is the inherited member, not the method parameter; the timerStart passed in
        // as oneReady is run immediately below.
        this.playbackState = new DurationTimer((int) startTime, 77, onReady);

        oneReady.run();
    }


    @Override
    public void attachView(NativeAd2 view) {
        // Brings the image view to the front and forces the volume control hidden, since a still
        // image has no sound.
        view.getImageView().bringToFront();
        view.setForceHideVolumeControl(true);
    }

    private void postCachedBitmap(NativeAd2 view) {
        NullChecks.ifPresent(this.cachedBitmap, bitmap -> showBitmap(view, bitmap));
    }

    public final void drawCachedBitmap(NativeAd2 view) {
        // Does nothing without a view or before a bitmap has loaded.
        if(view == null || this.cachedBitmap == null) {
            return;
        }
        showBitmap(view, this.cachedBitmap);
    }

    private void showBitmap(NativeAd2 view, Bitmap bitmap) {
        // Reports the sound as off each time the image is shown.
        soundButtonCallback.accept(Boolean.FALSE);
        view.getImageView().setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }

    @Override
    public void setPlayerListener(AudioModeController.AudioState volumeOn) {

    }

    @Override
    public void pause() {
        NullChecks.ifPresent(playbackState, timer -> timer.paused = true);
    }

    @Override
    public void resume() {
        // Removes the listener added in onBitmapLoaded, so later views from viewProvider no longer
        // get the bitmap drawn on them.
        this.viewProvider.removeListener(this.imageCallback);
    }

    @Override
    public void release() {
        // Draws the cached bitmap on viewProvider's current view if there is one, then clears the
        // timer's paused flag.
        NullChecks.ifPresent(
                viewProvider.getValue(),
                view -> drawCachedBitmap(view));
        NullChecks.ifPresent(this.playbackState, timer -> timer.paused = false);
    }

    @Override
    public void reset() {
        this.playbackState.stop();
    }

    @Override
    public int getState() {
        return this.playbackState.getState().duration;
    }

    @Override
    public int getProgress() {
        return this.playbackState.getState().position;
    }

}

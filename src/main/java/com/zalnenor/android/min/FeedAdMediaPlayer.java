/*
 * Drives one native ad creative at a time through a renderer from MediaRendererFactory and turns
 * its lifecycle into tracking events. load prepares a renderer under a fresh token,
 * onRendererPrepared moves LOADING to READY and may autostart, and start, pause, stop,
 * onPlaybackEnded and finish move the PlaybackState published by stateSubject. setState emits
 * creativeView, resume and pause events on the matching transitions. While playing, a background
 * poller reads position and duration and publishes them on the main thread to progressSubject,
 * whose listeners are the progress and impression trackers. Shared state (renderer, tagResult,
 * adInfo, contentId) is filled by onRendererPrepared and emptied by clear, and most event builders
 * need tagResult to be set.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ContentPlayer encapsulating all media-file business
 */
public class FeedAdMediaPlayer {
    public final Context context;
    public final Observable<NativeAd2> adObservable;
    public final AudioModeController audioController;
    /**
     * Receives the tracking events built here: loaded, mute and unmute, creativeView, resume,
     * pause, progress batches and the impression dispatcher's events.
     */
    public final ValueConsumer<NativeRequest> eventSink;
    /**
     * Gets adInfo once the renderer is ready, and again each time an ad view is attached while
     * adInfo is set.
     */
    public final ValueConsumer<AdInfo> adReadySink;
    /**
     * Receives load failures, media URI errors, playback errors from finish(true) and the error
     * passed to resetWithError.
     */
    public final ValueConsumer<FeedAdRequestException> errorCallback;
    /**
     * Called with true on load, on natural end and on finish, and also handed to the renderer.
     */
    public final ValueConsumer<Boolean> booleanCallback;
    public final ValueConsumer<NativeAd2> surfaceListener;
    public final MediaRendererFactory rendererFactory;
    /**
     * Receives the request URL from urlSupplier when playback ends without failure.
     */
    public final ValueConsumer<String> completionCallback;
    public final MainContentItemContinuation continuation;

    /**
     * Kept as a field so release removes the same listener instance that the constructor added.
     */
    public final ValueConsumer<AudioModeController.AudioState> volumeListener;
    public final ObservableValue<PlaybackState> stateSubject;
    public final ProgressObservable progressSubject;
    /**
     * Supplies the cancellation token for each prepare attempt; release and reset advance its
     * sequence.
     */
    public final RequestTokenFactory loadGeneration;

    /**
     * Wall-clock time of the last PLAYING to PAUSED change; getPausedAtMillis exposes it only
     * while PAUSED.
     */
    public long pausedAtMillis;
    /**
     * Set after the first start reports mute or unmute, so resuming does not report it again;
     * reset clears it.
     */
    public boolean audibilityTracked;
    /**
     * Created anew by each load; its timer is cancelled on prepare, on load failure, on reset and
     * on release.
     */
    public RetryScheduler loadTimeout;

    /**
     * Null before a renderer is created and after detachRenderer.
     */
    @Nullable
    public AbstractAdLoader renderer;
    /**
     * Non-null only from the first start after a load until disposeTrackers.
     */
    public List<ViewabilityCallback> trackers;
    /**
     * Also acts as the marker that start has already created trackers and the poller.
     */
    public ScheduledExecutorService progressExecutor;
    /**
     * Taken from the prepared renderer's config; createEvent, disposeTrackers and finish(true)
     * dereference it.
     */
    public TagResult tagResult;

    public AdInfo adInfo;
    /**
     * Key of the CoreRegistry entry that refreshTrackers rewrites; clear leaves it in place.
     */
    public String contentId;
    public PlayerSurface surface;
    /**
     * Returns null until load sets it and again after clear.
     */
    public ValueSource<String> urlSupplier;

    public FeedAdMediaPlayer(@NonNull Context context,
                      @NonNull Observable<NativeAd2> adObservable,
                      @NonNull ValueConsumer<FeedAdRequestException> errorCallback,
                      @NonNull ValueConsumer<Boolean> booleanCallback,
                      @NonNull MainContentItemContinuation continuation,
                      @NonNull ValueConsumer<String> completionCallback,
                      @NonNull ValueConsumer<NativeRequest> eventSink,
                      @NonNull AudioModeController audioController,
                      @NonNull ValueConsumer<AdInfo> adReadySink,
                      @NonNull MediaRendererFactory rendererFactory) {
        this.context = context;
        this.adObservable = adObservable;
        this.errorCallback = errorCallback;
        this.booleanCallback = booleanCallback;
        this.continuation = continuation;
        this.completionCallback = completionCallback;
        this.eventSink = eventSink;
        this.audioController = audioController;
        this.adReadySink = adReadySink;
        this.rendererFactory = rendererFactory;

        volumeListener = this::onAudioStateChanged;
        audioController.addListener(volumeListener);

        audibilityTracked = false;
        progressSubject = new ProgressObservable();
        stateSubject = new ObservableValue<>(PlaybackState.INITIALIZED);

        // Stored, like volumeListener, because each evaluation of this::attachAd makes a new
        // object and removeListener needs the one that was added.
        surfaceListener = this::attachAd;
        adObservable.addListener(surfaceListener);

        loadGeneration = new RequestTokenFactory();
        urlSupplier = () -> null;
    }

    private void attachSurface(AbstractAdLoader adLoader) {
        adLoader.setListener(surface);
    }

    /**
     * The audio state is pushed right after start so the renderer begins with the controller's
     * current mute setting.
     */
    private void startRenderer(AbstractAdLoader adLoader) {
        adLoader.start();
        adLoader.setAudioState(audioController.value.get());
    }


    // --- public API ----------------------------------------------------

    /**
     * @param urlSupplier a {@link ValueSource} of the request URL for this item
     * @param tagResult the tag result to prepare a renderer for
     * @param contentId the request identifier
     * @param runnable handed on to the renderer
     */
    public void load(@NonNull ValueSource<String> urlSupplier,
              @NonNull TagResult tagResult,
              String contentId,
              @NonNull Runnable runnable) {

        // Stored before preparing because prepareRenderer passes these fields to the factory.
        this.urlSupplier = urlSupplier;
        this.contentId = contentId;

        final LinkedCancellationToken newToken = loadGeneration.newToken();

        booleanCallback.accept(true);
        setState(PlaybackState.LOADING);

        // Releases any earlier renderer first, so only one renderer is held at a time.
        detachRenderer();

        TimestampCache.getInstance();

        // Kept in one variable so the same consumer goes to the first prepare and to the retry in
        // onPrepareFailed.
        final ValueConsumer<FeedAdRequestException> failureCallback = this::onLoadFailed;

        // The scheduler gets a 5000 ms value, a count of 1, an action that prepares again with a
        // new token and an action that reports a MediaUriError.
        loadTimeout = new RetryScheduler(5000L,
                            1,
                            () -> onPrepareFailed(tagResult, failureCallback, runnable),
                            () -> reportMediaError(urlSupplier, contentId, tagResult),
                            new Handler(Looper.getMainLooper()));

        prepareRenderer(tagResult, newToken, failureCallback, runnable);
    }

    public void start() {
        FeedAdLogger.debug("FeedAdMediaPlayer", "start() called in state " + stateSubject.getValue().name());

        // Only READY or PAUSED may start; a repeat call while PLAYING does nothing, and tagResult
        // must be present for the events below.
        if(isReadyOrPaused() && tagResult != null) {
            FeedAdLogger.debug("FeedAdMediaPlayer", "start() content executed");

            // The state changes before the renderer starts, so setState emits creativeView (from
            // READY) or resume (from PAUSED) first.
            setState(PlaybackState.PLAYING);
            NullChecks.ifPresent(renderer, this::startRenderer);

            if (!audibilityTracked) {
                final boolean isAudible;
                final boolean explicitEvent;

                // tracking modes by ordinal: 1 reports the audio state, 2 assumes audible, 3 assumes muted,
                // any other reports the audio state as an explicit event
                switch (tagResult.getTagResponse().getTag().getConfig().getAudibilityTrackingMode().ordinal()) {
                    case 1: {
                        explicitEvent = false;
                        isAudible = audioController.value.get().isAudible();
                        break;
                    }
                    case 2: {
                        explicitEvent = false;
                        isAudible = true;
                        break;
                    }
                    case 3: {
                        explicitEvent = false;
                        isAudible = false;
                        break;
                    }
                    default: {
                        explicitEvent = true;
                        isAudible = audioController.value.get().isAudible();
                        break;
                    }
                }

                if(tagResult != null) {
                    eventSink.accept(createEvent(isAudible ? TrackingEventType.unmute : TrackingEventType.mute, explicitEvent));
                }

                // Later starts skip this block until reset clears the flag.
                audibilityTracked = true;
            }

            // create viewability trackers
            if(progressExecutor == null) {
                trackers = createTrackers();
                for (ViewabilityCallback tracker : trackers) {
                    progressSubject.addListener(tracker);
                }

                progressExecutor = Executors.newSingleThreadScheduledExecutor();
                // First poll runs at once, then each run starts 110 ms after the previous one
                // ends.
                progressExecutor.scheduleWithFixedDelay(new ProgressPoller(), 0L, 110L, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void setSurface(@Nullable PlayerSurface surface) {
        // After release the player ignores surfaces.
        if(stateSubject.getValue() != PlaybackState.RELEASED) {
            if (surface == null) {
                unregisterSurface();
            } else {
                registerSurface(surface);
            }
        }
    }

    public Observable<PlaybackState> stateObservable() {
        return stateSubject;
    }

    public Observable<ProgressObservable.ViewabilityEvent> progressObservable() {
        return progressSubject;
    }

    public long getPausedAtMillis() {
        return stateSubject.getValue() == PlaybackState.PAUSED ? pausedAtMillis : -1L;
    }

    public void pause() {
        if(stateSubject.getValue() == PlaybackState.PLAYING) {
            pausedAtMillis = System.currentTimeMillis();
            setState(PlaybackState.PAUSED);
            NullChecks.ifPresent(renderer, AbstractAdLoader::pause);
        }
    }

    public void stop() {
        // adInfo is dropped even when nothing is playing.
        adInfo = null;

        if(EnumUtils.anyEquals(stateSubject.getValue(), PlaybackState.PLAYING, PlaybackState.PAUSED)) {
            setState(PlaybackState.STOPPED);

            NullChecks.ifPresent(renderer, AbstractAdLoader::stop);
        }

        // No forced send, but trackers still notify when the tag config sets finalizeTracking.
        disposeTrackers(false);
    }

    public void onPlaybackEnded() {
        // Only a playing item completes; a second end report or one after stop is ignored.
        if(stateSubject.getValue() == PlaybackState.PLAYING) {
            setState(PlaybackState.COMPLETED);
            // Publishes position equal to duration while trackers are still listening, e.g.
            // 30000/30000 for a 30 s creative, before they are removed with a forced notify.
            progressSubject.set(new ProgressObservable.ViewabilityEvent(getDuration(), getDuration()));
            disposeTrackers(true);

            booleanCallback.accept(true);
            completionCallback.accept(urlSupplier.fetch());

            // Reset afterwards so the next play starts from 0/0.
            progressSubject.reset();
        }
    }

    public void finish(boolean failed) {
        stop();
        // COMPLETED is set even when stop found the player not playing, for example from READY.
        setState(PlaybackState.COMPLETED);
        disposeTrackers(false);
        booleanCallback.accept(true);

        if (!failed) {
            completionCallback.accept(urlSupplier.fetch());
        } else {
            // Error tracker URLs come from the VAST error bucket, or an empty list when there is
            // none.
            errorCallback.accept(new MediaPlaybackError(urlSupplier.fetch(),
                    contentId,
                    tagResult.getTagResponse(),
                    NullChecks.mapOrDefault(tagResult.vastResult.getVerificationResultsByStatus().get(TrackingEventType.error),
                            list -> ListQuery.ofNullable(list).map(TrackerSpec::getUrl).items,
                            Collections.emptyList())));
        }

        progressSubject.reset();
    }

    public void release() {
        adObservable.removeListener(surfaceListener);

        detachRenderer();

        if(surface != null) {
            surface.surfaceTexture.release();
        }

        surface = null;
        // RELEASED turns later setSurface calls into no-ops.
        setState(PlaybackState.RELEASED);
        loadGeneration.sequence.incrementAndGet();
        NullChecks.ifPresent(loadTimeout, RetryScheduler::cancelTimer);
        audioController.removeListener(volumeListener);
        disposeTrackers(false);
        clear();
    }

    public void reset() {
        stop();

        // Lets the next start report mute or unmute again.
        audibilityTracked = false;

        loadGeneration.sequence.incrementAndGet();
        NullChecks.ifPresent(loadTimeout, RetryScheduler::cancelTimer);

        detachRenderer();
        clear();
    }

    /**
     * Resets first, then reports the error.
     */
    public final void resetWithError(FeedAdRequestException error) {
        reset();
        errorCallback.accept(error);
    }

    // --- callbacks and listeners --------------------------------------------------------------

    public void onAudioStateChanged(AudioModeController.AudioState audioState) {
        NullChecks.ifPresent(renderer, r -> r.setAudioState(audioState));

        final boolean isAudible = audioState.isAudible();

        // Mute and unmute are sent only once a tag result is loaded, because createEvent
        // dereferences it; here they are not explicit, unlike start's default mode.
        if(tagResult != null) {
            eventSink.accept(createEvent(isAudible ? TrackingEventType.unmute : TrackingEventType.mute, false));
        }
    }

    /**
     * Zero-argument callback for the factory; it passes whatever renderer the field holds when it
     * is called.
     */
    private void rendererPrepared() {
        onRendererPrepared(renderer);
    }

    public final void onRendererPrepared(AbstractAdLoader loadedAdInstance) {
        FeedAdLogger.debug("FeedAdMediaPlayer", "renderer prepared");

        TimestampCache.getInstance();

        // The timer is cancelled even when this load is no longer wanted.
        NullChecks.ifPresent(loadTimeout, RetryScheduler::cancelTimer);

        // Outside LOADING, for example after reset or release, the instance is not adopted.
        if(stateSubject.getValue() == PlaybackState.LOADING) {
            renderer = loadedAdInstance;
            tagResult = loadedAdInstance.config;
            adInfo = loadedAdInstance.asset;

            // If an ad view already exists it is attached now; otherwise attachAd attaches it when
            // one arrives.
            NullChecks.ifPresent(adObservable.getValue(), nativeAd2 -> loadedAdInstance.attachView(nativeAd2));

            setState(PlaybackState.READY);
            // Pushes fresh render data for contentId into CoreRegistry.
            refreshTrackers();

            // Runs after tagResult and adInfo are assigned, since it builds the loaded event from
            // them.
            onRendererReady();
            adReadySink.accept(adInfo);
        } else {
            // in this case, load was cancelled and the item
            // is not referenced by anything anymore, so tidy up
            loadedAdInstance.resume();
        }
    }

    public final void onRendererReady() {
        // The surface is attached only if one is registered; registerSurface handles one that
        // comes later.
        if(surface != null) {
            NullChecks.ifPresent(renderer, this::attachSurface);
        }

        eventSink.accept(new NativeTrackingEvent(urlSupplier.fetch(),
                contentId,
                tagResult.getTagResponse(),
                TrackingEventType.loaded,
                tagResult.vastResult,
                adInfo,
                0,
                getDuration(),
                false));

        final TagResult currentTagResult = tagResult;
        final NativeAd2 nativeAd2 = adObservable.getValue();

        // flag 16 starts playback right away
        final int flags = nativeAd2 != null
                || currentTagResult != null && currentTagResult.getTagResponse().getTag().getConfig().getAutoplay() ? 16 : 0;
        if(FlagUtils.hasFlag(flags, 16)) {
            start();
        }
    }

    public final void detachRenderer() {
        NullChecks.ifPresent(renderer, AbstractAdLoader::release);
        renderer = null;
    }

    private void onLoadFailed(FeedAdRequestException error) {
        loadTimeout.cancelTimer();
        errorCallback.accept(error);
    }

    /**
     * This errorCallback parameter shadows the field; from load it is the onLoadFailed consumer.
     */
    private void onPrepareFailed(TagResult tagResult,
                                 ValueConsumer<FeedAdRequestException> errorCallback,
                                 Runnable runnable) {
        FeedAdLogger.error("FeedAdMediaPlayer", "preparing renderer failed");

        if(renderer != null) {
            renderer.resume();
            renderer = null;
        }

        // A fresh token is drawn for each retry.
        prepareRenderer(tagResult, loadGeneration.newToken(), errorCallback, runnable);
    }

    private void reportMediaError(ValueSource<String> urlSupplier,
                                  String requestId,
                                  TagResult tagResult) {
        if(renderer != null) {
            renderer.resume();
            renderer = null;
        }

        errorCallback.accept(new MediaUriError(new IOException("could not access media file"),
                null,
                urlSupplier.fetch(),
                requestId,
                tagResult.getTagResponse(),
                NullChecks.mapOrDefault(tagResult.vastResult.getVerificationResultsByStatus().get(TrackingEventType.error),
                        list -> ListQuery.ofNullable(list).map(TrackerSpec::getUrl).items,
                        Collections.emptyList()),
                402));
    }

    public final void prepareRenderer(@NonNull TagResult tagResult,
                                 @NonNull LinkedCancellationToken newToken,
                                 @NonNull ValueConsumer<FeedAdRequestException> errorCallback,
                                 @NonNull Runnable runnable) {
        try {
            // The factory gets finish as the end callback and rendererPrepared; the field is
            // assigned before load so those callbacks see it.
            renderer = rendererFactory.createRenderer(tagResult,
                        context,
                        urlSupplier,
                        contentId,
                        booleanCallback,
                        this::finish,
                        this::rendererPrepared,
                        adObservable,
                        eventSink,
                        runnable);

            renderer.load(newToken,
                    this::onRendererPrepared,
                    errorCallback);

        } catch (MediaUriError failedCreation) {
            // From load this is onLoadFailed, which also cancels the timer.
            errorCallback.accept(failedCreation);
        }
    }

    public final void attachAd(NativeAd2 nativeAd2) {
        // Ignores a null ad, and ads that arrive before a renderer is prepared; otherwise adInfo
        // is sent again and the view attached.
        if(nativeAd2 != null && adInfo != null) {
            adReadySink.accept(adInfo);
            NullChecks.ifPresent(this.renderer, renderer -> renderer.attachView(nativeAd2));
        }
    }

    public final void unregisterSurface() {
        FeedAdLogger.debug("FeedAdMediaPlayer", "unregister SurfaceTexture");

        // Detaches the renderer's output but keeps the renderer.
        NullChecks.ifPresent(renderer, renderer -> renderer.setListener(null));
        surface = null;
    }

    public final void registerSurface(PlayerSurface textureView) {
        FeedAdLogger.debug("FeedAdMediaPlayer", "registering a new SurfaceTexture");

        // An equal surface is ignored, so the renderer's listener is not set again.
        if(!textureView.equals(surface)) {
            // update the player
            FeedAdLogger.debug("FeedAdMediaPlayer", "replacing player surface");
            surface = textureView;
            NullChecks.ifPresent(renderer, renderer -> renderer.setListener(textureView));
        }
    }

    /**
     * Runs on the executor thread and hands results to the main thread.
     */
    public class ProgressPoller implements Runnable {
        @Override
        public void run() {
            if(stateSubject.getValue() != PlaybackState.PLAYING) {
                return;
            }

            final int curPos;
            final int dur;
            try {
                curPos = getCurrentPosition();
                dur = getDuration();
                // Skips position 0, such as the moment playback begins, and a duration that is 0
                // or less.
                if (curPos == 0 || dur <= 0) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }

            // Trackers, listeners and the registry are updated on the main thread.
            ThreadUtils.runOnMainThread(() -> {
                refreshTrackers();
                dispatchProgress(curPos, dur);
            });
        }

        private void dispatchProgress(int curPos, int dur) {
            progressSubject.set(new ProgressObservable.ViewabilityEvent(curPos, dur));
        }
    }

    @NonNull
    public final List<ViewabilityCallback> createTrackers() {
        // Fixed-size list; needs tagResult set.
        return Arrays.asList(
                new ProgressTracker(tagResult.vastResult, this::sendProgressEvent),
                new ImpressionDispatcher(tagResult,
                        urlSupplier.fetch(),
                        contentId,
                        eventSink::accept,
                        adInfo));
    }

    public final int getCurrentPosition() {
        // Both position and duration read 0 without a renderer.
        return NullChecks.mapOrDefault(renderer, AbstractAdLoader::getCurrentPosition, 0);
    }

    public int getDuration() {
        return NullChecks.mapOrDefault(renderer, AbstractAdLoader::getDuration, 0);
    }

    public boolean isReadyOrPaused() {
        return EnumUtils.anyEquals(stateSubject.getValue(), PlaybackState.READY, PlaybackState.PAUSED);
    }

    /**
     * Only READY to PLAYING (creativeView), PAUSED to PLAYING (resume) and PLAYING to PAUSED
     * (pause) emit an event; any other change emits none.
     */
    public void setState(PlaybackState state) {
        final PlaybackState oldState = stateSubject.getValue();
        stateSubject.set(state);

        final NativeTrackingEvent event;
        if((oldState == PlaybackState.READY) && (state == PlaybackState.PLAYING)) {
            event = createEvent(TrackingEventType.creativeView, false);
        } else if((oldState == PlaybackState.PAUSED) && (state == PlaybackState.PLAYING)) {
            event = createEvent(TrackingEventType.resume, false);
        } else if((oldState == PlaybackState.PLAYING) && (state == PlaybackState.PAUSED)) {
            event = createEvent(TrackingEventType.pause, false);
        } else {
            event = null;
        }

        if(event != null) {
            eventSink.accept(event);
        }
    }

    /**
     * Example: with send false but finalizeTracking true, each tracker is still notified before
     * removal.
     */
    public final void disposeTrackers(boolean send) {
        // dispose tracker
        if(trackers != null) {
            for (ViewabilityCallback tracker : this.trackers) {
                progressSubject.removeListener(tracker);

                // Dereferences tagResult for each tracker.
                boolean scheduleSendOnRemove = send || tagResult.getTagResponse().getTag().getConfig().getFinalizeTracking();
                if(scheduleSendOnRemove) {
                    tracker.notifyUpdate();
                }
            }

            this.trackers = null;
        }

        // release executor
        final ExecutorService executor = progressExecutor;
        if(executor != null) {
            // shutdownNow stops the poller; the null lets the next start create a new one.
            executor.shutdownNow();
            progressExecutor = null;
        }
    }

    /**
     * contentId is kept, so refreshTrackers writes null render data under the last id.
     */
    public void clear() {
        urlSupplier = () -> null;
        adInfo = null;
        tagResult = null;
        refreshTrackers();
        progressSubject.reset();
    }

    public final TagInfoRenderData createRenderData() {
        if(adInfo == null) {
            return null;
        }

        int currentPosition = NullChecks.mapOrDefault(progressSubject.value.get(), ProgressObservable.ViewabilityEvent::getPosition, 0);
        // Volume is 1 when audible and 0 when muted or the state is unknown.
        float volume = NullChecks.mapOrDefault(audioController.value.get(), AudioModeController.AudioState::isAudible, false) ? 1f : 0f;
        return new TagInfoRenderData(adInfo, getDuration(), currentPosition, volume);
    }

    public final void refreshTrackers() {
        // Rewrites the CoreRegistry entry for contentId with current render data; does nothing
        // when there is no entry.
        NullChecks.ifPresent(CoreRegistry.getInstance().getEntry(contentId), this::updateRenderData);
    }

    private void updateRenderData(NativeAdData data) {
        final CoreRegistry registry = CoreRegistry.getInstance();
        final NativeAdDataBuilder builder = new NativeAdDataBuilder(data);
        builder.renderData = createRenderData();
        registry.putEntry(contentId, builder.build());
    }

    /**
     * Needs tagResult to be set. The position comes from the last published progress, and the
     * duration is the VAST creative duration in ms (getRefreshIntervalSeconds, set from
     * VastAdData.duration), truncated to int.
     */
    public final NativeTrackingEvent createEvent(@NonNull TrackingEventType klass, boolean explicit) {
        return new NativeTrackingEvent(urlSupplier.fetch(),
                contentId,
                tagResult.getTagResponse(),
                klass,
                tagResult.vastResult,
                adInfo,
                progressSubject.value.get().position,
                (int)tagResult.vastResult.getRefreshIntervalSeconds(),
                explicit);
    }

    /**
     * Forwards a batch from ProgressTracker with the current URL, tag response, ad info and
     * contentId.
     */
    public final void sendProgressEvent(ProgressTracker.EventBatch batch) {
        eventSink.accept(new NativeTrackingEvent(urlSupplier.fetch(),
                tagResult.getTagResponse(),
                batch.event,
                batch.events,
                adInfo,
                batch.timeMillis,
                batch.durationMillis,
                contentId));
    }

    /**
     * INITIALIZED comes from the constructor, LOADING from load, READY from onRendererPrepared,
     * PLAYING from start, PAUSED from pause, STOPPED from stop, COMPLETED from onPlaybackEnded or
     * finish, and RELEASED from release.
     */
    public enum PlaybackState {
        INITIALIZED,
        RELEASED,
        LOADING,
        READY,
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETED
    }
}

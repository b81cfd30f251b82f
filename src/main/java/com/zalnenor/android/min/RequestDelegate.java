/*
 * Drives one native ad request from the tag response through to visibility reporting. The tag
 * request task calls back into processVastResponse or onError, and only the first response is
 * accepted. After that, views reported through onVisibilityChanged are attached or detached, and
 * each change is sent to the request queue as a VisibilityEvent. Two tokens gate this flow:
 * sessionToken is cancelled when a response is accepted, while loadToken stays active until
 * dispose or a failed required verification cancels it. A view seen before the response is held
 * weakly and replayed once the response arrives.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.core.FeedAdCore;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class RequestDelegate {
    @NonNull
    public final MainContentItemContinuation continuation;
    @NonNull
    public final NativeTagRequestTask tagRequestTask;
    public final NativeAdPresenter2 presenter;
    @NonNull
    public final LinkedCancellationToken loadToken;
    @NonNull
    public final LinkedCancellationToken sessionToken;
    /**
     * Kept in an AtomicReference and handed out as placementId::get, so the presenter and the
     * verification sessions read the latest value after attachView changes it.
     */
    @NonNull
    public final AtomicReference<String> placementId;
    @NonNull
    public final String adUnitId;
    @NonNull
    public final ObservableValue<AdPlayer2> playerState;
    @NonNull
    public final VideoAdPlayer videoPlayer;
    @NonNull
    public final AudioModeController audioController;
    @NonNull
    public final Mapper<Tags$GetNativeTagResponse, UrlBuilder> urlBuilder;

    @NonNull
    public final ValueConsumer<FeedAdRequestException> errorCallback;
    @NonNull
    public final VerificationSessionFactory verificationFactory;
    @NonNull
    public final AdRequestQueue requestQueue;

    /**
     * Null until processVastResponse accepts a response; until then, visibility changes are
     * deferred and no visibility events are sent.
     */
    @Nullable
    public TagResult vastResponse;
    /**
     * Held weakly so the delegate does not keep the view alive; attachView treats a cleared
     * reference as a different view and attaches again.
     */
    @Nullable
    public WeakReference<AbstractFeedAdView> attachedView;
    @Nullable
    public WeakReference<AbstractFeedAdView> pendingView;
    @Nullable
    public ValueConsumer<NativeRequest> listener;
    @Nullable
    public AdViewListener viewListener;

    /**
     * Stored so that dispose and handlePlaybackState can remove the same instance that was added;
     * a fresh method reference would not match it.
     */
    public ValueConsumer<FeedAdMediaPlayer.PlayerState> playbackListener;

    public int requestCounter;

    public RequestDelegate(@NonNull final ObservableValue<AdPlayer2> playerState,
                           @NonNull final String placementId,
                           @NonNull final String adUnitId,
                           @NonNull final VideoAdPlayer videoPlayer,
                           @NonNull final AdRequestQueue requestQueue,
                           @NonNull final ValueConsumer<FeedAdRequestException> errorCallback,
                           @NonNull final TaskFactory<ValueConsumer<TagResult>, ValueConsumer<FeedAdRequestException>, NativeTagRequestTask> taskFactory,
                           @NonNull final AudioModeController audioController,
                           @NonNull final VerificationSessionFactory verificationFactory,
                           @NonNull final Observable<ViewTracker.Status> viewStatus,
                           @NonNull final MainContentItemContinuation continuation,
                           @NonNull final Mapper<Tags$GetNativeTagResponse, UrlBuilder> urlBuilder,
                           final int requestCounter,
                           @Nullable final AbstractFeedAdView view) {
        this.playerState = playerState;
        this.placementId = new AtomicReference<>(placementId);
        this.adUnitId = adUnitId;
        this.videoPlayer = videoPlayer;
        this.errorCallback = errorCallback;
        // Both task callbacks point back at this delegate, and onError is wrapped by
        // CallbackWrapper before it is handed over.
        this.tagRequestTask = taskFactory.create(this::processVastResponse, CallbackWrapper.wrap(this::onError));
        this.audioController = audioController;
        this.verificationFactory = verificationFactory;
        this.continuation = continuation;
        this.urlBuilder = urlBuilder;
        this.requestCounter = requestCounter;
        this.requestQueue = requestQueue;
        this.loadToken = new CancellationTokenFactory().create();
        // processVastResponse cancels only this child token, which leaves loadToken active for
        // attach and visibility handling.
        this.sessionToken = this.loadToken.newChild();
        this.pendingView = null;
        this.playbackListener = this::onPlaybackState;
        // Registered at construction so that the first PLAYING state can trigger a visibility
        // event.
        videoPlayer.getStateObservable().addListener(this.playbackListener);
        if (view != null) {
            this.attachedView = new WeakReference<>(view);
        }
        this.presenter = new NativeAdPresenterImpl(this.placementId::get, playerState, audioController, viewStatus,
                this::currentAttachedView, requestQueue, this::computeVolume, videoPlayer, urlBuilder, adUnitId);
    }

    public void onVisibilityChanged(@NonNull final AbstractFeedAdView v) {
        // Before a response there is nothing to attach to, so only the latest view is remembered
        // for processVastResponse to replay.
        if (this.vastResponse != null) {
            this.pendingView = null;

            // A visible view is attached; an invisible one is detached only if it is the attached
            // view and loading is still active for its placement.
            if (MainContentItemContinuation.isViewVisible(v, this.vastResponse)) {
                this.attachView(v);
            } else if (this.loadToken.isActive() && this.isPlacementAllowed(v.getPlacementId())) {
                if (this.attachedView != null && this.attachedView.get() == v) {
                    FeedAdLogger.debug("RequestDelegate", "ad view became invisible");
                    this.attachedView = null;

                    final int flags = this.continuation.computeStateFlags(
                            this.playerState.getValue(), this.audioController, this.vastResponse);
                    this.presenter.applyStateFlags(flags);
                    this.sendVisibilityChange(false);
                }
            }

            if (this.viewListener != null) {
                this.viewListener.onViewChanged(v);
            }
        } else {
            this.pendingView = new WeakReference<>(v);
        }
    }

    @Nullable
    public TagResult getVastResponse() {
        return vastResponse;
    }

    public void dispose() {
        // Teardown removes the playback listener, cancels loading so that token-gated callbacks
        // stop, stops the presenter, and then unhooks and releases the verification listener.
        this.videoPlayer.stateObservable.removeListener(this.playbackListener);
        this.loadToken.cancel();
        this.presenter.stop();

        // The queue listener exists only after trackSession, which also sets viewListener, so both
        // fields are checked before removal.
        if (this.viewListener != null && this.listener != null) {
            this.requestQueue.listeners.remove(this.listener);
            this.listener = null;
        }

        if (this.viewListener != null) {
            this.viewListener.release();
            this.viewListener = null;
        }
    }

    private NativeAd2 currentAttachedView() {
        return WeakReferenceUtil.dereference(attachedView);
    }

    public final void onPlaybackState(FeedAdMediaPlayer.PlayerState state) {
        this.loadToken.runIfActive(() -> this.handlePlaybackState(state));
    }

    private void handlePlaybackState(FeedAdMediaPlayer.PlayerState state) {
        // Only the first PLAYING state counts: the listener removes itself, then reports visible
        // if an attached view is still reachable.
        if (state == FeedAdMediaPlayer.PlayerState.PLAYING) {
            this.videoPlayer.stateObservable.removeListener(this.playbackListener);
            this.sendVisibilityChange(WeakReferenceUtil.dereference(this.attachedView) != null);
        }
    }

    private Float computeVolume() {
        // Sound enabled gives 1.0; anything else, including the case where there is no audio state
        // yet, gives 0.0.
        boolean volumeLevel = NullChecks.mapOrDefault(
                this.audioController.state.get(), audioState -> audioState.soundEnabled, Boolean.FALSE);
        return volumeLevel ? 1.0f : 0.0f;
    }

    public final void onError(final FeedAdRequestException error) {
        // Errors are forwarded only while the session token is active, so an error that arrives
        // after a response was accepted is dropped.
        if (this.sessionToken.isActive()) {
            this.errorCallback.accept(error);
        }
    }

    public final void attachView(@NonNull final AbstractFeedAdView v) {
        if (this.loadToken.isActive() && this.isPlacementAllowed(v.getPlacementId())) {
            // Re-attaching the same view does nothing, so repeated visible callbacks send only one
            // visible event; a new view takes over the placement id before flags and events are
            // computed.
            if (this.attachedView == null || this.attachedView.get() != v) {
                this.attachedView = new WeakReference<>(v);
                this.placementId.set(v.getPlacementId());

                // A placement event is dispatched only when the dispatcher has a target registered
                // for this ad unit.
                NullChecks.ifPresent(AdEventDispatcher.getInstance().getTarget(this.adUnitId),
                        this::dispatchPlacementEvent);

                int flags = this.continuation.computeStateFlags(
                        this.playerState.getValue(), this.vastResponse, this.videoPlayer.getPlaybackInfo());
                this.presenter.applyStateFlags(flags);
                this.sendVisibilityChange(true);
            }
        }
    }

    public boolean isPlacementAllowed(@Nullable final String adPlacementId) {
        // A null placement is rejected; otherwise the current id or any group id from the response
        // matches, so with current "a" and groups ["b","c"], "c" is allowed and "d" is not.
        if (adPlacementId != null) {
            return this.placementId.get().equals(adPlacementId) || (this.vastResponse != null && this.vastResponse.getTagResponse().getGroupPlacementIdsList().contains(adPlacementId));
        }

        return false;
    }

    public final void processVastResponse(@NonNull final TagResult response) {
        FeedAdLogger.debug("RequestDelegate", "vast response: " + response.getTagResponse().getTag().getId());
        // Only one response is taken; later ones find the session token cancelled and return
        // early.
        if (!this.sessionToken.isActive()) {
            FeedAdLogger.debug("RequestDelegate", "vast response: request session expired");
            return;
        }

        this.sessionToken.cancel();
        this.vastResponse = response;

        NullChecks.ifPresent(AdEventDispatcher.getInstance().getTarget(this.adUnitId),
                target -> this.dispatchResponseEvent(response, target));
        FeedAdCore.getInstance().listener.onAdLoaded(this.placementId.get());

        AdLoadRegistry.getInstance();

        this.requestQueue.enqueue(
                new AdLoadedEvent(
                        this.placementId.get(),
                        this.adUnitId,
                        response.getTagResponse()
                ), null);

        final NativeAd2 attachedAd = this.currentAttachedView();
        // Flags are 64 when autoplay is off and no attached ad is visible, and 272 otherwise; with
        // autoplay on, the result is 272 whatever the view's state.
        final int flags = !response.getTagResponse().getTag().getConfig().getAutoplay()
                && (attachedAd == null || !MainContentItemContinuation.isViewVisible(attachedAd, response)) ? 64 : 272;
        this.presenter.applyStateFlags(flags);

        // The pending view is replayed after vastResponse is set, so it takes the attach path.
        // This happens before trackSession, so viewListener is still null at that point and is not
        // told of this view.
        final AbstractFeedAdView pending = WeakReferenceUtil.dereference(this.pendingView);
        if (pending != null) {
            this.onVisibilityChanged(pending);
        }

        this.trackSession(response);
    }

    public final void trackSession(@NonNull final TagResult response) {
        // The verification sessions get suppliers rather than values, so they see later placement
        // and view changes; the returned listener is also subscribed to the request queue.
        this.viewListener =
                this.verificationFactory.createSessions(
                        this.placementId::get,
                        this.adUnitId,
                        response, this::currentAttachedView,
                        this.urlBuilder.map(response.getTagResponse()),
                        this::onVerificationEvent,
                        this.requestQueue);

        // The method reference is kept in a field so that dispose can remove the same instance.
        this.listener = this.viewListener::onRequest;
        this.requestQueue.listeners.add(this.listener);
    }

    private void dispatchPlacementEvent(final AdEventTarget target) {
        final AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
        final AdEventBuilder builder = new AdEventBuilder(target);
        builder.placementId = this.placementId.get();
        dispatcher.dispatch(this.adUnitId, builder.build());
    }

    private void dispatchResponseEvent(final TagResult response, final AdEventTarget target) {
        final AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
        final AdEventBuilder builder = new AdEventBuilder(target);
        builder.tagResponse = response.getTagResponse();
        builder.vastResult = response.vastResult;
        dispatcher.dispatch(this.adUnitId, builder.build());
    }

    public final void onVerificationEvent(final VerificationException ex) {
        // Each verification failure is recorded as an event. When verification is required and the
        // error code is not 1, the request fails and loading is cancelled, which halts later
        // attach and playback handling.
        if (this.loadToken.isActive() && this.vastResponse != null) {
            this.requestQueue.enqueue(new VerificationNotExecutedEvent(
                    this.placementId.get(),
                    this.adUnitId,
                    this.vastResponse.getTagResponse(),
                    ex.vendor,
                    ex.errorCode), null);

            if (this.vastResponse.getTagResponse().getTag().getVerificationRequired() && ex.errorCode != 1) {
                this.errorCallback.accept(new RequiredVerificationError(ex, this.placementId.get(), this.adUnitId, this.vastResponse.getTagResponse()));
                this.loadToken.cancel();
            }
        }
    }

    public final void sendVisibilityChange(final boolean isVisible) {
        if (this.vastResponse != null) {
            // The event includes the player id, whether sound is on (false when there is no audio
            // state) and the VAST duration converted to int.
            this.requestQueue.enqueue(new VisibilityEvent(
                    this.placementId.get(),
                    this.adUnitId,
                    this.vastResponse.getTagResponse(),
                    this.videoPlayer.playerId,
                    NullChecks.mapOrDefault(this.videoPlayer.audioController.state.get(),
                            audioState -> audioState.soundEnabled, Boolean.FALSE),
                    (int) this.vastResponse.vastResult.getDuration(),
                    isVisible), null);
        }
    }
}

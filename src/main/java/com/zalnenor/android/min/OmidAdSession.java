/*
 * Forwards ad tracking events to an OMID measurement session that loads asynchronously. The
 * constructor asks OmidSessionManager to start loading from the tag's verification URL and sends
 * the result to onOmidLoaded. Until a successful load, events are queued and the latest overlay
 * view is only remembered. On success, onOmidLoaded builds and starts the AdSession with a
 * tracker, registers the remembered view and flushes the queue, after which events are dispatched
 * as they arrive. onAdEnded flushes, finishes the session and makes every later event, view change
 * or load result a no-op. Failures reach errorListener as VerificationException.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.AdSessionConfiguration;
import com.iab.omid.library.feedad.adsession.AdSessionContext;
import com.iab.omid.library.feedad.adsession.CreativeType;
import com.iab.omid.library.feedad.adsession.ImpressionType;
import com.iab.omid.library.feedad.adsession.Owner;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;

public class OmidAdSession implements AdViewListener {

    /**
     * The state starts at PREPARING, becomes READY once a load result with a value arrives, and
     * becomes FINISHING in onAdEnded. FINISHING is never left, because onOmidLoaded returns early
     * in that state.
     */
    public enum SessionState {
        PREPARING,
        READY,
        FINISHING
    }

    @NonNull public final ValueSource<String> versionProvider;
    @NonNull public final String adUnitId;
    @NonNull public final EventBatch adInfo;
    @NonNull public final TagResult tagHolder;
    @NonNull public final ValueSource<Float> volumeProvider;
    @NonNull public final ThrowingFunction<String, URI> urlResolver;
    @NonNull public final ValueConsumer<VerificationException> errorListener;
    @NonNull public final ValueConsumer<NativeRequest> eventListener;
    @Nullable
    public final String customReferenceData;
    /**
     * A FIFO queue, since events are added with addLast and taken with pop from the front, so they
     * are dispatched in arrival order.
     */
    @NonNull public final Deque<NativeRequest>    pendingEvents;
    /**
     * A weak reference so the session does not keep the view alive. It also holds a view set
     * before the session exists, so onOmidLoaded can register it later.
     */
    @NonNull public       WeakReference<View> adViewRef;
    @NonNull public       SessionState     state;
    /**
     * Null until a successful load builds the session, and set back to null after onAdEnded
     * finishes it.
     */
    @Nullable public AdSessionContext2 omidSession;

    public OmidAdSession(
            @NonNull final Context ctx,
            @NonNull final ValueSource<String> version,
            @NonNull final String unitId,
            @NonNull final EventBatch event,
            @NonNull final TagResult tagHolder,
            @NonNull final ValueSource<Float> volumeProvider,
            @NonNull final ThrowingFunction<String, URI> resolver,
            @NonNull final ValueConsumer<VerificationException> errorListener,
            @NonNull final ValueConsumer<NativeRequest> eventListener,
            @Nullable final String customReferenceId) {

        // All fields are assigned before loading starts, because the catch branch below calls
        // onOmidLoaded synchronously and that call reads them.
        this.versionProvider = version;

        this.adUnitId = unitId;
        this.adInfo = event;
        this.tagHolder = tagHolder;
        this.volumeProvider = volumeProvider;
        this.urlResolver = resolver;
        this.errorListener = errorListener;
        this.eventListener = eventListener;
        this.customReferenceData = customReferenceId;

        this.pendingEvents = new ArrayDeque<>();
        this.adViewRef = new WeakReference<>(null);
        this.state = SessionState.PREPARING;

        try {
            final URI verificationUrl = new URI(tagHolder.getTagResponse().getTag().getVerificationOmUrl());
            OmidSessionManager.getInstance().start(ctx.getApplicationContext(), verificationUrl, this::onOmidLoaded);
        } catch (URISyntaxException e) {
            // An unparsable verification URL is wrapped as an error result, so it takes the same
            // reporting path as a failed load.
            this.onOmidLoaded(new AsyncResult<>(e));
        }
    }

    @Override
    public void onEvent(@NonNull final NativeRequest event) {
        switch (this.state) {
            case PREPARING:
                // While loading, events wait in the queue and are flushed once the session exists.
                this.pendingEvents.addLast(event);
                break;

            case READY:
                this.dispatchEvent(event);
                break;

            case FINISHING:
                // ignore incoming event
                break;
        }
    }

    @Override
    public void onAdEnded() {
        // Setting FINISHING first makes a load result that arrives later a no-op. If no session
        // was ever built, queued events are left undispatched.
        this.state = SessionState.FINISHING;

        if (this.omidSession != null) {
            // submit all remaining requests
            while (!this.pendingEvents.isEmpty()) {
                // The queue is flushed before finish so that queued events still reach an open
                // session.
                this.dispatchEvent(this.pendingEvents.pop());
            }

            // stop the OMID session
            this.omidSession.session.finish();
            this.omidSession = null;
        }
    }

    @Override
    public void setOverlayView(@Nullable final View overlayView) {
        if(this.state == SessionState.FINISHING) {
            // don't care anymore
            return;
        }

        // The old view is read before the reference is replaced, so the new view is registered
        // only when it differs. A null view is stored but never registered, and the previous
        // registration is left untouched.
        final View previousView = WeakReferenceUtil.dereference(this.adViewRef);
        this.adViewRef = new WeakReference<>(overlayView);

        if(this.omidSession != null) {
            if (previousView == null || !previousView.equals(overlayView)) {
                if (overlayView != null) {
                    this.omidSession.session.registerAdView(overlayView);
                }
            }
        }
    }

    public final void onOmidLoaded(final AsyncResult<OmidPartner2> result) {
        if(this.state == SessionState.FINISHING) {
            // don't care anymore
            return;
        }

        if(result.value != null) {
            // create OMID context
            this.state = SessionState.READY;

            try {
                final OmidTracker tracker;

                // Verification scripts are built from the ad's event data, resolving URLs with
                // urlResolver.
                final AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(
                        result.value.partner,
                        result.value.partnerName,
                        OmidHelper.createVerificationScripts(this.adInfo, this.urlResolver),
                        this.customReferenceData,
                        null);

                // The session is configured as a video creative with a begin-to-render impression
                // and native owners.
                final AdSessionConfiguration sessionConfig = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
                final AdSession session = AdSession.createAdSession(sessionConfig, sessionContext);

                // When reporting is sampled, the video tracker also receives the version, ad unit,
                // tag response and event listener, which the plain tracker does not.
                if(this.tagHolder.getTagResponse().getReportingShouldSample()) {
                    tracker = new OmidVideoTracker(
                            AdEvents.createAdEvents(session),
                            MediaEvents.createMediaEvents(session),
                            this.versionProvider,
                            this.adUnitId,
                            this.tagHolder.getTagResponse(),
                            this.eventListener
                    );
                } else {
                    tracker = new OmidTracker(
                            AdEvents.createAdEvents(session),
                            MediaEvents.createMediaEvents(session)
                    );
                }

                // VastPlayer::buildStaticVastProperties becomes the properties builder that
                // dispatchEvent uses for the loaded event.
                this.omidSession = new AdSessionContext2(
                        session,
                        this.tagHolder,
                        this.volumeProvider,
                        VastPlayer::buildStaticVastProperties,
                        tracker
                );

                session.start();
            } catch (IllegalArgumentException e) {
                this.errorListener.accept(new VerificationException("cannot initialize OMID Sdk", this.adInfo, 3, e));
                // Returning here skips view registration and the flush, so queued events stay in
                // the queue.
                return;
            }

            // re-attach ad view
            final View storedView = WeakReferenceUtil.dereference(this.adViewRef);
            // The stored reference is cleared first so setOverlayView finds no previous view and
            // registers the stored one with the new session.
            this.adViewRef = new WeakReference<>(null);
            this.setOverlayView(storedView);

            // Queued events are flushed only after the view is registered, so they are tracked
            // with the view attached.
            while (!this.pendingEvents.isEmpty()) {
                this.dispatchEvent(this.pendingEvents.pop());
            }
        } else if(result.error != null) {
            // On a load error the state stays PREPARING. If the result holds neither a value nor
            // an error, nothing happens.
            this.errorListener.accept(new VerificationException("could not load OMID Sdk", this.adInfo, 3, result.error));
        }

    }

    public final void dispatchEvent(@NonNull final NativeRequest event) {
        // The session is read into a local once, so every branch below uses the same instance.
        final AdSessionContext2 session = this.omidSession;
        if(session == null) {
            return;
        }

        if(event.getEventType() != null) {
            // event types are matched by their position in TrackingEventType
            switch (event.getEventType().ordinal()) {
                case 1:
                    // Start passes the VAST duration and the volume read at that moment.
                    session.tracker.start(session.tagResult.vastResult.getDuration(), session.volumeProvider.fetch());
                    break;
                case 2:
                    session.tracker.firstQuartile();
                    break;
                case 3:
                    session.tracker.midpoint();
                    break;
                case 4:
                    session.tracker.thirdQuartile();
                    break;
                case 5:
                    session.tracker.complete();
                    break;
                case 6:
                case 7:
                    // Ordinals 6 and 7 both report a volume change, with the muted flag true only
                    // for TrackingEventType.mute.
                    session.tracker.volumeChange(
                            event.getEventType() == TrackingEventType.mute,
                            session.volumeProvider.fetch());
                    break;
                case 8:
                    session.tracker.pause();
                    break;
                case 10:
                    session.tracker.resume();
                    break;
                case 16:
                    session.tracker.skipped();
                    break;
                case 17:
                    session.tracker.adUserInteraction(InteractionType.CLICK);
                    break;
                case 22:
                    session.tracker.impressionOccurred();
                    break;
                case 35:
                    // The loaded event passes properties built from the session's tag result.
                    session.tracker.loaded(session.propertiesBuilder.apply(session.tagResult));
                    break;
                default:
                    break;
            }
        }
    }
}

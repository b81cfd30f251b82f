/*
 * Builds the renderer for one tag result. createRenderer asks the MediaAssetSelector for an asset
 * and passes it callbacks that report blocked or invalid media files. It then picks
 * MediaPlayerVideoPlayer, VideoAdPresenter2 or WebAdView by the asset's lowercased MIME type. When
 * no asset is chosen, or its MIME type matches none of the sets, it throws MediaUriError carrying
 * the request id, ad unit, tag response and the error tracking URLs from the VAST result.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class MediaRendererFactory {
    @NonNull
    public final MediaConfig mediaConfig;

    /**
     * createRenderer casts this to MediaAssetSelector, so any other MediaConfig fails there with
     * ClassCastException.
     */
    public MediaRendererFactory(@NonNull final MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    /**
     * Typed to MediaAssetSelector, so configs built this way pass the cast in createRenderer.
     */
    public static MediaRendererFactory create(@NonNull final MediaAssetSelector mediaConfig) {
        return new MediaRendererFactory(mediaConfig);
    }

    public AbstractAdLoader createRenderer(@NonNull final TagResult tagResult,
                                           @NonNull final Context context,
                                           @NonNull final ValueSource<String> requestIdSupplier,
                                           @NonNull final String adUnitId,
                                           @NonNull final ValueConsumer<Boolean> audioControlListener,
                                           @NonNull final Runnable requestCallback,
                                           @NonNull final ValueConsumer<FeedAdRequestException> errorCallback,
                                           @NonNull final Observable<NativeAd2> containingView,
                                           @NonNull final ValueConsumer<NativeRequest> openCallback,
                                           @NonNull final Runnable closeCallback) throws MediaUriError {
        // Selection may invoke the blocked and error callbacks while it runs; a null result leads
        // to the else branch below.
        final AdInfo adInfo = ((MediaAssetSelector) mediaConfig).selectAsset(
                tagResult,
                mediaFile -> reportAssetBlocked(tagResult, openCallback, requestIdSupplier, adUnitId, mediaFile),
                (mediaFile, message) -> reportAssetError(tagResult, openCallback, requestIdSupplier, adUnitId, mediaFile, message));

        if (adInfo != null) {
            // The MIME type is lowercased before lookup, so "Video/MP4" and "video/mp4" are
            // treated alike.
            final String mimeType = adInfo.getMimeType().toLowerCase();
            // Sets are checked in the order video, image, HTML, so a type found in more than one
            // set gets the first match.
            if (MediaAssetSelector.VIDEO_MIME_TYPES.contains(mimeType)) {
                FeedAdLogger.debug("MediaRendererFactory", "creating VideoRenderer");
                return new MediaPlayerVideoPlayer(context,
                        tagResult,
                        adInfo,
                        requestIdSupplier,
                        adUnitId,
                        audioControlListener,
                        requestCallback,
                        errorCallback,
                        openCallback);
            } else if (MediaAssetSelector.IMAGE_MIME_TYPES.contains(mimeType)) {
                FeedAdLogger.debug("MediaRendererFactory", "creating ImageRenderer");
                // Image assets get VideoAdPresenter2, which, unlike the video renderer, also
                // receives the containingView observable.
                return new VideoAdPresenter2(context,
                        tagResult,
                        adInfo,
                        requestIdSupplier,
                        adUnitId,
                        audioControlListener,
                        requestCallback,
                        errorCallback,
                        containingView,
                        openCallback);
            } else if (MediaAssetSelector.HTML_MIME_TYPES.contains(mimeType)) {
                FeedAdLogger.debug("MediaRendererFactory", "creating HtmlRenderer");
                // Only the HTML renderer receives closeCallback.
                return new WebAdView(context,
                        tagResult,
                        adInfo,
                        requestIdSupplier,
                        adUnitId,
                        audioControlListener,
                        requestCallback,
                        errorCallback,
                        containingView,
                        openCallback,
                        closeCallback);
            } else {
                // An unsupported MIME type fails with the AdInfo text, and the error tracking URLs
                // pass through ofNullable; a missing error list becomes an empty list.
                final IllegalArgumentException ex = new IllegalArgumentException("MIME type not supported");
                throw new MediaUriError(ex,
                        adInfo.toString(),
                        requestIdSupplier.fetch(),
                        adUnitId,
                        tagResult.getTagResponse(),
                        NullChecks.mapOrDefault(tagResult.vastResult.getTrackingEvents().get(TrackingEventType.error),
                                MediaRendererFactory::ofNullable, Collections.emptyList()),
                        403);
            }
        } else {
            // The message tells apart a VAST result with no media files from one whose files were
            // all rejected; here the tracking URLs go through ofItems and no asset text is given.
            final Exception ex = tagResult.vastResult.getMediaFiles().isEmpty()
                    ? new Exception("the ad has no media files")
                    : new Exception("all media files were blocked or invalid");
            throw new MediaUriError(ex,
                    null,
                    requestIdSupplier.fetch(),
                    adUnitId,
                    tagResult.getTagResponse(),
                    NullChecks.mapOrDefault(tagResult.vastResult.getTrackingEvents().get(TrackingEventType.error),
                            MediaRendererFactory::ofItems, Collections.emptyList()),
                    403);
        }
    }

    /**
     * Maps every item with Functions.ValueMapper via ListQuery and returns the resulting list.
     */
    public static List ofItems(List values) {
        return ListQuery.of(values).map(Functions.ValueMapper.INVOCATION).items;
    }

    /**
     * Keeps only the items accepted by Functions.ErrorCodeFilter.
     */
    public static List ofNullable(List values) {
        return ListQuery.of(values).filter(Functions.ErrorCodeFilter.INVOCATION).items;
    }

    public static void reportAssetError(@NonNull TagResult tagResult,
                                        @NonNull ValueConsumer<NativeRequest> openCallback,
                                        @NonNull ValueSource<String> requestIdSupplier,
                                        @NonNull String adUnitId,
                                        @NonNull VastMediaFile mediaFile,
                                        @NonNull String message) {
        // Only sampled tag responses report; otherwise the rejection is dropped without any event.
        if (tagResult.getTagResponse().getReportingShouldSample()) {
            final VerboseVastAssetError event = new VerboseVastAssetError(
                    requestIdSupplier.fetch(), adUnitId, tagResult.getTagResponse(), mediaFile, message);

            // The event carries the whole media file and the selector's message.
            openCallback.accept(event);
        }
    }

    public static void reportAssetBlocked(@NonNull TagResult tagResult,
                                          @NonNull ValueConsumer<NativeRequest> openCallback,
                                          @NonNull ValueSource<String> requestIdSupplier,
                                          @NonNull String adUnitId,
                                          @NonNull VastMediaFile mediaFile) {
        if (tagResult.getTagResponse().getReportingShouldSample()) {
            // Unlike asset errors, the blocked event carries only the media file URL.
            final VerboseAssetBlockedEvent event = new VerboseAssetBlockedEvent(
                    requestIdSupplier.fetch(), adUnitId, tagResult.getTagResponse(), mediaFile.url);

            openCallback.accept(event);
        }
    }
}

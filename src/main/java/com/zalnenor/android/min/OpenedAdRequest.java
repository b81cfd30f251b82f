/*
 * Presenter variant that also tells the core listener an ad was opened whenever a click event is
 * sent. Every constructor argument goes unchanged to NativeAdPresenter2.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class OpenedAdRequest extends NativeAdPresenter2 {
    public OpenedAdRequest(@NonNull ValueSource<String> placementIdSupplier, @NonNull ObservableValue<AdPlayer2> adState, @NonNull AudioModeController volumeState, @NonNull Observable<ProgressObservable.ViewabilityEvent> progress, @NonNull ValueSource<TagResult> tagResult, @NonNull ValueConsumer<NativeRequest> eventConsumer, @NonNull ValueSource<NativeAd2> viewProvider, @NonNull FeedAdMediaPlayer mediaPlayer, @NonNull Mapper<Tags$GetNativeTagResponse, UrlBuilder> urlBuilderMapper, String requestId) {
        super(placementIdSupplier, adState, volumeState, progress, tagResult, eventConsumer, viewProvider, mediaPlayer, urlBuilderMapper, requestId);
    }

    @Override
    public void sendClickEvent(String placementId, TagInfo tagInfo, Tags$GetNativeTagResponse response) {
        // Notifies onOpened with the placement id first, then lets the superclass send the click
        // event.
        com.zalnenor.android.core.FeedAdCore.getInstance().listener.onOpened(placementId);
        super.sendClickEvent(placementId, tagInfo, response);
    }
}

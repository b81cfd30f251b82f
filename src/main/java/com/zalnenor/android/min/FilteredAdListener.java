/*
 * Wraps another listener. When the tag's verification filter flag is on, each event whose type
 * name is on the tag config's VAST event blacklist is dropped. A dropped event is reported as an
 * OmBlockedEvent only when sampling is on and both the request id and session id are present.
 * Every other event, and every overlay and ad-ended call, goes straight to the delegate.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A listener that holds back blacklisted events, optionally reporting them, and forwards the rest
 * to a delegate.
 */
public class FilteredAdListener implements AdViewListener {

  public final @NonNull AdViewListener delegate;
  public final @NonNull Tags$GetNativeTagResponse tag;
  public final @NonNull ValueConsumer<NativeRequest> eventConsumer;

  public FilteredAdListener(
      @NonNull AdViewListener delegate,
      @NonNull Tags$GetNativeTagResponse tag,
      @NonNull ValueConsumer<NativeRequest> eventConsumer) {
    this.delegate = delegate;
    this.tag = tag;
    this.eventConsumer = eventConsumer;
  }

  @Override
  public void onEvent(@NonNull NativeRequest event) {
    // With filtering off, blacklisted events are forwarded like any other event.
    if (tag.getTag().getVerificationFilterEvents() && isVerificationEvent(event)) {
      // A blocked event that lacks either id is neither forwarded nor reported.
      if (tag.getReportingShouldSample() && event.getRequestId() != null && event.getSessionId() != null) {
        eventConsumer.accept(
            new OmBlockedEvent(event.getRequestId(), event.getSessionId(), tag, event.getEventType()));
      }
    } else {
      delegate.onEvent(event);
    }
  }

  @Override
  public void setOverlayView(@Nullable View overlay) {
    delegate.setOverlayView(overlay);
  }

  private boolean isVerificationEvent(@NonNull NativeRequest nativeRequest) {
    // An event with a null type is never blocked; matching uses the enum constant's exact,
    // case-sensitive name().
    return nativeRequest.getEventType() != null && tag.getTag().getConfig()
        .getVastEventBlacklistList().contains(nativeRequest.getEventType().name());
  }

  @Override
  public void onAdEnded() {
    delegate.onAdEnded();
  }
}

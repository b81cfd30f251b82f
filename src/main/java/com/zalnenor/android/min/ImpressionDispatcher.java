/*
 * Turns the first qualifying viewability event into a single impression report sent to the
 * callback, built from the stored tag result, identifiers and ad info.
 */
package com.zalnenor.android.min;

public class ImpressionDispatcher implements ViewabilityCallback {
  public final TagResult result;
  public final String tagId;
  public final String placementId;
  public final ValueConsumer<ImpressionEvent> callback;
  public boolean sent = false;
  public AdInfo extraInfo;

  public ImpressionDispatcher(TagResult result, String tagId, String placementId, ValueConsumer<ImpressionEvent> callback, AdInfo extraInfo) {
    this.result = result;
    this.tagId = tagId;
    this.placementId = placementId;
    this.callback = callback;
    this.extraInfo = extraInfo;
  }

  @Override
  public void onEvent(Object data) {
    ProgressObservable.ViewabilityEvent event = (ProgressObservable.ViewabilityEvent)data;
    // A negative retry is ignored without setting sent, so a later event with retry 0 still
    // reports; sent is set before the callback, allowing one report per dispatcher.
    if (!sent && event.retry >= 0) {
      sent = true;
      callback.accept(new ImpressionEvent(tagId, placementId, result.getTagResponse(), result.vastResult, extraInfo, event.retry, event.maxRetry));
    }
  }

  @Override
  public void notifyUpdate() {

  }
}

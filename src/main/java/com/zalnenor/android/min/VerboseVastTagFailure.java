/*
 * Error event for a failed VAST tag that carries an optional free-text reason. It reports no skip
 * URLs. On top of the parent's fields, it relabels the event class and stores the reason in the
 * original-URL field.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VerboseVastTagFailure extends AbstractErrorEvent {
  @Nullable
  public final String verboseReason;

  public VerboseVastTagFailure(@NonNull String adUnitId, @NonNull String sessionId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull Throwable error, @NonNull ErrorReason overallResult, @Nullable String reason) {
    super(adUnitId, sessionId, tagResponse, null, 0, 0, error, overallResult);
    verboseReason = reason;
  }

  @NonNull
  @Override
  public Collection<String> getSkipUrls() {
    return Collections.emptyList();
  }

  @Override
  public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
    super.populateEvent(builder);
    // Set after super.populateEvent so this label overrides any class the parent writes. The
    // reason is written only when it is non-null.
    builder.setKlass2("verbose_vast_tag_failed");
    if (verboseReason != null) {
      builder.setOriginalUrl2(verboseReason);
    }
  }
}

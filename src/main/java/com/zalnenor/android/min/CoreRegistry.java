/*
 * Keeps one process-wide map from string ids to NativeAdData, reached through a singleton that is
 * created on first use. getEntry and putEntry lock on that single instance, so calls from
 * different threads go through one lock.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class CoreRegistry {
   public final @NonNull
   Map<String, NativeAdData> entries = new HashMap<>();
   public static CoreRegistry instance;

   @Nullable
   public synchronized NativeAdData getEntry(@Nullable String id) {
      return entries.get(id);
   }

   public synchronized void putEntry(@NonNull String id, @NonNull NativeAdData mediation) {
      Objects.toString(mediation);
      entries.put(id, mediation);
   }

   @NonNull
   public static synchronized CoreRegistry getInstance() {
      // The check and the creation both run under the class lock, so two threads calling at once
      // still get the same instance.
      if (instance == null) {
         instance = new CoreRegistry();
      }
      return instance;
   }
}

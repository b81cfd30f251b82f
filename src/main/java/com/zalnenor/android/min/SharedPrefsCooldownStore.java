/*
 * Stores cooldown data for each id in a private SharedPreferences file. Each record is four values
 * under keys made from the id plus a suffix: "-time", "-cur_imp", "-max_imp" and "-mode".
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.ListAppender;

public class SharedPrefsCooldownStore implements Marker {
   public final SharedPreferences prefs;

   public SharedPrefsCooldownStore(Context context) {
      prefs = context.getSharedPreferences("com.zalnenor.android.cooldown.prefs", Context.MODE_PRIVATE);
   }

   @Nullable
   public CacheKey loadCooldown(@NonNull String id) {
      Option.None none = Option.NONE;
      long impressionTime = prefs.getLong(id + "-time", -1L);
      if (impressionTime == -1L) return null;
      int curImps = prefs.getInt(id + "-cur_imp", -1);
      if (curImps == -1) return null;
      int maxImps = prefs.getInt(id + "-max_imp", -1);
      if (maxImps == -1) return null;
      int cooldownTime = prefs.getInt(id + "-mode", -1);
      if (cooldownTime == -1) return null;
      // The arguments are passed in the order time, max, current, mode. saveCooldown writes the
      // same values from timestamp, width, height and density.
      return new CacheKey(impressionTime, maxImps, curImps, cooldownTime);
   }

   public void saveCooldown(@NonNull String id, @NonNull CacheKey inf) {
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // a load made right after sees the new values.
      prefs.edit()
            .putLong(ListAppender.concat(id, "-time"), inf.timestamp)
            .putInt(ListAppender.concat(id, "-cur_imp"), inf.height)
            .putInt(ListAppender.concat(id, "-max_imp"), inf.width)
            .putInt(ListAppender.concat(id, "-mode"), inf.density)
            .apply();
   }
}

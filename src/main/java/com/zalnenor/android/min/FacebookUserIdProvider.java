/*
 * Wraps another DeviceRequestParams and overrides only getIpAddress, which here returns the
 * current Facebook profile id instead of an address.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.Profile;

public class FacebookUserIdProvider extends DelegatingRequestParams {
   public FacebookUserIdProvider(@NonNull DeviceRequestParams requestParams) {
      super(requestParams);
   }

   @Override
   @Nullable
   public String getIpAddress() {
      try {
         // Profile.getCurrentProfile() returns null when no profile is loaded. The resulting
         // exception is caught and null is returned.
         return Profile.getCurrentProfile().getId();
      }
      catch (Throwable t) {
         return null;
      }
   }
}

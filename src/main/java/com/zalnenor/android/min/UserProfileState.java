/*
 * Atomic holders for user id, age and gender, exposed through AdAssetInfo: title returns the id,
 * source the gender and order the age. The defaults are null, 0 and UserGenderUnknown until set.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.CustomUserGender;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class UserProfileState implements AdAssetInfo {

  public final AtomicReference<String> userId = new AtomicReference<String>(null);
  public final AtomicInteger userAge = new AtomicInteger(0);
  public final AtomicReference<CustomUserGender> userGender = new AtomicReference<CustomUserGender>(CustomUserGender.UserGenderUnknown);
  /**
   * This class never assigns the static instance; it stays null until something else sets it.
   */
  public static UserProfileState instance;

  @Nullable
  @Override
  public String getTitle() {
    return userId.get();
  }

  @NonNull
  @Override
  public CustomUserGender getSource() {
    return userGender.get();
  }

  @Override
  public int getOrder() {
    return userAge.get();
  }
}

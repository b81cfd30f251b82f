/*
 * Fallback device parameter source. Optional data comes back as null, zero, "en" or Unknown enum
 * values. Identifiers that must come from a real implementation throw a RuntimeException instead:
 * the OS version string, app version name, app name, package name, install UUID, both user agents
 * and the SDK version. A caller that reaches one of those getters on this class fails at once
 * instead of sending a placeholder.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

import java.util.UUID;

public class DefaultDeviceInfo implements DeviceRequestParams {

  @Nullable
  @Override
  public String getConnectionType() {
    return null;
  }

  @Nullable
  @Override
  public String getAdvertisingId() {
    return null;
  }

  @Nullable
  @Override
  public String getInstallId() {
    return null;
  }

  @NonNull
  @Override
  public String getLanguage() {
    return "en";
  }

  @Nullable
  @Override
  public String getDeviceModel() {
    return null;
  }

  @NonNull
  @Override
  public String getOSVersion() {
    // The string form throws, while the int getOsVersion below quietly returns 0.
    throw new RuntimeException("getOSVersion() must not use default fallback");
  }

  @Override
  public int getOsVersion() {
    return 0;
  }

  @NonNull
  @Override
  public String getAppVersionName() {
    throw new RuntimeException("getAppVersionName() must not use default fallback");
  }

  @Override
  public int getVersionCode() {
    return 0;
  }

  @NonNull
  @Override
  public DeviceFormat getDisplayType() {
    return DeviceFormat.DeviceFormatUnknown;
  }

  @Override
  public boolean isLimitAdTracking() {
    // Limit-ad-tracking reports false when no real value is available.
    return false;
  }

  @Nullable
  @Override
  public Location getLocation() {
    return null;
  }

  @NonNull
  @Override
  public DeviceOrientation getOrientation() {
    return DeviceOrientation.DeviceOrientationUnknown;
  }

  @Nullable
  @Override
  public String getIpAddress() {
    return null;
  }

  @NonNull
  @Override
  public String getAppName() {
    throw new RuntimeException("getAppName() must not use default fallback");
  }

  @NonNull
  @Override
  public String getPackageName() {
    throw new RuntimeException("getPackageName() must not use default fallback");
  }

  @Override
  public int getScreenHeight() {
    // Screen height and width both fall back to 0 rather than throwing, so consumers see an empty
    // size instead of an error.
    return 0;
  }

  @Override
  public int getScreenWidth() {
    return 0;
  }

  @NonNull
  @Override
  public String getInstallUUID() {
    throw new RuntimeException("getInstallUUID() must not use default fallback");
  }

  @NonNull
  @Override
  public String getUserAgent() {
    throw new RuntimeException("getUserAgent() must not use default fallback");
  }

  @NonNull
  @Override
  public String getHttpUserAgent() {
    // Throws in the same way as getUserAgent, with the same message text.
    throw new RuntimeException("getUserAgent() must not use default fallback");
  }

  @NonNull
  @Override
  public String getSessionId() {
    // Built from fixed constants, so every call on every instance returns the same string rather
    // than a random one.
    return new UUID(0, 0).toString();
  }

  @NonNull
  @Override
  public String getSDKVersion() {
    throw new RuntimeException("getSdkVersion() must not use default fallback");
  }

  @Nullable
  @Override
  public String getCarrier() {
    return null;
  }

  @Nullable
  @Override
  public String getPublisherId() {
    return null;
  }

  @Nullable
  @Override
  public String getAppId() {
    return null;
  }

  @Nullable
  @Override
  public String getReferrer() {
    return null;
  }

  @Nullable
  @Override
  public String getUserId() {
    return null;
  }

  @Nullable
  @Override
  public String getCustomData() {
    return null;
  }
}

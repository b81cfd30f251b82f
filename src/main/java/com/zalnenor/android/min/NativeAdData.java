package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Read-only view of a native ad request. Only the request id is guaranteed; every other part may
 * be absent. NativeAdDataBuilder can copy all six values from it.
 */
public interface NativeAdData {
  /**
   * Get the request id associated with the ad.
   *
   * @return Returns the request id, never null.
   */
  @NonNull String getRequestId();


  /**
   * Get placement id associated with the ad, if any.
   *
   * @return Returns the placement id, or null.
   */
  @Nullable String getPlacementId();


  /**
   * Get native tag response associated with the ad, if any
   * @return Returns the native tag response, may be null.
   */
  @Nullable Tags$GetNativeTagResponse getTagResponse();


  /**
   * Get the ad response associated with the ad.
   *
   * @return Returns the ad response, may be null.
   */
  @Nullable TagInfo getAdResponse();


  /**
   * Get the render data for the ad.
   * @return The render data, may be null.
   */
  @Nullable RenderData getRenderData();

  /**
   * Get the embedded ad information for the ad
   *
   * @return Information about the ad.
   */
  @Nullable
  Identifiable getAdInfo();
}

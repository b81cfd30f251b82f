package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Mutable builder for NativeAdData. Every field except the request id may stay null.
 */
public class NativeAdDataBuilder {

  @NonNull public final String requestId;
  @Nullable public Tags$GetNativeTagResponse tagResponse;
  @Nullable public TagInfo adResponse;
  @Nullable public RenderData renderData;
  @Nullable public Identifiable adInfo;
  @Nullable public String placementId;

  /**
   * Create a new builder with the given request id.
   * @param requestId Request id associated with this ad data.
   */
  public NativeAdDataBuilder(@NonNull String requestId) {
    this.requestId = requestId;
  }

  /**
   * Create a new builder and initialize it from the given source.
   * @param data Data to use for initialization.
   */
  public NativeAdDataBuilder(@NonNull NativeAdData data) {
    // Copies all six values from an existing ad, so a single field can be replaced while the rest
    // are kept.
    this(data.getRequestId());
    setTagResponse(data.getTagResponse());
    setAdResponse(data.getAdResponse());
    setRenderData(data.getRenderData());
    setPlacementId(data.getPlacementId());
    setAdInfo(data.getAdInfo());
  }

  /**
   * Sets the native tag response
   * @param tagResponse New tag response value
   * @return Reference to builder
   */
  public NativeAdDataBuilder setTagResponse(@Nullable Tags$GetNativeTagResponse tagResponse) {
    this.tagResponse = tagResponse;
    return this;
  }

  /**
   * Sets the ad response
   * @param adResponse New ad response value
   * @return Reference to builder
   */
  public NativeAdDataBuilder setAdResponse(@Nullable TagInfo adResponse) {
    this.adResponse = adResponse;
    return this;
  }

  /**
   * Sets the render data
   * @param renderData New render data
   * @return Reference to builder
   */
  public NativeAdDataBuilder setRenderData(@Nullable RenderData renderData) {
    this.renderData = renderData;
    return this;
  }

  /**
   * Sets embedded ad information
   *
   * @param adInfo New embedded identification information
   * @return Reference to builder
   */
  public NativeAdDataBuilder setAdInfo(@Nullable Identifiable adInfo) {
    this.adInfo = adInfo;
    return this;
  }

  /**
   * Sets the placement id
   * @param placementId New placement id value
   * @return Reference to builder
   */
  public NativeAdDataBuilder setPlacementId(@Nullable String placementId) {
    this.placementId = placementId;
    return this;
  }

  /**
   * Generate an ad data object from the builder.
   * @return New ad data object.
   */
  public NativeAdData build() {
    // Each call creates a new object from the current field values. The builder can be changed and
    // built again afterwards.
    return new NativeTagBundle(requestId, placementId, tagResponse, adResponse, renderData, adInfo);
  }



}

/*
 * Immutable value type for a media asset: URI, original URL, MIME type, pixel size, bitrate and
 * three layout flags, exposed through the AdInfo getters. equals, hashCode and toString cover all
 * nine fields, so two assets built from the same values compare equal and work as map or set keys.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;

public class ImmutableAsset implements AdInfo {
  @NonNull
  public final URI uri;
  @NonNull
  public final String originalUrl;
  @NonNull
  public final String mimeType;
  public final int width;
  public final int height;
  public final int bitrate;
  public final boolean scalable;
  public final boolean maintainAspectRatio;
  public final boolean responsive;

  public ImmutableAsset(@NonNull URI uri, @NonNull String originalUrl, @NonNull String mimeType, int width, int height, int bitrate, boolean scalable, boolean maintainAspectRatio, boolean responsive) {
    this.uri = uri;
    this.originalUrl = originalUrl;
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.scalable = scalable;
    this.maintainAspectRatio = maintainAspectRatio;
    this.responsive = responsive;
  }

  @NonNull
  @Override
  public String getOriginalUrl() {
    return originalUrl;
  }

  @NonNull
  @Override
  public URI getUri() {
    return uri;
  }

  @Override
  public boolean isScalable() {
    return scalable;
  }

  @Override
  public boolean isResponsive() {
    return responsive;
  }

  @Override
  public boolean isMaintainAspectRatio() {
    return maintainAspectRatio;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getBitrate() {
    return bitrate;
  }

  @NonNull
  @Override
  public String getMimeType() {
    return mimeType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact-class check means a subclass instance never equals an ImmutableAsset, even with
    // identical fields, which keeps equals symmetric.
    if (o == null || ImmutableAsset.class != o.getClass()) return false;

    ImmutableAsset that = (ImmutableAsset) o;

    // The cheap primitive comparisons run first as early exits, before the three object equals
    // calls.
    if (width != that.width) return false;
    if (height != that.height) return false;
    if (bitrate != that.bitrate) return false;
    if (scalable != that.scalable) return false;
    if (maintainAspectRatio != that.maintainAspectRatio) return false;
    if (responsive != that.responsive) return false;
    // uri, originalUrl and mimeType are dereferenced without null checks, relying on the @NonNull
    // constructor contract.
    if (!uri.equals(that.uri)) return false;
    if (!originalUrl.equals(that.originalUrl)) return false;
    return mimeType.equals(that.mimeType);
  }

  @Override
  public int hashCode() {
    // Uses the 31-multiplier fold over the same fields as equals, with booleans contributing 1 or
    // 0. For example, a running result of 10 before the last step and responsive true gives 31 *
    // 10 + 1 = 311.
    int result = uri.hashCode();
    result = 31 * result + originalUrl.hashCode();
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + bitrate;
    result = 31 * result + (scalable ? 1 : 0);
    result = 31 * result + (maintainAspectRatio ? 1 : 0);
    result = 31 * result + (responsive ? 1 : 0);
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    return "ImmutableAsset{" +
        "uri=" + uri +
        ", originalUrl='" + originalUrl + '\'' +
        ", mimeType='" + mimeType + '\'' +
        ", width=" + width +
        ", height=" + height +
        ", bitrate=" + bitrate +
        ", scalable=" + scalable +
        ", maintainAspectRatio=" + maintainAspectRatio +
        ", responsive=" + responsive +
        '}';
  }
}

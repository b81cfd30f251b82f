/*
 * Holds the attributes of one VAST media file in final fields set once by the constructor: URL,
 * MIME type, size, bitrate and three layout flags. equals, hashCode and toString all cover the
 * same eight fields.
 */
package com.zalnenor.android.min;

public class VastMediaFile {

    public final String url;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;

    public final boolean scalable;
    public final boolean maintainAspectRatio;

    public final boolean responsive;

    @Override
    public String toString() {
        // Only the MIME type is wrapped in quotes; the URL is printed bare.
        return "MediaFile{" +
                "url=" + url +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", bitrate=" + bitrate +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", responsive=" + responsive +
                '}';
    }

    public VastMediaFile(String url, String mimeType, int width, int height, int bitrate, boolean scalable, boolean maintainAspectRatio, boolean responsive) {
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring an exact class match keeps equals symmetric when subclasses exist.
        if (o == null || VastMediaFile.class != o.getClass()) return false;

        VastMediaFile mediaFile2 = (VastMediaFile) o;

        if (width != mediaFile2.width) return false;
        if (height != mediaFile2.height) return false;
        if (bitrate != mediaFile2.bitrate) return false;
        if (scalable != mediaFile2.scalable) return false;
        if (maintainAspectRatio != mediaFile2.maintainAspectRatio) return false;
        if (responsive != mediaFile2.responsive) return false;
        // The primitive fields are compared first. url and mimeType are compared null-safely, with
        // two nulls counting as equal.
        if (url != null ? !url.equals(mediaFile2.url) : mediaFile2.url != null) return false;
        return mimeType != null ? mimeType.equals(mediaFile2.mimeType) : mediaFile2.mimeType == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field, so equal files hash alike, and booleans count as 1 or 0.
        // For a null url, a null MIME type and width 640, the running value is 0, then 0, then 640
        // before height is folded in.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + bitrate;
        result = 31 * result + (scalable ? 1 : 0);
        result = 31 * result + (maintainAspectRatio ? 1 : 0);
        result = 31 * result + (responsive ? 1 : 0);
        return result;
    }
}

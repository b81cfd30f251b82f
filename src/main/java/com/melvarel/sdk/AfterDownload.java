package com.melvarel.sdk;

import android.graphics.Bitmap;

/**
 * Receives the image that {@link DownloadImage} fetched, or null when the download failed.
 */
public interface AfterDownload {
    void onAfterDownload(Bitmap bitmap);
}

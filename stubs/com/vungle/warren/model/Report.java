// Stand-in for com.vungle.warren.model.Report of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.model;

public class Report {
    public boolean allAssetDownloaded;

    public void setAllAssetDownloaded(boolean value) {
        allAssetDownloaded = value;
    }
}

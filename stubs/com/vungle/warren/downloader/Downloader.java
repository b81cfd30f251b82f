// Stand-in for com.vungle.warren.downloader.Downloader of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.downloader;

/** Downloads nothing: there is nothing to cancel. */
public class Downloader {
    public int cancelled;

    public void cancelAll() {
        cancelled++;
    }
}

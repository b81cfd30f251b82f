package com.melvarel.sdk;

/**
 * The receiver that {@link DownloadImage} runs its download block on; it holds no state, so each
 * download gets a fresh one.
 */
public class DownloadTask {
    public DownloadTask() {}
}

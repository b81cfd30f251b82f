/*
 * Reports a download failure to the ad loader for the load state's request. The exception code is
 * chosen from the kind of error.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.io.IOException;
import java.net.UnknownHostException;

public final class DownloadFailureNotifier implements Runnable {
    public final AdLoadState loadState;
    public final Throwable cause;

    public DownloadFailureNotifier(AdLoadState adLoadState, Throwable cause) {
        loadState = adLoadState;
        this.cause = cause;
    }

    @Override
    public void run() {
        // UnknownHostException is tested first because it is itself an IOException. It and any
        // non-IO cause give code 11, and other IOExceptions give 20.
        loadState.adLoader.onDownloadFailed(
            cause instanceof UnknownHostException ? new VungleException(11) :
                (cause instanceof IOException ? new VungleException(20) : new VungleException(11)),
            loadState.operation.request, null);
    }
}

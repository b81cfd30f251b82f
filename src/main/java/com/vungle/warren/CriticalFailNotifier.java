/*
 * Runnable that reports a critical failure with code 39 to the ad loader, for the request of the
 * load state's operation.
 */
package com.vungle.warren;

public final class CriticalFailNotifier implements Runnable {
    public final AdLoadState loadState;

    public CriticalFailNotifier(AdLoadState adLoadState) {
        loadState = adLoadState;
    }

    @Override
    public void run() {
        loadState.adLoader.onCriticalFail(39, loadState.operation.request);
    }
}

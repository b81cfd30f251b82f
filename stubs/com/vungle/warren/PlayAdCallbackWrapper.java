// Stand-in for com.vungle.warren.PlayAdCallbackWrapper of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/** Passes every play event on to the wrapped callback. */
public class PlayAdCallbackWrapper implements PlayAdCallback {
    private final PlayAdCallback callback;

    public PlayAdCallbackWrapper(PlayAdCallback callback) {
        this.callback = callback;
    }

    @Override public void creativeId(String creativeId) { if (callback != null) callback.creativeId(creativeId); }
    @Override public void onAdStart(String id) { if (callback != null) callback.onAdStart(id); }
    @Override public void onAdEnd(String id) { if (callback != null) callback.onAdEnd(id); }
    @Override public void onAdEnd(String id, boolean completed, boolean clicked) { if (callback != null) callback.onAdEnd(id, completed, clicked); }
    @Override public void onAdClick(String id) { if (callback != null) callback.onAdClick(id); }
    @Override public void onAdRewarded(String id) { if (callback != null) callback.onAdRewarded(id); }
    @Override public void onAdLeftApplication(String id) { if (callback != null) callback.onAdLeftApplication(id); }
    @Override public void onAdViewed(String id) { if (callback != null) callback.onAdViewed(id); }
    @Override public void onError(String id, VungleException e) { if (callback != null) callback.onError(id, e); }
}

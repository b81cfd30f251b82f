// Stand-in for com.vungle.warren.Vungle, the Vungle ad SDK's entry point, which no registry serves.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** Never initialized here: no ad can play, and a play answers with the error it is given. */
public class Vungle {
    public static final String TAG = "Vungle";
    public static final Vungle _instance = new Vungle();

    public final Map<String, Boolean> playOperations = new ConcurrentHashMap<>();
    public final AtomicReference<Object> ccpaStatus = new AtomicReference<>();
    public volatile Context context;
    private volatile boolean initialized;

    /**
     * Always false here, since nothing sets initialized; in the SDK it turns true once init
     * succeeds.
     */
    public static boolean isInitialized() {
        return _instance.initialized;
    }

    /**
     * Fails at once with NO_SERVE here, whereas the SDK's configure first contacts Vungle's
     * server.
     */
    public void configure(InitCallback callback, boolean reconfigure) {
        if (callback != null) callback.onError(new VungleException(VungleException.NO_SERVE));
    }

    public static boolean canPlayAd(Advertisement advertisement) {
        return advertisement != null && advertisement.getState() == 1;
    }

    public static void onPlayError(String placementId, PlayAdCallback callback, VungleException exception) {
        if (callback != null) callback.onError(placementId, exception);
    }

    public static void renderAd(AdRequest request, PlayAdCallback callback, Placement placement, Advertisement advertisement) {
        onPlayError(request.getPlacementId(), callback, new VungleException(VungleException.NO_SERVE));
    }
}

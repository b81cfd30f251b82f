// Stand-in for com.vungle.warren.LoadAdCallback of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, VungleException exception);
}

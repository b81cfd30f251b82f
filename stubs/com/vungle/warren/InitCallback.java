// Stand-in for com.vungle.warren.InitCallback of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}

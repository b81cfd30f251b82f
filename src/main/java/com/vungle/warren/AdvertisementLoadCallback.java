/*
 * Extends the load-ad callback with a notification that carries the loaded Advertisement.
 */
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;

public interface AdvertisementLoadCallback extends LoadAdCallback {
    void onAdvertisementLoad(final Advertisement proteus);
}

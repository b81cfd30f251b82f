// Stand-in for a dispatch class of obfuscated SDK code that the Vungle pieces in the tree construct (com.inmobi.media.j1, renamed LoadCallbackRunnable in the tree), which no registry serves.
package com.inmobi.media;

import com.vungle.warren.AsyncAdvertisementLoadCallback;
import com.vungle.warren.AsyncLoadAdCallback;
import com.vungle.warren.model.Advertisement;

/** Runs one deferred call chosen by kind: 23 = onAdLoad(id), 24 = onAdvertisementLoad(ad). */
public final class LoadCallbackRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object argument;

    public LoadCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                ((AsyncLoadAdCallback) target).callback.onAdLoad((String) argument);
                return;
            case 24:
                ((AsyncAdvertisementLoadCallback) target).advertisementCallback.onAdvertisementLoad((Advertisement) argument);
                return;
            default:
                if (target instanceof Runnable) ((Runnable) target).run();
        }
    }
}
